/*
 * Lists an employee's certificates in swipeable rows that each show the certificate name. Swiping
 * is enabled only when the permission flag passed at construction is true; tapping the revealed
 * delete area asks for confirmation, builds a LoadRequest with Config.DELETE_METHOD for that
 * certificate's id and, on a successful Result, removes the item from the list and animates the
 * row out. Tapping the label area sends the row's current adapter position to the ItemClick
 * listener. The list is shared with the caller by reference, so removals here change the caller's
 * list too.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeCertification;
import vn.com.cyretro.amisworld.model.Result;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Dung cho man Thông tin chứng chỉ ESS
 */
public class CertificateAdapter extends RecyclerView.Adapter<CertificateAdapter.DataViewHolder> {
    private LayoutInflater inflater;
    FragmentActivity activity;
    /**
     * Held by reference, not copied; it must be non-null because getItemCount calls size on it.
     */
    List<EmployeeCertification> dataResource;
    ItemClick onItemClick;
    /**
     * When false, rows cannot be swiped open, so the delete area stays hidden.
     */
    private boolean havePermission;

    public interface ItemClick {
        /**
         * Receives the adapter position read at click time.
         */
        void OnItemClick(int position);
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;
        @BindView(R.id.tvCertificate)
        TextView tvCertificate;
        @BindView(R.id.lnDelete)
        LinearLayout bottomWrapper;
        @BindView(R.id.lnCertificate)
        LinearLayout lnCertificate;
        @BindView(R.id.lnEssCertification)
        LinearLayout lnEssCertification;

        public DataViewHolder(View v) {
            super(v);
            // Fills the @BindView fields through CertificateAdapter$DataViewHolder_ViewBinding;
            // the row layout must contain all five ids.
            ButterKnife.bind(this, v);
        }

    }

    /**
     * hỏi xem muốn xóa thông tin ko
     * nếu đồng ý thì gọi hàm delete
     */
    private void confirmDeleteCertification(int position) {
        // Confirmation dialog with no title; only the positive button starts work, and the other
        // callbacks do nothing.
        String content = activity.getString(R.string.string_delete_infor_confirm);
        new AlertDialogFragment(null, content, activity.getString(R.string.string_OK), activity.getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                // The progress dialog is created before the request so it can be dismissed in
                // onError or switched to its done state on success.
                final ProgressHUD hud = MISACommon.createProgressDialog(activity);
                // Nothing is called on the LoadRequest after construction; its body is built from
                // the id of the certificate at position as the list stands when OK is tapped.
                new LoadRequest(Config.DELETE_METHOD, Config.URL_EMPLOYEE2, SystaxBusiness.mapCertID(dataResource.get(position).getEmployeeCertificationID())) {
                    @Override
                    public void onError(String data) {
                        ContextCommon.showToastError(activity, activity.getString((R.string.string_error)));
                        hud.dismiss();
                    }

                    @Override
                    public void onResponseMessageRespons(String response) {

                        LogUtil.e(response);
                        // A response that cannot be parsed into Result, or whose isSuccess is
                        // false, goes through onError, which shows the error toast and dismisses
                        // the progress dialog.
                        Result result = ContextCommon.getGson(response, Result.class);
                        if (result == null || !result.isSuccess()) {
                            onError(response);
                            return;
                        }
                        // The item is removed from the list before notifyItemRemoved so the count
                        // the RecyclerView sees already matches the animation.
                        dataResource.remove(position);
                        notifyItemRemoved(position);
                        hud.showDoneStatus();
                    }
                };
            }

            @Override
            public void onClickNegative() {
            }

            @Override
            public void dismiss() {

            }

            @Override
            public void cancel() {

            }
        }).show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Keeps the given list itself; the activity supplies the inflater and the strings, and it
     * hosts the confirmation dialog.
     */
    public CertificateAdapter(FragmentActivity activity, List<EmployeeCertification> dataResource, ItemClick listener, boolean havePermission) {
        this.dataResource = dataResource;
        this.activity = activity;
        this.havePermission = havePermission;
        this.inflater = activity.getLayoutInflater();
        this.onItemClick = listener;
    }

    private void onItemClickListener(int i) {
        if (onItemClick != null) {
            onItemClick.OnItemClick(i);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final DataViewHolder holder, int position) {
        try {
            if (dataResource != null) {

                //enable swipe
                holder.swipeLayout.setSwipeEnabled(havePermission);


                //showmode
                holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

                //set dữ liẹu
                holder.tvCertificate.setText(dataResource.get(position).getCertificateName());

                //click vào view
                holder.lnCertificate.setOnClickListener(new View.OnClickListener() {
                    // The body area gets a listener that does nothing, so taps on it are consumed
                    // without effect.
                    @Override
                    public void onClick(View view) {
                    }
                });

                //swipe
                holder.bottomWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The position is read at click time rather than captured at bind, so
                            // it stays correct after earlier rows are removed; NO_POSITION, as
                            // during a pending removal, is skipped.
                            int currentPosition = holder.getAdapterPosition();
                            if (currentPosition != RecyclerView.NO_POSITION) {
                                confirmDeleteCertification(currentPosition);
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });

                //click vaòa lable trong line
                holder.lnEssCertification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int currentPosition = holder.getAdapterPosition();
                            // Same click-time lookup; nothing happens without a listener or a
                            // valid position.
                            if (onItemClick != null && currentPosition != RecyclerView.NO_POSITION) {
                                onItemClick.OnItemClick(currentPosition);
                            }

                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
                holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onStartOpen(SwipeLayout layout) {

                    }

                    @Override
                    public void onOpen(SwipeLayout layout) {
                        // Re-applies the open state without animation; the second false stops this
                        // call from notifying listeners, so onOpen is not entered again.
                        holder.swipeLayout.open(false, false);
                    }

                    @Override
                    public void onStartClose(SwipeLayout layout) {

                    }

                    @Override
                    public void onClose(SwipeLayout layout) {
                        // Same for closing: the row snaps shut without animation and without a
                        // further onClose.
                        holder.swipeLayout.close(false, false);

                    }

                    @Override
                    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                    }

                    @Override
                    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                    }
                });
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @NonNull
    @Override
    public CertificateAdapter.DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // Inflates item_ess_certificate without attaching it to the parent; RecyclerView adds
            // the row itself.
            return new CertificateAdapter.DataViewHolder(inflater.inflate(R.layout.item_ess_certificate, parent, false));
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return dataResource.size();
    }

    public ItemClick getOnItemClick() {
        return onItemClick;
    }

    /**
     * The click handlers read this field when tapped, so a new listener also takes effect for rows
     * already bound.
     */
    public void setOnItemClick(ItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
