package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.notification.NotificationDetail;
import vn.com.cyretro.ismaclibrary.notification.NotificationEntity;

public class NotificationAdapter extends AbstractListAdapter<NotificationEntity, NotificationAdapter.ViewHolder> {
    Context _context;

    public NotificationAdapter(Context context) {
        super(context);
        _context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_notification_notice, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        TextView tvTitle;
        TextView txtSubtitle;
        RelativeLayout lnNotification;
        ImageView ivIsmac;

        public ViewHolder(View view) {
            super(view);
            contentView = view;
            tvTitle = view.findViewById(R.id.tvTitle);
            txtSubtitle = view.findViewById(R.id.tvSubtitle);
            lnNotification = view.findViewById(R.id.lnNotification);
            ivIsmac = view.findViewById(R.id.ivIsmac);
        }

        /**
         * Binds one row. Any exception is passed to MISACommon.handleException, so one bad item
         * does not stop the list from binding.
         */
        public void bind(final NotificationEntity notification, final int position) {
            try {
                this.tvTitle.setText(notification.getTitle());
                String createdDate = DateTimeUtils.convertDateTimeToDefaultFormat(notification.getCreateDate());
                if (createdDate != null) {
                    this.txtSubtitle.setText(DateTimeUtils.getTimeAgoLabel(context, createdDate));
                }
                ivIsmac.setImageResource(R.drawable.ic_ismac);
                // Both branches set typeface, subtitle colour and background, so a recycled holder
                // never keeps the previous row's read or unread style.
                if (!notification.isRead()) {
                    lnNotification.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.selector_listview_ismac_read));
                    tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    txtSubtitle.setTextColor(_context.getColor(R.color.color_text_blue));
                } else {
                    tvTitle.setTypeface(Typeface.DEFAULT);
                    txtSubtitle.setTextColor(_context.getColor(R.color.color_text_gray));
                    lnNotification.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.selector_listview_ismac));
                }
                // The listener closes over this notification and position, and is replaced on
                // every bind.
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item is marked read before notifyItemChanged, so the rebind draws it
                        // with the read style.
                        notification.setRead(true);
                        notifyItemChanged(position);
                        if (notification != null) {
                            Intent intentNotificationDetail = new Intent(view.getContext(), NotificationDetail.class);
                            intentNotificationDetail.putExtra("ID", notification.getNotificationID());
                            intentNotificationDetail.putExtra("TITLE", notification.getTitle());
                            intentNotificationDetail.putExtra("DETAILURI", notification.getDetailUri());
                            intentNotificationDetail.putExtra("ISFORCEREAD", notification.isForceRead());
                            // The content detail is handed over through ISMAC.SetContentDetail,
                            // not the intent. Null, empty or whitespace-only detail is passed as
                            // an empty string.
                            if (notification.getContentDetail() != null) {
                                if (notification.getContentDetail() == null || notification.getContentDetail().trim().length() == 0) {
                                    ISMAC.SetContentDetail(_context, "");
                                } else {
                                    ISMAC.SetContentDetail(_context, notification.getContentDetail());
                                }
                            } else {
                                ISMAC.SetContentDetail(_context, "");
                            }
                            _context.startActivity(intentNotificationDetail);
                        }
                    }
                });
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}
