/*
 * Lists an employee's family members, one swipeable row each, with the relationship as header, the
 * full name as content and the birth date on the right. Swiping, which reveals a delete area, is
 * enabled only when the permission flag given at construction is true. Tapping the delete area
 * asks for confirmation and then issues a delete request for that relative's record. On a
 * successful result the entry is removed from the list and the list is redrawn. Tapping the row's
 * arrow reports the position to the click callback.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeFamily;
import vn.com.cyretro.amisworld.model.Result;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class FamilyAdapter extends RecyclerView.Adapter<FamilyAdapter.DataViewHolder> {
    /**
     * Kept by reference, so a successful delete also shortens the caller's list; it must be
     * non-null for getItemCount.
     */
    List<EmployeeFamily> dataResource;
    FamilyAdapter.ItemClick onItemClick;
    Activity activity;
    private LayoutInflater inflater;
    /**
     * Applied to every row's swipe layout; when false, the delete area can't be swiped open.
     */
    private boolean havePermission;

    public interface ItemClick {
        public void OnItemClick(int position);
    }

    public FamilyAdapter(Activity context, List<EmployeeFamily> employeeCertifications, FamilyAdapter.ItemClick onItemClick, boolean permission) {
        this.dataResource = employeeCertifications;
        this.activity = context;
        inflater = context.getLayoutInflater();
        this.onItemClick = onItemClick;
        this.havePermission = permission;
    }

    @Override
    public void onBindViewHolder(@NonNull final DataViewHolder holder, final int position) {
        try {
            if (dataResource != null) {
                // Set on each bind because a recycled row keeps the previous row's swipe setting.
                holder.swipeLayout.setSwipeEnabled(havePermission);
                holder.ctvItem.setHeader(dataResource.get(position).getRelationshipName());
                holder.ctvItem.setContent(dataResource.get(position).getFullName());
                // With no birth date the right text is cleared. A year-only date shows as yyyy,
                // any other as dd/MM/yyyy, so 2 May 1990 reads "1990" or "02/05/1990".
                if (dataResource.get(position).getBirthdate() != null) {
                    if (!dataResource.get(position).isOnlyInputYear()) {
                        holder.ctvItem.getTvRight().setText(DateTimeUtils.convertDateTime(dataResource.get(position).getBirthdate(), "dd/MM/yyyy"));
                    } else holder.ctvItem.getTvRight().setText(DateTimeUtils.convertDateTime(dataResource.get(position).getBirthdate(), "yyyy"));
                } else {
                    holder.ctvItem.getTvRight().setText("");
                }
                // Arrow taps go through onItemClickListener, which ignores a null callback.
                holder.ctvItem.setOnClickArrow(new CustomTextView.onClickArrow() {
                    @Override
                    public void clickRight() {
                        try {
                            onItemClickListener(position);
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
                holder.bottomWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            confirmDeleteCertification(position);
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                });
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void confirmDeleteCertification(final int position) {
        // The entry is captured now, so the later removal targets this object rather than an index
        // that could point elsewhere by the time the response arrives.
        final EmployeeFamily item = dataResource.get(position);
        // The activity is later cast to FragmentActivity to show this dialog, so the adapter must
        // be built with one.
        new AlertDialogFragment(null, activity.getString(R.string.string_delete_infor_confirm),
                activity.getString(R.string.string_OK)
                , activity.getString(R.string.string_cancel),
                new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        // The progress HUD is dismissed on error or a refused delete and switched to
                        // its done state on success.
                        final ProgressHUD hud = MISACommon.createProgressDialog(activity);
                        // A delete request carrying the relative's relationship id wrapped by
                        // mapEmployeeID; this anonymous subclass supplies the error and response
                        // handlers.
                        new LoadRequest(Config.DELETE_METHOD, Config.URL_EMPLOYEE2, SystaxBusiness.mapEmployeeID(item.getEmployeeRelationshipID())) {
                            @Override
                            public void onError(String error) {
                                ContextCommon.showToastError(activity, activity.getString(R.string.string_error));
                                hud.dismiss();
                            }

                            @Override
                            public void onResponseMessageRespons(String responseMessage) {
                                LogUtil.e(responseMessage);
                                Result result = ContextCommon.getGson(responseMessage, Result.class);
                                // A body that doesn't parse to a Result, or a result that isn't a
                                // success, is handled like a network error: a generic error toast
                                // and the HUD dismissed.
                                if (result == null || !result.isSuccess()) {
                                    onError(responseMessage);
                                    return;
                                }
                                // Removes the entry captured when deletion was requested, then
                                // refreshes the whole list.
                                dataResource.remove(item);
                                notifyDataSetChanged();
                                hud.showDoneStatus();
                            }
                        };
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
                }).show(((FragmentActivity) activity).getSupportFragmentManager(), null);
    }

    private void onItemClickListener(int position) {
        if (onItemClick != null) {
            onItemClick.OnItemClick(position);
        }
    }

    @Override
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            View v = inflater.inflate(R.layout.item_ess_list, parent, false);
            return new DataViewHolder(v);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return dataResource.size();
    }

    /**
     * The view fields are package-visible so the binding class can assign them after inflation.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;
        @BindView(R.id.lnDelete)
        LinearLayout bottomWrapper;
        @BindView(R.id.ctvItem)
        CustomTextView ctvItem;
        public DataViewHolder(View itemView) {
            super(itemView);
            // Bind the annotated views with ButterKnife
            ButterKnife.bind(this, itemView);
        }
    }

    public FamilyAdapter.ItemClick getOnItemClick() {
        return onItemClick;
    }

    /**
     * Passing null makes arrow taps do nothing.
     */
    public void setOnItemClick(FamilyAdapter.ItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
