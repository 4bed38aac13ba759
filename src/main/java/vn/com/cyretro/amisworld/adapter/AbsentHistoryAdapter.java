/*
 * Binds Attendance records from the inherited data list into history rows, using currentType to
 * decide which parts of a row appear. For APPLY_BY_ME and DECLINE_BY_ME the owner block shows
 * name, unit and a Glide-loaded avatar, and the report line names the employee; in other types the
 * owner block is hidden and the report line names the approver. Only DECLINE and DECLINE_BY_ME
 * show the decline reason. Each bind stores the row position as the view's tag, which the click
 * listener reads to hand the matching record to the listener.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.enums.AbsentTypeEnum;
import vn.com.cyretro.amisworld.model.Attendance;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AbsentHistoryAdapter extends AbstractListAdapter<Attendance, AbsentHistoryAdapter.ViewHolder> {

    /**
     * May be null; clicks are then handled without notifying anyone.
     */
    private IAbsentHistoryAdapterListener mIListener;
    /**
     * Compared with AbsentTypeEnum values on every bind, so it decides the layout of each row as
     * it is bound.
     */
    private int currentType;

    public AbsentHistoryAdapter(Context context, int currentType, IAbsentHistoryAdapterListener iListener) {
        super(context);
        this.mIListener = iListener;
        this.currentType = currentType;
    }

    @Override
    public Filter getFilter() {
        // No filtering is offered; callers get null rather than a Filter.
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_absent_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // mData and mInflater are inherited from AbstractListAdapter; the item at this position is
        // handed to the holder together with its position for the click tag.
        Attendance item = mData.get(position);
        holder.bind(item, position);
    }

    /**
     * Viewholder
     *
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvName, tvOrganization, tvAbsentDayNo, tvFromToDate, tvReportToName,
                tvSubmittedDate, tvDescription, tvDeclineReason;
        private LinearLayout lnOwnerInfo;
        private ImageView ivAvatar;

        /**
         * constructor
         *
         * @param itemView
         */
        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            lnOwnerInfo = contentView.findViewById(R.id.lnOwnerInfo);
            ivAvatar = contentView.findViewById(R.id.ivAvatar);
            tvName = contentView.findViewById(R.id.tvName);
            tvOrganization = contentView.findViewById(R.id.tvOrganization);
            tvAbsentDayNo = contentView.findViewById(R.id.tvAbsentDayNo);
            tvFromToDate = contentView.findViewById(R.id.tvFromToDate);
            tvReportToName = contentView.findViewById(R.id.tvReportToName);
            tvSubmittedDate = contentView.findViewById(R.id.tvSubmittedDate);
            tvDescription = contentView.findViewById(R.id.tvDescription);
            tvDeclineReason = contentView.findViewById(R.id.tvDeclineReason);

            // Each holder owns one listener instance; it finds the item through the tag that bind
            // sets, not through the holder's own state.
            contentView.setOnClickListener(chooseItemListener);
        }

        /**
         * bind data
         *
         * @param position
         */
        public void bind(Attendance attendance, int position) {
            // Any failure is passed to handleException; views set before it keep their new values,
            // and later ones keep whatever a recycled row last showed.
            try {
                // name
                if (currentType == AbsentTypeEnum.APPLY_BY_ME.getValue()
                        || currentType == AbsentTypeEnum.DECLINE_BY_ME.getValue()) {
                    lnOwnerInfo.setVisibility(View.VISIBLE);
                    tvName.setText(attendance.getEmployeeName());
                    tvOrganization.setText(attendance.getOrganizationUnitName());
                    // The URL is formatted from base URL, employee ID, cached company code, 100,
                    // 100 and today's date as ddMMyyyy, so the URL, and with it Glide's cache key,
                    // differs each day.
                    String url = context.getString(R.string.string_image_handler, Config.BASE_URL, attendance.getEmployeeID(),
                            MISACache.getInstance().getString("CompanyCode"),
                            String.valueOf(100), String.valueOf(100),
                            DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "ddMMyyyy"));
                    // DiskCacheStrategy.SOURCE keeps the downloaded source data in Glide's disk
                    // cache.
                    Glide.with(context).load(url)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(ivAvatar);
                    // The report line is hidden in these modes, though its text is still set
                    // further down.
                    tvReportToName.setVisibility(View.GONE);
                } else {
                    tvReportToName.setVisibility(View.VISIBLE);
                    lnOwnerInfo.setVisibility(View.GONE);
                }

                // absent day number
                String absentDayNo;
                // The day count needs both the count and the type name. The count must be numeric
                // text, since parseDouble throws on anything else. When skipped or not numeric,
                // the view is cleared.
                if (!MISACommon.isNullOrEmpty(attendance.getAbsentDayNo())
                        && !MISACommon.isNullOrEmpty(attendance.getAttendanceTypeName())) {
                    try {
                        // The count text is parsed then reformatted with the application's shared
                        // absent-day format, e.g. "2.5" becomes the double 2.5 before formatting.
                        absentDayNo = AmiswordApplication.decimalFormatAbsentDay.format(Double.parseDouble(attendance.getAbsentDayNo()));
                        if (MISACommon.isNullOrEmpty(absentDayNo)) {
                            tvAbsentDayNo.setText(Html.fromHtml(
                                    context.getString(R.string.string_number_lefts,
                                            attendance.getAttendanceTypeName(),
                                            AmiswordApplication.decimalFormatAbsentDay.format(Double.parseDouble(attendance.getAbsentDayNo())))));
                        } else {
                            tvAbsentDayNo.setText(Html.fromHtml(
                                    context.getString(R.string.string_number_lefts,
                                            attendance.getAttendanceTypeName(), absentDayNo)));
                        }
                    } catch (NumberFormatException e) {
                        tvAbsentDayNo.setText("");
                        MISACommon.handleException(e);
                    }
                } else {
                    tvAbsentDayNo.setText("");
                }

                // from-to date
                String fromDate, toDate;
                // Both dates must be present; each is converted to "dd/MM/yyyy HH:mm" before being
                // placed in the from-to string, otherwise the view is cleared.
                if (!MISACommon.isNullOrEmpty(attendance.getFromDate()) && !MISACommon.isNullOrEmpty(attendance.getToDate())) {
                    fromDate = DateTimeUtils.convertDateTime(attendance.getFromDate(),
                            "dd/MM/yyyy HH:mm");
                    toDate = DateTimeUtils.convertDateTime(attendance.getToDate(),
                            "dd/MM/yyyy HH:mm");
                    tvFromToDate.setText(Html.fromHtml(context.getString(R.string.string_from_to_date, fromDate, toDate)));
                } else {
                    tvFromToDate.setText("");
                }

                // report to name
                if (currentType == AbsentTypeEnum.APPLY_BY_ME.getValue()
                        || currentType == AbsentTypeEnum.DECLINE_BY_ME.getValue()) {
                    // In the user's own types the report line uses the employee name and the
                    // string_name_report resource; other types use the report-to name and
                    // string_report_to_name.
                    tvReportToName.setText(Html.fromHtml(
                            context.getString(R.string.string_name_report, MISACommon.getStringData(attendance.getEmployeeName()))));
                } else {
                    tvReportToName.setText(Html.fromHtml(
                            context.getString(R.string.string_report_to_name, MISACommon.getStringData(attendance.getReportToName()))));
                }

                // submitted date
                String completedDate = "";
                if (attendance.getSubmittedDate() != null) {
                    completedDate = DateTimeUtils.convertDateTime(attendance.getSubmittedDate(),
                            "dd/MM/yyyy");
                }
                tvSubmittedDate.setText(Html.fromHtml(
                        context.getString(R.string.string_submitted_date, completedDate)));

                // decline reason
                if (currentType == AbsentTypeEnum.DECLINE.getValue()
                        || currentType == AbsentTypeEnum.DECLINE_BY_ME.getValue()) {
                    // Both decline types show the reason, with an empty value when none was given.
                    tvDeclineReason.setVisibility(View.VISIBLE);
                    tvDeclineReason.setText(Html.fromHtml(
                            context.getString(R.string.string_absent_reason,
                                    (!MISACommon.isNullOrEmpty(attendance.getDisapprovedReason()) ? attendance.getDisapprovedReason() : ""))));
                } else {
                    tvDeclineReason.setVisibility(View.GONE);
                    // The text is also cleared so a recycled row does not keep an earlier reason.
                    tvDeclineReason.setText("");
                }

                // description
                tvDescription.setText(Html.fromHtml(
                        context.getString(R.string.string_absent_desc,
                                (!MISACommon.isNullOrEmpty(attendance.getDescription()) ? attendance.getDescription() : ""))));

                // The tag is the position at bind time; rows moved without being rebound keep
                // their old tag.
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * event choose item
         */

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    // A view whose bind failed before the tag was set has a null tag, and the
                    // unboxing cast throws; that error goes to handleException.
                    int position = (int) v.getTag();
                    if (mIListener != null) {
                        mIListener.onSelected(mData.get(position));
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

    }

    /**
     * listener for item selection
     *
     */
    public interface IAbsentHistoryAdapterListener {
        /**
         * Receives the record stored at the tagged position in the adapter's data.
         */
        void onSelected(Attendance attendance);
    }

    /**
     * set type current
     *
     * @param currentType
     */
    public void setCurrentType(int currentType) {
        // Only the stored value changes; rows already shown keep their layout until they are bound
        // again.
        this.currentType = currentType;
    }
}
