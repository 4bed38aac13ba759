/*
 * Shows a paged, pull-to-refresh list of overtime applications and lets the user open, edit,
 * approve or decline them one at a time or in bulk. callServiceGetOvertime either replaces the
 * adapter's data or appends a page, and a scroll listener calls it in append mode when the last
 * row is visible and canLoadMore is set. In choose mode, row taps recount selections through
 * processNumberChoose, which reports the count to the owning OvertimeMainFragment and toggles the
 * action bar. Bulk actions send the selected IDs joined by semicolons; success paths call
 * processClose on the main fragment and post OnRefreshOvertime on EventBus.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.AcceptOvertimeListAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogDeclineOvertime;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.ConfirmOvertimeEntity;
import vn.com.cyretro.amisworld.entity.ListOvertimeResult;
import vn.com.cyretro.amisworld.entity.OvertimeApplicationEntity;
import vn.com.cyretro.amisworld.entity.OvertimeDetailResult;
import vn.com.cyretro.amisworld.event.OnRefreshOvertime;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.AcceptOvertimePopup;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Create it through newInstance so mainFragment is set, because processNumberChoose and the
 * approve and decline completion paths dereference it.
 */
public class AcceptOvertimeListFragment extends BaseFragment {
  /**
   * Built in initView; nearly every other method reads adapter.getData(), so they depend on
   * initView having run first.
   */
  private AcceptOvertimeListAdapter adapter;
  /**
   * Becomes true only when a page returns 20 or more items; the scroll listener reads it before
   * requesting another page.
   */
  private boolean canLoadMore;
  /**
   * Decides whether a row tap counts selections or opens the detail screen, and whether a full
   * reload carries earlier selections over through checkDataChoose.
   */
  private boolean isChooseMode;

  /**
   * Holds the approve and decline buttons; processNumberChoose shows it only while at least one
   * row is selected.
   */
  @BindView(R.id.lnAction)
  LinearLayout lnAction;

  @BindView(R.id.lnApprove)
  LinearLayout lnApprove;

  @BindView(R.id.lnDecline)
  LinearLayout lnDecline;
  private OvertimeMainFragment mainFragment;

  @BindView(R.id.rcvData)
  RecyclerView rcvData;

  /**
   * Load-more indicator that also acts as the in-flight guard: the scroll listener starts a page
   * request only while it is GONE, and every load-more response or error path hides it again.
   */
  @BindView(R.id.rlProgress)
  RelativeLayout rlProgress;

  @BindView(R.id.swMain)
  SwipeRefreshLayout swMain;

  /**
   * Fetches the full record for one application and, on a successful result with data, pushes
   * OvertimeAddFragment with true and that data; a failed or empty result only dismisses the
   * spinner.
   */
  private void callServiceGetOvertimeDetail(OvertimeApplicationEntity overtimeApplicationEntity) {
    try {
      // The spinner is dismissed in the success, exception and error callbacks alike.
      final ProgressHUD loadingDialog = MISACommon.createProgressDialog(getActivity());
      new LoadRequest(Config.GET_METHOD, Config.URL_GET_OVERTIME_DETAIL, SystaxBusiness.getOvertimeDetailParam(overtimeApplicationEntity.getOverTimeRegistrationID())) {
        public void onResponseMessageRespons(String response) {
          try {
            loadingDialog.dismiss();
            OvertimeDetailResult overtimeDetailResult = ContextCommon.getGson(response, OvertimeDetailResult.class);
            // Success is compared case-insensitively with "true"; a null result or null data
            // leaves the screen unchanged.
            if (overtimeDetailResult != null && overtimeDetailResult.Success.equalsIgnoreCase("true") && overtimeDetailResult.getData() != null) {
              ((OvertimeActivity) AcceptOvertimeListFragment.this.getActivity()).addFragment(OvertimeAddFragment.newInstance(true, overtimeDetailResult.getData()));
            }
          } catch (Exception e) {
            loadingDialog.dismiss();
            MISACommon.handleException(e);
          }
        }

        public void onError(String error) {
          loadingDialog.dismiss();
          LogUtil.e(error);
        }
      };
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  /**
   * Bulk approve: sends every selected ID, joined by getListIDSelected, with isApproved 1 as a
   * JSON POST body. On success the dialog shows its done state, and its done listener calls
   * processClose, hides the action bar and posts the refresh event.
   */
  private void callServiceApprove() {
    try {
      ConfirmOvertimeEntity confirmOvertimeEntity = new ConfirmOvertimeEntity();
      confirmOvertimeEntity.setOvertimeRegistrationIDs(getListIDSelected());
      confirmOvertimeEntity.setIsApproved(1);
      final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
      progressDialog.setDoneListener(new ProgressHUD.DoneListener() {
        public void onDone() {
          AcceptOvertimeListFragment.this.mainFragment.processClose();
          AcceptOvertimeListFragment.this.lnAction.setVisibility(View.GONE);
          EventBus.getDefault().post(new OnRefreshOvertime());
        }
      });
      new LoadRequest(Config.POST_METHOD, Config.URL_ACCEPT_OR_DECLINE_OVERTIME, null, ContextCommon.convertJsonToString(confirmOvertimeEntity)) {
        public void onResponseMessageRespons(String response) {
          try {
            // The response is parsed as OvertimeDetailResult, but only the Success field it
            // inherits from BaseEntity is read.
            BaseEntity baseEntity = ContextCommon.getGson(response, OvertimeDetailResult.class);
            if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
              progressDialog.showDoneStatus();
            } else {
              progressDialog.dismiss();
            }
          } catch (Exception e) {
            progressDialog.dismiss();
            MISACommon.handleException(e);
          }
        }

        public void onError(String error) {
          progressDialog.dismiss();
          LogUtil.e(error);
        }
      };
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  /**
   * A swipe reloads from offset 0. The button listeners are field initializers, so they already
   * exist when this runs at the end of initView.
   */
  private void initListener() {
    try {
      this.swMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        public void onRefresh() {
          try {
            AcceptOvertimeListFragment.this.callServiceGetOvertime(false);
          } catch (Exception e) {
            MISACommon.handleException(e);
          }
        }
      });
      this.lnApprove.setOnClickListener(this.approveListener);
      this.lnDecline.setOnClickListener(this.declineListener);
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  /**
   * The only place in this class where mainFragment is assigned.
   */
  public static AcceptOvertimeListFragment newInstance(OvertimeMainFragment overtimeMainFragment) {
    AcceptOvertimeListFragment acceptOvertimeListFragment = new AcceptOvertimeListFragment();
    acceptOvertimeListFragment.mainFragment = overtimeMainFragment;
    return acceptOvertimeListFragment;
  }

  /**
   * Counts selected rows, reports the count through setChooseNumber, and shows the action bar only
   * when the count is positive. For example, 3 of 10 selected gives setChooseNumber(3) and
   * VISIBLE, while 0 gives GONE.
   */
  private void processNumberChoose() {
    try {
      Iterator it = this.adapter.getData().iterator();
      int selectedCount = 0;
      while (true) {
        boolean hasNext = it.hasNext();
        int visibility = View.GONE;
        if (hasNext) {
          if (((OvertimeApplicationEntity) it.next()).isSelected()) {
            selectedCount++;
          }
        } else {
          this.mainFragment.setChooseNumber(selectedCount);
          if (selectedCount > 0) {
            visibility = View.VISIBLE;
          }
          this.lnAction.setVisibility(visibility);
          return;
        }
      }
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  /**
   * Offset is 0 for a refresh and the current row count for load-more. For example, with 40 rows
   * loaded, the next request asks from offset 40. The other query arguments are fixed.
   */
  public void callServiceGetOvertime(final boolean isLoadMore) {
    try {
      int offset = 0;
      if (isLoadMore) {
        offset = this.adapter.getData().size();
      }
      new LoadRequest(Config.GET_METHOD, Config.URL_GET_OVERTIME, SystaxBusiness.getOvertimeParam(offset, 2, 0, 0)) {
        public void onResponseMessageRespons(String response) {
          try {
            // The swipe spinner is stopped first so it clears on every path, including a parse
            // failure caught below.
            AcceptOvertimeListFragment.this.swMain.setRefreshing(false);
            ListOvertimeResult listOvertimeResult = ContextCommon.getGson(response, ListOvertimeResult.class);
            if (listOvertimeResult != null && listOvertimeResult.Success.equalsIgnoreCase("true") && listOvertimeResult.getData() != null) {
              ArrayList data = listOvertimeResult.getData();
              // An empty page ends paging; a refresh empties the list, while a load-more keeps the
              // rows already shown.
              if (data == null || data.isEmpty()) {
                AcceptOvertimeListFragment.this.canLoadMore = false;
                if (!isLoadMore) {
                  AcceptOvertimeListFragment.this.adapter.clear();
                  AcceptOvertimeListFragment.this.adapter.notifyDataSetChanged();
                }
                AcceptOvertimeListFragment.this.rlProgress.setVisibility(View.GONE);
              } else {
                // A page smaller than 20 items means there is nothing more to load
                if (data.size() < 20) {
                  AcceptOvertimeListFragment.this.canLoadMore = false;
                } else {
                  // A page of exactly 20 keeps paging on, so a final full page costs one more
                  // request, which comes back empty and lands in the branch above.
                  AcceptOvertimeListFragment.this.canLoadMore = true;
                }
                if (isLoadMore) {
                  // The size is read before addAll so it is the insert start. For example, 20 rows
                  // plus a new page of 20 notifies an insertion at 20 with count 20.
                  int size = AcceptOvertimeListFragment.this.adapter.getData().size();
                  AcceptOvertimeListFragment.this.adapter.addAll(data);
                  AcceptOvertimeListFragment.this.adapter.notifyItemRangeInserted(size, data.size());
                  AcceptOvertimeListFragment.this.rlProgress.setVisibility(View.GONE);
                } else {
                  // Copies the checked state from the old rows onto matching IDs in the new data
                  // before it replaces them, so a refresh in choose mode does not drop selections.
                  if (AcceptOvertimeListFragment.this.isChooseMode) {
                    AcceptOvertimeListFragment.this.checkDataChoose(data);
                  }
                  AcceptOvertimeListFragment.this.adapter.setData(data);
                  AcceptOvertimeListFragment.this.adapter.notifyDataSetChanged();
                }
              }
            } else {
              // A null or unsuccessful response stops paging; a refresh clears the list, while a
              // load-more keeps the existing rows.
              if (!isLoadMore) {
                AcceptOvertimeListFragment.this.adapter.clear();
                AcceptOvertimeListFragment.this.adapter.notifyDataSetChanged();
              }
              AcceptOvertimeListFragment.this.canLoadMore = false;
              AcceptOvertimeListFragment.this.rlProgress.setVisibility(View.GONE);
            }
          } catch (Exception e) {
            MISACommon.handleException(e);
            AcceptOvertimeListFragment.this.swMain.setRefreshing(false);
            AcceptOvertimeListFragment.this.rlProgress.setVisibility(View.GONE);
          }
        }

        // A transport error only logs and hides both spinners; the data and canLoadMore are left
        // untouched.
        public void onError(String error) {
          LogUtil.e(error);
          AcceptOvertimeListFragment.this.swMain.setRefreshing(false);
          AcceptOvertimeListFragment.this.rlProgress.setVisibility(View.GONE);
        }
      };
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  public int getLayout() {
    return R.layout.fragment_overtime_accept_list;
  }

  public String getTAG() {
    return AcceptOvertimeListFragment.class.getSimpleName();
  }

  /**
   * The adapter gets an empty list before anything can read getData. The first load is posted 250
   * ms later on the calling thread's Looper, with the swipe spinner turned on by hand.
   */
  public void initView(View view) {
    try {
      final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
      this.rcvData.setLayoutManager(linearLayoutManager);
      this.adapter = new AcceptOvertimeListAdapter(getActivity(), this.itemSelected, this.popupListener, (OvertimeActivity) getActivity());
      this.adapter.setData(new ArrayList());
      this.rcvData.setAdapter(this.adapter);
      this.rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          // Connectivity is checked on every scroll callback, so scrolling while offline shows the
          // error toast each time.
          if (MISACommon.checkNetwork(AcceptOvertimeListFragment.this.getActivity())) {
            if (AcceptOvertimeListFragment.this.rlProgress.getVisibility() == View.GONE) {
              int itemCount = linearLayoutManager.getItemCount();
              int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
              // Fires when the last visible index is the last item. For example, with 20 items and
              // last visible index 19, 20 <= 20 triggers a load. An empty list never triggers, so
              // paging starts only after a first page exists.
              if (itemCount <= lastVisiblePosition + 1 && AcceptOvertimeListFragment.this.canLoadMore && AcceptOvertimeListFragment.this.adapter.getData() != null && !AcceptOvertimeListFragment.this.adapter.getData().isEmpty()) {
                AcceptOvertimeListFragment.this.rlProgress.setVisibility(View.VISIBLE);
                AcceptOvertimeListFragment.this.callServiceGetOvertime(true);
              }
            }
          } else {
            ContextCommon.showToastError(AcceptOvertimeListFragment.this.getActivity(), AcceptOvertimeListFragment.this.getString(R.string.string_error_internet));
          }
        }
      });
      new Handler().postDelayed(new Runnable() {
        public void run() {
          try {
            AcceptOvertimeListFragment.this.swMain.setRefreshing(true);
            AcceptOvertimeListFragment.this.callServiceGetOvertime(false);
          } catch (Exception e) {
            MISACommon.handleException(e);
          }
        }
      }, 250);
      initListener();
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  public boolean isChooseMode() {
    return this.isChooseMode;
  }

  /**
   * Returns true only when the list is non-empty and every loaded row is selected; an empty list
   * gives false.
   */
  public boolean isSelectAll() {
    if (!this.adapter.getData().isEmpty()) {
      Iterator it = this.adapter.getData().iterator();
      while (it.hasNext()) {
        if (!((OvertimeApplicationEntity) it.next()).isSelected()) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  public void onBackPressed() {
  }

  /**
   * Marks only the rows loaded so far, then recounts so the main fragment and the action bar
   * update.
   */
  public void selectAll() {
    try {
      for (OvertimeApplicationEntity selected : this.adapter.getData()) {
        selected.setSelected(true);
      }
      this.adapter.notifyDataSetChanged();
      processNumberChoose();
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  /**
   * Entering or leaving choose mode clears every selection; leaving it also hides the action bar.
   */
  public void setChooseMode(boolean isChooseMode) {
    try {
      this.isChooseMode = isChooseMode;
      this.adapter.setChooseMode(isChooseMode);
      for (OvertimeApplicationEntity selected : this.adapter.getData()) {
        selected.setSelected(false);
      }
      if (!this.isChooseMode) {
        this.lnAction.setVisibility(View.GONE);
      }
      this.adapter.notifyDataSetChanged();
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  public void unSelectAll() {
    try {
      for (OvertimeApplicationEntity selected : this.adapter.getData()) {
        selected.setSelected(false);
      }
      this.adapter.notifyDataSetChanged();
      processNumberChoose();
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  /**
   * For each selected old row, marks the first new row whose ID matches case-insensitively.
   * Selected rows missing from the new data simply lose their selection.
   */
  private void checkDataChoose(ArrayList<OvertimeApplicationEntity> newData) {
    try {
      for (OvertimeApplicationEntity overtimeApplicationEntity : this.adapter.getData()) {
        if (overtimeApplicationEntity.isSelected()) {
          Iterator it = newData.iterator();
          while (true) {
            if (it.hasNext()) {
              OvertimeApplicationEntity overtimeApplicationEntity2 = (OvertimeApplicationEntity) it.next();
              if (overtimeApplicationEntity2.getOverTimeRegistrationID().equalsIgnoreCase(overtimeApplicationEntity.getOverTimeRegistrationID())) {
                overtimeApplicationEntity2.setSelected(true);
                break;
              }
            } else {
              break;
            }
          }
        }
      }
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  /**
   * Joins selected IDs in list order. For example, selected A and C give "A;C", and no selection
   * gives an empty string.
   */
  private String getListIDSelected() {
    StringBuilder sb = new StringBuilder();
    for (OvertimeApplicationEntity overtimeApplicationEntity : this.adapter.getData()) {
      if (overtimeApplicationEntity.isSelected()) {
        if (MISACommon.isNullOrEmpty(sb.toString())) {
          sb.append(overtimeApplicationEntity.getOverTimeRegistrationID());
        } else {
          sb.append(";");
          sb.append(overtimeApplicationEntity.getOverTimeRegistrationID());
        }
      }
    }
    return sb.toString();
  }

  /**
   * Single-item approve from the row popup; it follows the same request and completion flow as the
   * bulk version, with one ID.
   */
  private void callServiceApprove(String overtimeRegistrationID) {
    try {
      ConfirmOvertimeEntity confirmOvertimeEntity = new ConfirmOvertimeEntity();
      confirmOvertimeEntity.setOvertimeRegistrationIDs(overtimeRegistrationID);
      confirmOvertimeEntity.setIsApproved(1);
      final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
      progressDialog.setDoneListener(new ProgressHUD.DoneListener() {
        public void onDone() {
          AcceptOvertimeListFragment.this.mainFragment.processClose();
          AcceptOvertimeListFragment.this.lnAction.setVisibility(View.GONE);
          EventBus.getDefault().post(new OnRefreshOvertime());
        }
      });
      new LoadRequest(Config.POST_METHOD, Config.URL_ACCEPT_OR_DECLINE_OVERTIME, null, ContextCommon.convertJsonToString(confirmOvertimeEntity)) {
        public void onResponseMessageRespons(String response) {
          try {
            BaseEntity baseEntity = ContextCommon.getGson(response, OvertimeDetailResult.class);
            if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
              progressDialog.showDoneStatus();
            } else {
              progressDialog.dismiss();
            }
          } catch (Exception e) {
            progressDialog.dismiss();
            MISACommon.handleException(e);
          }
        }

        public void onError(String error) {
          progressDialog.dismiss();
          LogUtil.e(error);
        }
      };
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  /**
   * Bulk decline: disables the tapped view, then opens the decline dialog with the selected IDs;
   * dialogDeclineListener handles completion.
   */
  private View.OnClickListener declineListener = new View.OnClickListener() {
    public void onClick(View view) {
      try {
        MISACommon.disableView(view);
        DialogDeclineOvertime.newInstance(AcceptOvertimeListFragment.this.getListIDSelected(), AcceptOvertimeListFragment.this.dialogDeclineListener).show(AcceptOvertimeListFragment.this.getActivity().getSupportFragmentManager());
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    }
  };
  /**
   * On completion it calls processClose, hides the action bar and posts the refresh event, the
   * same as after a bulk approve.
   */
  private DialogDeclineOvertime.IDialogListener dialogDeclineListener = new DialogDeclineOvertime.IDialogListener() {
    public void onDone() {
      try {
        AcceptOvertimeListFragment.this.mainFragment.processClose();
        AcceptOvertimeListFragment.this.lnAction.setVisibility(View.GONE);
        EventBus.getDefault().post(new OnRefreshOvertime());
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    }
  };
  /**
   * Asks for confirmation first; only the positive button calls the bulk approve, and the other
   * callbacks do nothing.
   */
  private View.OnClickListener approveListener = new View.OnClickListener() {
    public void onClick(View view) {
      try {
        MISACommon.disableView(view);
        new AlertDialogFragment(null, AcceptOvertimeListFragment.this.getString(R.string.over_time_accept_confirm), AcceptOvertimeListFragment.this.getString(R.string.string_OK), AcceptOvertimeListFragment.this.getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
          public void cancel() {
          }

          public void dismiss() {
          }

          public void onClickNegative() {
          }

          public void onClickPostive() {
            AcceptOvertimeListFragment.this.callServiceApprove();
          }
        }).show(AcceptOvertimeListFragment.this.getFragmentManager(), null);
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    }
  };
  /**
   * In choose mode a tap only triggers a recount; otherwise it opens OvertimeDetailFragment for
   * that row with 1 as the second argument.
   */
  private AcceptOvertimeListAdapter.ItemListener itemSelected = new AcceptOvertimeListAdapter.ItemListener() {
    public void onClickItem(OvertimeApplicationEntity overtimeApplicationEntity) {
      try {
        if (AcceptOvertimeListFragment.this.isChooseMode) {
          AcceptOvertimeListFragment.this.processNumberChoose();
        } else {
          ((OvertimeActivity) AcceptOvertimeListFragment.this.getActivity()).addFragment(OvertimeDetailFragment.newInstance(overtimeApplicationEntity, 1));
        }
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    }
  };
  /**
   * Per-row popup actions: approve after a confirmation, decline through the dialog, or edit by
   * fetching the detail first.
   */
  private AcceptOvertimePopup.PopupListener popupListener = new AcceptOvertimePopup.PopupListener() {
    public void onApprove(final OvertimeApplicationEntity overtimeApplicationEntity) {
      try {
        new AlertDialogFragment(null, AcceptOvertimeListFragment.this.getString(R.string.over_time_accept_confirm), AcceptOvertimeListFragment.this.getString(R.string.string_OK), AcceptOvertimeListFragment.this.getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
          public void cancel() {
          }

          public void dismiss() {
          }

          public void onClickNegative() {
          }

          public void onClickPostive() {
            AcceptOvertimeListFragment.this.callServiceApprove(overtimeApplicationEntity.getOverTimeRegistrationID());
          }
        }).show(AcceptOvertimeListFragment.this.getFragmentManager(), null);
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    }

    public void onNotApprove(OvertimeApplicationEntity overtimeApplicationEntity) {
      try {
        // Uses dialogListener, which only posts the refresh event, so processClose and the action
        // bar are left alone for single declines.
        DialogDeclineOvertime.newInstance(overtimeApplicationEntity.getOverTimeRegistrationID(), AcceptOvertimeListFragment.this.dialogListener).show(AcceptOvertimeListFragment.this.getActivity().getSupportFragmentManager());
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    }

    public void onEdit(OvertimeApplicationEntity overtimeApplicationEntity) {
      try {
        AcceptOvertimeListFragment.this.callServiceGetOvertimeDetail(overtimeApplicationEntity);
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    }
  };
  private DialogDeclineOvertime.IDialogListener dialogListener = new DialogDeclineOvertime.IDialogListener() {
    public void onDone() {
      EventBus.getDefault().post(new OnRefreshOvertime());
    }
  };
}
