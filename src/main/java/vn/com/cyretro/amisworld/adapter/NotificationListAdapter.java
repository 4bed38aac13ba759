/*
 * Shows notifications in a RecyclerView, one row per item of the inherited list. Each row has
 * rendered HTML content, a relative time, a read-state background and an icon chosen from several
 * fields. onCreateViewHolder inflates a row and wires one click listener. onBindViewHolder passes
 * the item and position to ViewHolder.bind, which stores the position in the row's tag. A click
 * reads that tag, looks the item up again in the list and reports both to the listener given to
 * the constructor; errors in bind and click go to MISACommon.handleException instead of being
 * thrown.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.Notification;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class NotificationListAdapter extends AbstractListAdapter<Notification, NotificationListAdapter.ViewHolder> {


    /**
     * May be null; the click handler checks it before reporting a selection.
     */
    private INotificationListAdapterListener mIListener;
    public NotificationListAdapter(Context context, INotificationListAdapterListener listener) {
        super(context);
        mIListener = listener;
    }

    /**
     * Receives the notification found at the clicked row's tagged position in the adapter list,
     * together with that position.
     */
    public interface INotificationListAdapterListener {
        void onSelected(Notification data, int position);
    }
    /**
     * Field initializers run right after super(context), so these read the context field kept by
     * the base adapter; the base constructor must already have set it.
     */
    private final String KEY_HTML_OPEN = this.context.getString(R.string.key_bold_open);
    private final String KEY_HTML_CLOSE = this.context.getString(R.string.key_bold_close);

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position goes to bind so it can be stored as the row tag for the click handler.
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(mInflater.inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Non-static inner class, so each holder reads the adapter's list, listener and context
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;

        private ImageView ivIcon;
        private TextView tvContent;
        private TextView tvTime;

        public ViewHolder(View view) {
            super(view);
            this.contentView = view;
            ivIcon = view.findViewById(R.id.ivIcon);
            tvContent = view.findViewById(R.id.tvContent);
            tvTime = view.findViewById(R.id.tvTime);
            // Field initializers run before this constructor body, so chooseItemListener is
            // already built here; one listener serves the row for its whole life.
            this.contentView.setOnClickListener(chooseItemListener);
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    // The tag is the position stored by the last bind; an unset tag makes the
                    // unboxing throw, and the catch passes that to handleException.
                    int position = (Integer) view.getTag();
                    if (mIListener != null) {
                        mIListener.onSelected(mData.get(position), position);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * Gán icon theo HRNotifyType, nếu không khớp thì dùng avatar của người gửi
         *
         * @param notification
         */
        private void setIconForNotify(Notification notification) {
            // HR type codes "1" to "11" map to fixed icons, with "1" and "2" sharing the welcome
            // icon. Any other code falls back to the sender's avatar. With no sender ID, the
            // default icon is shown. The literal is the receiver of equalsIgnoreCase, so a null
            // type does not throw.
            try {
                if ("1".equalsIgnoreCase(notification.getHRNotifyType()) || "2".equalsIgnoreCase(notification.getHRNotifyType())) {
                    ivIcon.setImageResource(R.drawable.ic_notify_welcome);
                } else if ("3".equalsIgnoreCase(notification.getHRNotifyType())) {
                    ivIcon.setImageResource(R.drawable.ic_notify_termination);
                } else if ("4".equalsIgnoreCase(notification.getHRNotifyType())) {
                    ivIcon.setImageResource(R.drawable.ic_notify_accomplishment);
                } else if ("5".equalsIgnoreCase(notification.getHRNotifyType())) {
                    ivIcon.setImageResource(R.drawable.ic_notify_transfer);
                } else if ("6".equalsIgnoreCase(notification.getHRNotifyType())) {
                    ivIcon.setImageResource(R.drawable.ic_notify_promotion);
                } else if ("7".equalsIgnoreCase(notification.getHRNotifyType())) {
                    ivIcon.setImageResource(R.drawable.ic_notify_benefit);
                } else if ("8".equalsIgnoreCase(notification.getHRNotifyType())) {
                    ivIcon.setImageResource(R.drawable.ic_notify_training);
                } else if ("9".equalsIgnoreCase(notification.getHRNotifyType())) {
                    ivIcon.setImageResource(R.drawable.ic_notify_child);
                } else if ("10".equalsIgnoreCase(notification.getHRNotifyType())) {
                    ivIcon.setImageResource(R.drawable.ic_notify_maried);
                } else if ("11".equalsIgnoreCase(notification.getHRNotifyType())) {
                    ivIcon.setImageResource(R.drawable.ic_notify_bored);
                } else {
                    if (!MISACommon.isNullOrEmpty(notification.getSenderID())) {
                        JournalUtil.setAvatar(context, notification.getSenderID(), ivIcon);
                    } else {
                        ivIcon.setImageResource(R.drawable.ic_ismac);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Sets the content text, time label, background and icon from one notification, then
         * records the position as the row tag. All steps share one try, so an exception stops the
         * remaining steps for that row.
         */
        public void bind(Notification notification, int position) {
            try {

                if (!MISACommon.isNullOrEmpty(notification.getNotificationContent())) {
                    // Each replace runs on the result of the one before. Span markers from string
                    // resources become bold markers, the title div literal and the div markers
                    // from resources are removed, and carriage returns and line feeds are dropped.
                    // Html.fromHtml then renders the bold tags as styled text.
                    String content = notification.getNotificationContent().replace(context.getString(R.string.key_span_open), context.getString(R.string.key_bold_open)).replace(context.getString(R.string.key_span_open_double), context.getString(R.string.key_bold_open)).replace(context.getString(R.string.key_span_open_double_1), context.getString(R.string.key_bold_open))
                            .replace(context.getString(R.string.key_span_open_bold), context.getString(R.string.key_bold_open)).replace(context.getString(R.string.key_span_close), context.getString(R.string.key_bold_close)).replace("<div class='title' >", "")
                            .replace(context.getString(R.string.key_div_open), "").replace(context.getString(R.string.key_div_close), "")
                            .replace("\r", "").replace("\n", "");
                    tvContent.setText(Html.fromHtml(content));
                } else {
                    // Null or empty content clears the text, so a recycled row does not keep the
                    // previous item's content.
                    tvContent.setText("");
                }
                if (notification.getCreatedDate() != null) {
                    // DateTimeUtils turns createdDate into a relative label; a null date clears
                    // the field so a recycled row shows no stale time.
                    tvTime.setText(DateTimeUtils.getTimeAgoLabel(context, notification.getCreatedDate()));
                } else {
                    tvTime.setText("");
                }
                /**
                 * Cập nhật màu nền theo item đã Readed or not Readed
                 */
                if (!notification.isRead() && MISACommon.isNullOrEmpty(notification.getHRNotifyType())) {
                    // The tinted background applies only to unread items with no HR type; a
                    // notification with an HR type stays white even when unread.
                    contentView.setBackgroundResource(R.drawable.bg_primary_20_no_border_selector);
                } else {
                    contentView.setBackgroundResource(R.drawable.bg_white_no_border_selector);
                }
                // The literal is the receiver, so a null notification ID does not throw. Its case
                // is ignored.
                if ("BIRTHDAY_ID".equalsIgnoreCase(notification.getNotificationID())) {
                    ivIcon.setImageResource(R.drawable.ic_notify_birthday);
                } else if (!MISACommon.isNullOrEmpty(notification.getNotificationLink())) {
                    // Icon priority is the birthday ID first, then link keywords, then type codes.
                    // The contains checks are case-sensitive and tried in order, so a link holding
                    // both "TaskDetails" and "Attendance" gets the task icon.
                    if (notification.getNotificationLink().contains("MissionAllowance")) {
                        ivIcon.setImageResource(R.drawable.ic_notify_mission);
                    } else if (notification.getNotificationLink().contains("TaskDetails")) {
                        ivIcon.setImageResource(R.drawable.ic_notify_task);
                    } else if (notification.getNotificationLink().contains("Attendance")) {
                        ivIcon.setImageResource(R.drawable.ic_absent);
                    } else if (notification.getNotificationLink().contains("OverTime")) {
                        ivIcon.setImageResource(R.drawable.ic_notify_overtime);
                    } else {
                        // Types 20 to 39 are listed as strings and matched through String.valueOf.
                        // For example, type 25 becomes "25", is found, and shows the sender
                        // avatar; type 40 is not found and falls through to the opportunity pool
                        // check below.
                        String notificationUserName = "20;21;22;23;24;25;26;27;28;29;30;31;32;33;34;35;36;37;38;39";
                        ArrayList<String> notificationUsername = new ArrayList<>();
                        for (String s : notificationUserName.split(";")) {
                            notificationUsername.add(s);
                        }
                        if (notificationUsername.contains(String.valueOf(notification.getNotificationType()))) {
                            // Without a sender ID there is no avatar to load, so the default icon
                            // is shown.
                            if (!MISACommon.isNullOrEmpty(notification.getSenderID())) {
                                JournalUtil.setAvatar(context, notification.getSenderID(), ivIcon);
                            } else {
                                ivIcon.setImageResource(R.drawable.ic_ismac);
                            }
                        } else if (notification.getNotificationType() == 4) {
                            // Mission
                            ivIcon.setImageResource(R.drawable.ic_notify_mission);
                        } else if (notification.getNotificationType() == 5) {
                            // When a link is present, type 5 shares the absent icon used for
                            // "Attendance" links.
                            ivIcon.setImageResource(R.drawable.ic_absent);
                        } else if (notification.getNotificationType() == 18) {
                            // Học
                            ivIcon.setImageResource(R.drawable.ic_notify_training);
                        } else if (notification.getNotificationType() == 700) {
                            // Biếu
                            ivIcon.setImageResource(R.drawable.ic_notify_gift);
                        } else if (notification.getNotificationType() == 701) {
                            ivIcon.setImageResource(R.drawable.ic_notify_gift);
                        } else if (notification.getNotificationType() == 40) {
                            // Opportunity Pool
                            ivIcon.setImageResource(R.drawable.ic_notify_opportunity_pool);
                        } else {
                            // Any other type that comes with a link gets the default icon;
                            // setIconForNotify is not used on this branch.
                            ivIcon.setImageResource(R.drawable.ic_ismac);
                        }
                    }
                }
                else if (notification.getNotificationType() == 700) {
                    // Biếu
                    ivIcon.setImageResource(R.drawable.ic_notify_gift);
                } else if (notification.getNotificationType() == 701) {
                    ivIcon.setImageResource(R.drawable.ic_notify_gift);
                } else if (notification.getNotificationType() == 40) {
                    // Opportunity Pool
                    ivIcon.setImageResource(R.drawable.ic_notify_opportunity_pool);
                } else if (notification.getNotificationType() == 2 || notification.getNotificationType() == 115) {
                    // Here 2 is the notification type, not the HR type "2" that setIconForNotify
                    // maps to the welcome icon.
                    ivIcon.setImageResource(R.drawable.ic_absent);
                } else {
                    // Reached only with no birthday ID, no link, and a type other than 700, 701,
                    // 40, 2 or 115, so the HR type decides the icon only in this case.
                    setIconForNotify(notification);
                }
                // This is set last, so if an earlier step throws, the row keeps the tag from its
                // previous bind, or none.
                contentView.setTag(position);
            } catch (Exception e) {
                // The row is left partly bound, and the exception is not rethrown to RecyclerView.
                MISACommon.handleException(e);
            }
        }
    }
}
