/*
 * Shows a list of employees, each row with an avatar and a short display name, and lets the user
 * remove entries once remove mode is on. A long press on a row turns the mode on, but only when
 * more than one entry is present. It then tells the listener the pressed position and redraws, so
 * every row shows its remove icon. Tapping a remove icon opens a confirmation dialog; on OK the
 * entry at that row's position is dropped from the inherited data list, the list is redrawn and
 * the listener is told. Row positions reach the click handlers through view tags set in bind.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EmployeeSendSmsAdapter extends AbstractListAdapter<EmployeeEntity, EmployeeSendSmsAdapter.ViewHolder> {
    /**
     * Shared by every row: when true, each bound row shows its remove icon. A long press sets it,
     * and only setEnableRemove can clear it.
     */
    private boolean                     isEnableRemove;
    /**
     * Receives the remove-mode and removal events; it may be null, because every call on it is
     * guarded.
     */
    private IEmployeeSendSmsAdapterListener mIListener;

    public boolean isEnableRemove() {
        return isEnableRemove;
    }

    public void setEnableRemove(boolean enableRemove) {
        isEnableRemove = enableRemove;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All per-row drawing is left to the holder, which also stores the position as a tag for
        // the click handlers.
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_employee_send_sms, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private ImageView ivAvatar;
        private TextView tvName;
        private ImageView ivRemove;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                contentView = itemView;
                ivAvatar = itemView.findViewById(R.id.ivAvatar);
                tvName = itemView.findViewById(R.id.tvName);
                ivRemove = itemView.findViewById(R.id.ivRemove);
                // Both listeners are fields of this holder and are initialised after super()
                // returns but before the rest of this body runs, so they are already non-null
                // here.
                contentView.setOnLongClickListener(enableRemove);
                ivRemove.setOnClickListener(removeListener);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        public void bind(EmployeeEntity entity, int position) {
            try {
                if (!MISACommon.isNullOrEmpty(entity.LastName)) {
                    // A last name equal to the employee_action_dialog_male string, ignoring case,
                    // gets a prefix: the last word of the middle name, or of the first name when
                    // there is no middle name. For example, a middle name of "Van An" gives "An"
                    // followed by a space and the last name.
                    if (entity.LastName.equalsIgnoreCase(context.getString(R.string.employee_action_dialog_male))) {
                        String lastName = MISACommon.isNullOrEmpty(entity.MiddleName) ? entity.FirstName : entity.MiddleName;
                        String[] lastNameArr = lastName.split(" ");
                        lastName = MISACommon.getStringData(lastNameArr[lastNameArr.length - 1]) + " " + entity.LastName;
                        tvName.setText(lastName);
                    } else
                        tvName.setText(entity.LastName);
                } else
                    tvName.setText("");
                JournalUtil.setAvatar(context, entity.EmployeeID, ivAvatar);
                // Visibility is set both ways on every bind because a recycled row keeps whatever
                // state its previous item left.
                if (isEnableRemove)
                    ivRemove.setVisibility(View.VISIBLE);
                else
                    ivRemove.setVisibility(View.GONE);
                // Both tags hold the adapter position, which the long-press and remove handlers
                // read back and cast to int.
                contentView.setTag(position);
                ivRemove.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private View.OnLongClickListener enableRemove = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Remove mode is entered only from the off state and only with at least two
                // entries, so a lone entry can't be offered for removal. Returning false leaves
                // the long click unconsumed.
                if (!isEnableRemove && getData().size() > 1) {
                    isEnableRemove = true;
                    int position = (int) v.getTag();
                    if (mIListener != null)
                        mIListener.onEnableRemove(position);
                    notifyDataSetChanged();
                }
                return false;
            }
        };

        private View.OnClickListener removeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int position = (int) v.getTag();
                    // The position comes from the tag written at bind time; when no entry is found
                    // there, no dialog is shown.
                    EmployeeEntity entity = EmployeeSendSmsAdapter.this.getItem(position);
                    if (entity != null) {
                        // The context is cast to AppCompatActivity to reach its fragment manager,
                        // so this adapter must be built with such an activity.
                        new AlertDialogFragment(null, String.format(context.getString(R.string.send_sms_remove_confirm), MISACommon.getStringData(entity.FullName)), context.getString(R.string.string_OK), context.getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                            @Override
                            public void onClickPostive() {
                                try {
                                    // Removes by the index captured when the icon was tapped, then
                                    // redraws every row so the tags are renumbered to the
                                    // shortened list.
                                    getData().remove(position);
                                    notifyDataSetChanged();
                                    if (mIListener != null)
                                        mIListener.onRemoveDone();
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }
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
                        }).show(((AppCompatActivity) context).getSupportFragmentManager(), null);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    /**
     * The listener may be null.
     */
    public EmployeeSendSmsAdapter(Context context, IEmployeeSendSmsAdapterListener mIListener) {
        super(context);
        this.mIListener = mIListener;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Callback to the hosting screen: onEnableRemove gets the long-pressed position, and
     * onRemoveDone runs after a confirmed removal and redraw.
     */
    public interface IEmployeeSendSmsAdapterListener {
        void onEnableRemove(int position);

        void onRemoveDone();
    }
}
