/*
 * Shows the user's saved job filters in a list and lets the user pick one as current or delete
 * one, talking to the server through LoadRequest callbacks. initView loads the list first, and
 * only a successful, non-empty list triggers the request for the server's current filter, which
 * then marks the matching row selected. The progressHUD field is shared by those two loads, while
 * the update and delete requests each create their own HUD whose done callback runs after a
 * successful reply. currentFilter, set by a row tap or by the current-filter reply, is what the
 * Done action sends to the server; after that, OnUpdateJobFilter is posted on EventBus and the
 * screen closes.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.JobFilterAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.CurrentJobFilterEntity;
import vn.com.cyretro.amisworld.entity.JobFilterEntity;
import vn.com.cyretro.amisworld.entity.JobFilterEntityResult;
import vn.com.cyretro.amisworld.event.OnUpdateJobFilter;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobFilterActivity extends BaseActivity{

	private RecyclerView rcvData;
	private JobFilterAdapter adapter;
	/**
	 * Set by onSelected, or to the server's current filter when that arrives before the user picks
	 * a row. The Done button does nothing while it is null.
	 */
	private JobFilterEntity currentFilter;
	/**
	 * Shared by the two load requests: the list load creates it, and when the list is non-empty it
	 * is left open for callServiceGetCurrentJobFilter, which finds it non-null and dismisses it
	 * when its reply comes.
	 */
	private ProgressHUD progressHUD;
	/**
	 * Wires the list to the adapter and starts loading. With no network only an error toast is
	 * shown, so the list stays empty and currentFilter stays null.
	 */
	@Override
	public void initView() {
		try{
			rcvData=(RecyclerView)findViewById(R.id.rcvData);

			LinearLayoutManager mLayoutManager =
					new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
			rcvData.setLayoutManager(mLayoutManager);

			// With no item animator, the notifyItemChanged and notifyItemRemoved calls in the
			// delete path update rows without an animated transition.
			rcvData.setItemAnimator(null);
			// itemListener is already set here, because field initializers run when the activity
			// is constructed.
			adapter = new JobFilterAdapter(this, itemListener);
			rcvData.setAdapter(adapter);
			initListener();
			if(MISACommon.checkNetwork(this))
			{
				callServiceGetListJobFilter();
			}
			else
			{
				ContextCommon.showToastError(this, getString(R.string.string_error_internet));

			}

		}
		catch (Exception e)
		{
			MISACommon.handleException(e);
		}

	}

	private void initListener() {
		try{

		}
		catch (Exception e)
		{
			MISACommon.handleException(e);
		}

	}

	/**
	 * Row callbacks from the adapter: a delete asks for confirmation first, and a selection only
	 * records the choice for the Done action.
	 */
	private JobFilterAdapter.IJobFilterListener itemListener = new JobFilterAdapter.IJobFilterListener() {
		@Override
		public void onDelete(final JobFilterEntity jobFilter) {
			try{
				// Only the positive button starts the delete; the negative, cancel and dismiss
				// callbacks leave the list unchanged.
				new AlertDialogFragment(null,
						getString(R.string.job_filter_delete_confirm), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
					@Override
					public void onClickPostive() {
						// The ID goes out as a string, and the same string form is later matched
						// against each row's ID to find the row to remove.
						callServiceDeleteFilter(String.valueOf(jobFilter.getID()));
					}

					@Override
					public void onClickNegative() {

					}

					@Override
					public void cancel() {

					}

					@Override
					public void dismiss() {

					}
				}).show(getSupportFragmentManager(), null);
			}
			catch (Exception e)
			{
				MISACommon.handleException(e);
			}

		}

		@Override
		public void onSelected(JobFilterEntity filter) {
			try{
				currentFilter=filter;
			}
			catch (Exception e)
			{
				MISACommon.handleException(e);
			}
		}
	};

	@Override
	public int getLayout() {
		return R.layout.activity_job_filter;
	}

	@Override
	public void onViewCreated() {

	}

	@Override
	public void onCreateData() {

	}

	/**
	 * Loads the saved filters. A failure, a non-success reply, null data or an empty list
	 * dismisses the HUD and stops there; a non-empty list fills the adapter and keeps the HUD open
	 * while the current filter is fetched.
	 */
	private void callServiceGetListJobFilter()
    {
        try{
			progressHUD= MISACommon.createProgressDialog(this);
            LoadRequest request=new LoadRequest(Config.GET_METHOD, Config.URL_GET_USER_FILTER,
                    SystaxBusiness.getJobFilterParam(AmiswordApplication.jobOwnerID))
            {
                @Override
                public void onError(String errorMessage) {
                    LogUtil.e(errorMessage);
					progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String responseMessage) {
                    try{

						JobFilterEntityResult entitys=ContextCommon.getGson(responseMessage,JobFilterEntityResult.class);
						List<JobFilterEntity> jobFilterEntityList = new ArrayList<>();
						// Success is compared ignoring case, so "True" also passes; a null Success
						// throws and lands in the catch, which dismisses the HUD.
						if(entitys!=null&&entitys.Success.equalsIgnoreCase("true"))
						{
							if(entitys.getData()!=null)
							{
								jobFilterEntityList=entitys.getData();
								if(jobFilterEntityList.isEmpty())
									progressHUD.dismiss();
								else {
									adapter.setData(jobFilterEntityList);
									adapter.notifyDataSetChanged();
									// Chained here so that the adapter already holds the rows the
									// current-filter reply will mark.
									callServiceGetCurrentJobFilter();
								}


							}
							else
								progressHUD.dismiss();
						}
						else
							progressHUD.dismiss();


					}
                    catch (Exception e)
                    {
                        MISACommon.handleException(e);
						progressHUD.dismiss();
                    }

                }
            };
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fetches the server's current filter and marks its row. It is reached only from the list
     * load, so progressHUD is normally already showing; the null check creates one if it is not.
     */
    private void callServiceGetCurrentJobFilter()
    {
        try{
            if(progressHUD==null)
				progressHUD= MISACommon.createProgressDialog(this);
            LoadRequest request=new LoadRequest(Config.GET_METHOD, Config.URL_GET_CURRENT_USER_FILTER,
                    SystaxBusiness.geCurrentJobFilterParam(AmiswordApplication.jobOwnerID))
            {
                @Override
                public void onError(String errorMessage) {
                    LogUtil.e(errorMessage);
					progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String responseMessage) {
					try{
						// Dismissed first, so the HUD closes even when the reply is unusable or
						// parsing throws.
						progressHUD.dismiss();
						CurrentJobFilterEntity entity=ContextCommon.getGson(responseMessage,CurrentJobFilterEntity.class);
						if(entity!=null&&entity.Success.equalsIgnoreCase("true")&& entity.getData()!=null)
						{
							// Exactly one row ends up selected: the one whose ID matches
							// currentFilter, which is the server's current filter unless the user
							// has already picked a row. Every other row is cleared.
							if(currentFilter==null)
								currentFilter=entity.getData();
							for(JobFilterEntity filterEntity:adapter.getData())
							{
								if(currentFilter.getID()==filterEntity.getID())
									filterEntity.setSelected(true);
								else
									filterEntity.setSelected(false);
							}
							adapter.notifyDataSetChanged();
						}
					}
					catch (Exception e)
					{
						MISACommon.handleException(e);
					}
				}
            };
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Opens the add-filter screen and finishes this one, so leaving that screen does not return to
     * this list instance.
     */
    private View.OnClickListener addNewFilterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try{
                startActivity(new Intent(JobFilterActivity.this,AddJobFilterActivity.class));
                finish();
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }


        }
    };

    /**
     * Closes without saving, so a row picked since the screen opened is not sent to the server.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try{
                if(currentFilter!=null)
                {
                    callServiceUpdateCurrentFilter();
                }
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Saves currentFilter as the server's current filter. On success the HUD shows its done state,
     * and its done callback posts OnUpdateJobFilter and finishes. On an error, a non-success reply
     * or a parse failure the HUD is only dismissed and the screen stays open.
     */
    private void callServiceUpdateCurrentFilter() {
        try{
            // This local HUD shadows the progressHUD field, so it never touches the one the load
            // requests share.
            final ProgressHUD progressHUD= MISACommon.createProgressDialog(this);
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    EventBus.getDefault().post(new OnUpdateJobFilter());
                    finish();
                }
            });
            // The filter ID is sent as a string together with the job owner ID held by the
            // application.
            LoadRequest request=new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_CURRENT_JOB_FILTER,
                    SystaxBusiness.getUpdateCurrentJobFilterParam(String.valueOf(currentFilter.getID()),
                            AmiswordApplication.jobOwnerID))
            {
                @Override
                public void onError(String errorMessage) {
                    LogUtil.e(errorMessage);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String responseMessage) {
                    try{
                        BaseEntity entity=ContextCommon.getGson(responseMessage,BaseEntity.class);
                        if(entity!=null&&entity.Success.equalsIgnoreCase("true"))
                        {
                            progressHUD.showDoneStatus();
                        }
                        else
                        {
                            progressHUD.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        MISACommon.handleException(e);
                        progressHUD.dismiss();
                    }

                }
            };
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Deletes a filter by ID on the server and removes its row only once the HUD's done callback
     * runs. A failed or non-success reply leaves the list untouched.
     */
    private void callServiceDeleteFilter(final String filterID)
    {
        try{
            final ProgressHUD progressHUD= MISACommon.createProgressDialog(this);
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
				public void onDone() {
					// The row is found by comparing the string forms of the IDs, ignoring case; if
					// no row matches, nothing changes.
					for(int i=0;i<adapter.getData().size();i++)
					{
						JobFilterEntity entity=adapter.getData().get(i);
						if(!filterID.equalsIgnoreCase(String.valueOf(entity.getID())))
							continue;
						// When the deleted row was the selected one, the first remaining row is marked
						// selected and OnUpdateJobFilter is posted before the removal. This keeps
						// index i pointing at the deleted row for notifyItemRemoved.
						if(entity.isSelected())
						{
							// Picks the row that will be first after the removal. With three rows,
							// deleting selected row 0 gives next = 1, so the old row 1 is selected
							// and becomes row 0; deleting selected row 2 gives next = 0. With a
							// single row, next = 0 marks the deleted row itself, so the list ends
							// empty with nothing selected while the event is still posted.
							int next=i==0&&adapter.getData().size()>1?1:0;
							adapter.getData().get(next).setSelected(true);
							adapter.notifyItemChanged(next);
							rcvData.scrollToPosition(0);
							EventBus.getDefault().post(new OnUpdateJobFilter());
						}
						adapter.getData().remove(i);
						adapter.notifyItemRemoved(i);
						break;
					}


                }
            });
            // The delete request carries the filter ID string and the application's job owner ID.
            // The reply is judged by the same case-insensitive Success test as the other requests.
            LoadRequest request=new LoadRequest(Config.POST_METHOD, Config.URL_DELETE_JOB_FILTER,
                    SystaxBusiness.getDeleteJobFilterParam(filterID,AmiswordApplication.jobOwnerID))
            {
                @Override
                public void onError(String errorMessage) {
                    LogUtil.e(errorMessage);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String responseMessage) {
                    try{
                        BaseEntity entity=ContextCommon.getGson(responseMessage,BaseEntity.class);
                        if(entity!=null&&entity.Success.equalsIgnoreCase("true"))
                        {
                            progressHUD.showDoneStatus();
                        }
                        else
                        {
                            progressHUD.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        MISACommon.handleException(e);
                        progressHUD.dismiss();
                    }

                }
            };
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }
}
