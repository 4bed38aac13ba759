/*
 * Lists calendar-reminder tasks, each with a priority colour, a subject, and either a full-day
 * label or the finish time; a row can be opened or deleted. A long press on the main area reveals
 * a delete panel. The next tap on the main area hides that panel instead of opening the task, and
 * a tap on the panel reports deletion. bind writes the row position into the tags of both the main
 * area and the delete panel. Every click handler reads that tag to look up the entity in the shown
 * data before calling TaskCalendarListener.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.TaskCalendarEntity;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * adapter hiển thị danh sách công việc nhắc lịch
 */
public class TaskCalendarAdapter extends AbstractListAdapter<TaskCalendarEntity, TaskCalendarAdapter.ViewHolder> {
    /**
     * Callback for opening and deleting. When it is null, taps still toggle the panel, but nothing
     * is reported.
     */
    private TaskCalendarListener mIListener;

    public TaskCalendarAdapter(Context context, TaskCalendarListener listener) {
        super(context);
        this.mIListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_task_calendar, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private View viewPriority;
        private LinearLayout lnMain;
        private LinearLayout lnContent;
        private TextView tvTaskName;
        private TextView tvDeadline;
        private RelativeLayout rlDelete;

        /**
         * Listeners are attached once per holder; bind only refreshes content and tags, so the
         * handlers always act on the row currently bound.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            viewPriority = contentView.findViewById(R.id.viewPriority);
            lnMain = contentView.findViewById(R.id.lnMain);
            lnContent = contentView.findViewById(R.id.lnContent);
            tvTaskName = contentView.findViewById(R.id.tvTaskName);
            tvDeadline = contentView.findViewById(R.id.tvDeadline);
            rlDelete = contentView.findViewById(R.id.rlDelete);
            rlDelete.setOnClickListener(deleteListener);
            lnMain.setOnClickListener(clickListener);
            lnMain.setOnLongClickListener(longClickListener);
        }

        /**
         * Tap on the main area: either dismisses a revealed delete panel or reports the task as
         * selected, never both.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    // A visible panel is treated as a pending delete choice. The first tap only
                    // dismisses it, and a later tap opens the task.
                    if (rlDelete.getVisibility() == View.VISIBLE) {
                        rlDelete.setVisibility(View.GONE);
                    } else {
                        // Position comes from the tag bind set on lnMain and indexes the list
                        // currently shown.
                        int position = (int) view.getTag();
                        TaskCalendarEntity entity = getData().get(position);
                        if (mIListener != null) {
                            mIListener.onSelected(entity);
                        }
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };

        /**
         * Tap on the revealed panel. It passes both the entity and its position in the shown list
         * to onDelete.
         */
        private View.OnClickListener deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    // The tag on rlDelete is set in bind to the same position as lnMain, so this
                    // reports the same task the row displays.
                    int position = (int) view.getTag();
                    TaskCalendarEntity entity = getData().get(position);
                    if (mIListener != null) {
                        mIListener.onDelete(entity, position);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };

        /**
         * Long press only reveals the panel. Returning true consumes the press, so no ordinary
         * click is fired from it.
         */
        private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    rlDelete.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
                return true;
            }
        };

        /**
         * Returns true only when both dates parse, the start is at 00:00, and the finish is at
         * 23:59 in the device's default time zone; seconds are ignored. For example, start 00:00
         * with finish 23:59 gives true, while finish 23:30 gives false. Any parse failure is
         * caught and yields false, so bind then shows the finish time.
         */
        private boolean isFullDay(String startDate, String finishDate) {
            boolean result = false;
            try {
                Calendar startCal = Calendar.getInstance();
                startCal.setTime(DateTimeUtils.getDateFromString(startDate).toDate());
                Calendar finishCal = Calendar.getInstance();
                finishCal.setTime(DateTimeUtils.getDateFromString(finishDate).toDate());
                if (startCal.get(Calendar.HOUR_OF_DAY) == 0 && startCal.get(Calendar.MINUTE) == 0 &&
                        finishCal.get(Calendar.HOUR_OF_DAY) == 23 && finishCal.get(Calendar.MINUTE) == 59) {
                    result = true;
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            return result;
        }

        public void bind(TaskCalendarEntity item, int position) {
            try {
                // Values 1, 2 and 3 pick green, primary and red for both the priority strip and
                // the row background. Any other value falls back to white.
                switch (item.getTaskIsImportant()){
                    case 1:
                        viewPriority.setBackgroundColor(context.getResources().getColor(R.color.green));
                        lnMain.setBackgroundResource(R.drawable.bg_green_15_no_border_selector);
                        break;
                    case 2:
                        viewPriority.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                        lnMain.setBackgroundResource(R.drawable.bg_primary_15_no_border_selector);
                        break;
                    case 3:
                        viewPriority.setBackgroundColor(context.getResources().getColor(R.color.background_red));
                        lnMain.setBackgroundResource(R.drawable.bg_red_15_no_border_selector);
                        break;
                    default:
                        viewPriority.setBackgroundColor(context.getResources().getColor(R.color.white));
                        lnMain.setBackgroundResource(R.drawable.bg_white_no_border_selector);
                        break;
                }
                tvTaskName.setText(MISACommon.getStringData(item.getSubject()));
                // Full-day tasks show a fixed label. Other tasks show the finish time as HH:mm,
                // substituted into the deadline string resource.
                if (isFullDay(item.getStartDate(), item.getFinishDate())) {
                    tvDeadline.setText(context.getString(R.string.task_calendar_add_full_day));
                } else {
                    tvDeadline.setText(String.format(context.getString(R.string.task_calendar_deadline),
                            DateTimeUtils.convertDateTime(item.getFinishDate(), "HH:mm")));
                }
                // Reset on every bind because holders are reused. Without it, a panel revealed on
                // one task would appear on whatever task the holder shows next.
                rlDelete.setVisibility(View.GONE);
                lnMain.setTag(position);
                rlDelete.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    @Override
    public Filter getFilter() {
        // No filtering is offered; this returns null.
        return null;
    }

    public interface TaskCalendarListener {
        void onSelected(TaskCalendarEntity entity);

        void onDelete(TaskCalendarEntity entity, int position);
    }
}
