/*
 * Shows LastInEarlyOutEntity records as RecyclerView rows, each with from and to dates, a reason,
 * apply-for text and two shift counts. onCreateViewHolder inflates a row, and the holder binds its
 * views with ButterKnife. onBindViewHolder then fills the row from mData and hides the divider on
 * the last row. Tapping the drop-down icon opens a GoHomeEarlyPopup under it while the activity
 * shows a background overlay, which is removed on dismiss; tapping the row hands its entity to
 * ClickItemListener. Each step catches exceptions and passes them to MISACommon.handleException
 * instead of letting them propagate.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.apache.commons.lang3.StringUtils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.LastInEarlyOutEntity;
import vn.com.cyretro.amisworld.popup.GoHomeEarlyPopup;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class RegisterGoHomeEarlyAdapter extends AbstractListAdapter<LastInEarlyOutEntity, RegisterGoHomeEarlyAdapter.RegisterGoHomeEarlyViewHolder> {
    /**
     * Used only to show and hide the background overlay around each popup.
     */
    private GoHomeEarlyActivity activity;
    /**
     * Passed unchanged to every popup this adapter opens.
     */
    private GoHomeEarlyPopup.PopupListener popupListener;
    /**
     * May be null, in which case row taps do nothing.
     */
    private ClickItemListener clickItemListener;

    /**
     * Constructor
     *
     * @param context
     */
    public RegisterGoHomeEarlyAdapter(Context context, GoHomeEarlyActivity activity, GoHomeEarlyPopup.PopupListener popupListener, ClickItemListener clickItemListener) {
        super(context);
        this.activity = activity;
        this.popupListener = popupListener;
        this.clickItemListener = clickItemListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RegisterGoHomeEarlyViewHolder holder, int position) {
        try {
            // mData is the list inherited from the base adapter; the row at this position shows
            // the entity at the same index.
            holder.binData(mData.get(position));
            // The divider shows under every row except the last; with 3 items, positions 0 and 1
            // show it and position 2 hides it.
            holder.lineShadow.setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @NonNull
    @Override
    public RegisterGoHomeEarlyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve.
        View view = layoutInflater.inflate(R.layout.item_register_go_home_early, viewGroup, false);
        return new RegisterGoHomeEarlyViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        // This adapter supplies no Filter.
        return null;
    }

    //<editor-fold desc="View holder">
    public class RegisterGoHomeEarlyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvTitleFromDate)
        TextView tvTitleFromDate;
        @BindView(R.id.tvTitleToDate)
        TextView tvTitleToDate;
        @BindView(R.id.tvTitleToFirst)
        TextView tvTitleToFirst;
        @BindView(R.id.tvTitleGoLater)
        TextView tvTitleGoLater;

        @BindView(R.id.lnTitle)
        LinearLayout lnTitle;

        @BindView(R.id.tvFromDate)
        TextView tvFromDate;
        @BindView(R.id.tvToDate)
        TextView tvToDate;
        @BindView(R.id.tvToFirst)
        TextView tvToFirst;
        @BindView(R.id.tvGoLater)
        TextView tvGoLater;
        @BindView(R.id.tvApplyFor)
        TextView tvApplyFor;
        @BindView(R.id.tvReason)
        TextView tvReason;

        @BindView(R.id.lnBody)
        LinearLayout lnBody;
        @BindView(R.id.ivDropDown)
        ImageView ivDropDown;

        @BindView(R.id.lineShadow)
        View lineShadow;

        /**
         * Constructor
         *
         * @param view
         */
        public RegisterGoHomeEarlyViewHolder(@NonNull View view) {
            super(view);
            try {
                // clickListener is a field initializer, so it has already run by the time the
                // constructor body starts and is non-null here.
                ButterKnife.bind(this, view);
                ivDropDown.setOnClickListener(clickListener);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            // Placed outside the try so that the row click is still wired even if binding threw.
            view.setOnClickListener(this);
        }

        /**
         * listen event click component inside
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // getAdapterPosition returns NO_POSITION (-1) once the holder has left the
                    // adapter; mData.get then throws, and the catch below handles it.
                    processShowPopup(mData.get(getAdapterPosition()));
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * show popup
         *
         * @param lastInEarlyOutEntity
         */
        private void processShowPopup(LastInEarlyOutEntity lastInEarlyOutEntity) {
            try {
                // The overlay is shown before the popup opens; the dismiss listener below hides
                // it, so each open is paired with one hide.
                activity.setBackgroundTransference(View.VISIBLE);
                PopupWindow popupWindow = new GoHomeEarlyPopup(context, lastInEarlyOutEntity, popupListener);
                // With zero offsets, the popup's top-left corner sits at the icon's bottom-left
                // corner.
                popupWindow.showAsDropDown(ivDropDown, 0, 0);
                popupWindow.setOnDismissListener(() -> {
                    activity.setBackgroundTransference(View.GONE);
                });
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * bind data to View
         *
         * @param model
         */
        public void binData(LastInEarlyOutEntity model) {
            try {
                // Both dates are rendered as day/month/year, for example 05/03/2024.
                tvFromDate.setText(DateTimeUtils.convertDateTime(model.getFromDate(), "dd/MM/yyyy"));
                tvToDate.setText(DateTimeUtils.convertDateTime(model.getToDate(), "dd/MM/yyyy"));
                tvReason.setText(model.getDescription());
                // When the record applies to all, a fixed string is shown. Otherwise the trailing
                // ", " is stripped from the selection text, so "A, B, " becomes "A, B"; text
                // without that suffix is left as it is.
                tvApplyFor.setText(model.isApplyAll() ? context.getString(R.string.go_home_early_all_day) : StringUtils.removeEnd(ContextCommon.getTextSelect(context, model.getApplyFor()), ", "));
                // Both shift counts are shown as their plain decimal values via String.valueOf.
                tvToFirst.setText(String.valueOf(model.getLateInFirstHalfShift()));
                tvGoLater.setText(String.valueOf(model.getEarlyOutLastHalfShift()));
            } catch (Exception e) {
                // If one setter throws, the setters after it are skipped, so those views keep the
                // text they held from the holder's previous row.
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onClick(View v) {
            try {
                if (clickItemListener != null) {
                    // The entity is looked up by the holder's current adapter position, so it
                    // matches the row the user actually tapped.
                    clickItemListener.onClickItemListener(mData.get(getAdapterPosition()));
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
    //</editor-fold>

    public interface ClickItemListener {
        /**
         * Receives the entity of the tapped row.
         */
        void onClickItemListener(LastInEarlyOutEntity lastInEarlyOutEntity);
    }
}
