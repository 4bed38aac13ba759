/*
 * Lists employees returned by an assistant answer, each row showing a name, a formatted line
 * combining organization unit and age, and an avatar. The tapped employee is forwarded to a
 * listener. The row index goes into the row's tag at bind, and the click handler turns it back
 * into an item through getItem. A gray separator is drawn under every row except the last.
 * getFilter returns null.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantAnswerActionEntities;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AssistantEmployeeAdapter extends AbstractListAdapter<AssistantAnswerActionEntities.ActionEmployeeEntity, AssistantEmployeeAdapter.ViewHolder> {
    /**
     * When null, taps have no effect after the disableView call.
     */
    private IAssistantEmployeeAdapterListener mIListener;

    public AssistantEmployeeAdapter(Context context, IAssistantEmployeeAdapterListener listener) {
        super(context);
        this.mIListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_assistant_employee_birthday, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivAvatar;
        private TextView tvName, tvOrganization;
        private View lineGray, contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                contentView = itemView;
                ivAvatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvOrganization = (TextView) itemView.findViewById(R.id.tvOrganization);
                lineGray = itemView.findViewById(R.id.lineGray);
                contentView.setOnClickListener(chooseItemListener);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        public void bind(AssistantAnswerActionEntities.ActionEmployeeEntity item, int position) {
            try {
                tvName.setText(MISACommon.getStringData(item.getFullName()));
                // The resource format string gets the unit name as its first argument and the age
                // as its second, each passed through getStringData first.
                tvOrganization.setText(String.format(context.getString(R.string.employee_assistant_message_birthday_description), MISACommon.getStringData(item.getOrganizationUnitName()), MISACommon.getStringData(item.getAge())));
                JournalUtil.setAvatar(context, item.getEmployeeID(), ivAvatar);

                // The last index is size minus one, e.g. with 4 items row 3 hides the separator
                // and rows 0 to 2 show it. The check uses the size at bind time, so after items
                // are appended the old last row must be rebound to show its line again.
                if (position == getData().size() - 1) {
                    lineGray.setVisibility(View.GONE);
                } else {
                    lineGray.setVisibility(View.VISIBLE);
                }
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    // This is the index stored by bind; it is unboxed and then resolved through
                    // getItem rather than a direct list lookup.
                    int position = (int) v.getTag();
                    AssistantAnswerActionEntities.ActionEmployeeEntity item = getItem(position);
                    if (mIListener != null)
                        mIListener.onClickItem(item);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    /**
     * Receives the employee whose row was tapped.
     */
    public interface IAssistantEmployeeAdapterListener {
        void onClickItem(AssistantAnswerActionEntities.ActionEmployeeEntity item);
    }
}
