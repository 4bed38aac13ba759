/*
 * Shows a list of employee notifications, one row per Notification, with an avatar, a name line, a
 * description, action icons and a comment box. onCreateViewHolder inflates
 * item_employee_notification, and the ViewHolder constructor wires every listener once per holder.
 * bind then fills the row for a position and tags each clickable view with that position, which
 * the listeners read back to index the adapter's data. Employee rows are looked up by ID through
 * the stored procedure dbo.Proc_GetEmployeeByID, both while binding and when an action icon is
 * clicked. Typed comments are written back into the Notification, and SMS, chat, call and comment
 * actions go to the listener passed to the constructor.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.Notification;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;

/**
 * @Description: Adapter thông báo của nhân viên
 */
public class EmployeeNotificationAdapter extends AbstractListAdapter<Notification, EmployeeNotificationAdapter.ViewHolder> {
    /**
     * May be null; every click handler checks it before calling, so a null listener makes the SMS,
     * chat, call and send icons do nothing.
     */
    private IEmployeeNotificationAdapterListener mIListener;

    /**
     * Khởi tạo contructor
     *
     * @param pContext
     * @param pListener
     */
    public EmployeeNotificationAdapter(Context pContext, IEmployeeNotificationAdapterListener pListener) {
        super(pContext);
        mIListener = pListener;
    }

    /**
     * gắn dữ liệu vào holder
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull EmployeeNotificationAdapter.ViewHolder holder, int position) {
        // mData is the adapter's list inherited from the base class, and the position is passed on
        // so bind can tag the row's views with it.
        holder.bind(mData.get(position), position);
    }

    /**
     * Tạo view holder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches the row view itself.
        return new ViewHolder(mInflater.inflate(R.layout.item_employee_notification, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }


    /**
     * An inner (non-static) class, so its listeners can reach the outer adapter's mData, context
     * and mIListener directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvDescription;
        private ImageView ivAvatar, ivMore, ivSms, ivChat, ivCall, ivStatus, ivSend;
        private View contentView;
        private EditText tvComment;
        private LinearLayout lnAction, lnEmployeeAction, lnComment;

        /**
         * Finds every view and installs all listeners here, once per holder. No listener captures
         * a Notification; each reads the row position from a view tag at event time, so the
         * listeners stay correct when the holder is recycled for another position.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            try {
                contentView = itemView;
                tvName = itemView.findViewById(R.id.tvName);
                tvDescription = itemView.findViewById(R.id.tvDescription);
                ivAvatar = itemView.findViewById(R.id.ivAvatar);
                ivMore = itemView.findViewById(R.id.ivMore);
                ivSms = itemView.findViewById(R.id.ivSms);
                ivChat = itemView.findViewById(R.id.ivChat);
                ivCall = itemView.findViewById(R.id.ivCall);
                tvComment = itemView.findViewById(R.id.tvComment);
                ivStatus = itemView.findViewById(R.id.ivStatus);
                ivSend = itemView.findViewById(R.id.ivSend);
                lnAction = itemView.findViewById(R.id.lnAction);
                lnEmployeeAction = itemView.findViewById(R.id.lnEmployeeAction);
                lnComment = itemView.findViewById(R.id.lnComment);

                contentView.requestFocus();
                ivSms.setOnClickListener(smsListener);
                ivChat.setOnClickListener(chatListener);
                ivCall.setOnClickListener(callListener);
                ivSend.setOnClickListener(commentListener);

                //khi focus comment
                tvComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        // Focus in the comment box hides chat and call and shows the more icon.
                        // Losing focus restores chat and call.
                        if (b) {
                            showMoreIcon();
                        } else {
                            hideMoreIcon();
                        }
                    }
                });

                //Nhấn vào more : hiện lại icon chat, gọi điện
                ivMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping more brings chat and call back without clearing focus or the
                        // typed text.
                        hideMoreIcon();
                    }
                });

                //Thay đổi comment khi text comment thay đổi
                tvComment.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            // The tag is the position set by bind. If the text changes before any
                            // bind has tagged the box, unboxing the null tag throws and
                            // handleException takes it.
                            int pos = (Integer) tvComment.getTag();
                            // Stores the trimmed text on the Notification, so a half-typed comment
                            // survives scrolling: bind puts getComment() back into the box when
                            // the holder is reused.
                            mData.get(pos).setComment(tvComment.getText().toString().trim());

                            // Typing also switches to the more icon, as gaining focus does, so
                            // chat and call stay hidden while editing.
                            if (ivMore.getVisibility() == View.GONE) {
                                showMoreIcon();
                            }

                            // The send icon is shown only while the trimmed text is non-empty. For
                            // example, "  " hides it and " ok " shows it.
                            if (MISACommon.isNullOrEmpty(tvComment.getText().toString().trim())) {
                                ivSend.setVisibility(View.GONE);
                            } else {
                                ivSend.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                });

                contentView.setOnClickListener(onDetailEmployee);


            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        /**
         * Hiển thị chi tiết nhân viên
         */
        private View.OnClickListener onDetailEmployee = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int pos = (Integer) view.getTag();
                    // Opens detail only when the notification has an employee ID and the
                    // permission check passes. The cast requires the adapter's context to be an
                    // Activity; any other context throws, the exception is handled, and nothing
                    // opens.
                    if (mData.get(pos).getEmployeeID() != null && ContextCommon.isHaveContactPermissionWithToast((Activity) context, mData.get(pos).getEmployeeID())) {
                        Intent intent = new Intent(context, EmployeeDetailActivity.class);
                        List<String> idList = new ArrayList<>();
                        idList.add(mData.get(pos).getEmployeeID());
                        // Looks the employee up again through ContextCommon rather than the
                        // holder's getEmployee, using the same procedure name. No activity starts
                        // when it returns null or an empty list.
                        List<EmployeeEntity> lst = ContextCommon.getEmployee(idList, "dbo.Proc_GetEmployeeByID");
                        if (lst != null && !lst.isEmpty()) {
                            // EmployeeDetailActivity receives the first returned row under the key
                            // KEY_EMPLOYEE.
                            intent.putExtra("KEY_EMPLOYEE", lst.get(0));
                            context.startActivity(intent);
                        }
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };

        /**
         * nhắn tin cho nhân viên
         */
        private View.OnClickListener smsListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    // The position is read from the tag twice, once for the permission check and
                    // once for the lookup; both read the same tag set by bind.
                    if (ContextCommon.isHaveContactPermissionWithToast((Activity) context, mData.get((int) view.getTag()).getEmployeeID())) {
                        int pos = (Integer) view.getTag();
                        EmployeeEntity emp = getEmployee(getAdapter().mData.get(pos).getEmployeeID());
                        // The notification type string is parsed as an int. A non-numeric type
                        // throws NumberFormatException, which is handled, and no callback is made.
                        if (mIListener != null && emp != null)
                            mIListener.onSmsSelected(Integer.valueOf(mData.get(pos).getHRNotifyType()), emp);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };

        /**
         * nhắn tin chat cho nhân viên
         */
        private View.OnClickListener chatListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int pos = (Integer) view.getTag();
                    // Hands the employee to the listener only when the database lookup finds a
                    // row.
                    EmployeeEntity emp = getEmployee(getAdapter().mData.get(pos).getEmployeeID());
                    if (mIListener != null && emp != null)
                        mIListener.onChatSelected(emp);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };

        /**
         * gọi điện cho nhân viên
         */
        private View.OnClickListener callListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    if (ContextCommon.isHaveContactPermissionWithToast((Activity) context, mData.get((int) view.getTag()).getEmployeeID())) {
                        int pos = (Integer) view.getTag();
                        // Same flow as SMS but without the type argument: a permission check, then
                        // a lookup, then the callback only for a non-null employee.
                        EmployeeEntity emp = getEmployee(getAdapter().mData.get(pos).getEmployeeID());
                        if (mIListener != null && emp != null)
                            mIListener.onCallSelected(emp);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };

        /**
         * bình luận thêm vào thông báo
         */
        private View.OnClickListener commentListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int pos = (Integer) view.getTag();
                    // Only the position is passed. The typed text is already on mData.get(pos)
                    // through the TextWatcher.
                    if (mIListener != null)
                        mIListener.onCommentSelected(pos);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };

        /**
         * lấy thông tin nhân viên theo ID
         *
         * @param employeeID
         * @return
         */
        private EmployeeEntity getEmployee(String employeeID) {
            // Builds a one-element parameter list for the stored procedure. The call runs
            // synchronously on whatever thread calls it, which for bind and the click handlers is
            // the UI thread.
            List<String> idList = new ArrayList<>();
            idList.add(employeeID);
            try {
                // Returns the first matching row. A null or empty result, or any exception raised
                // by the query, yields null, and callers skip their action on null.
                List<EmployeeEntity> lst = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", idList, EmployeeEntity.class);
                if (lst != null && !lst.isEmpty()) {
                    return lst.get(0);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            return null;
        }

        /**
         * ẩn more icon
         */
        private void hideMoreIcon() {
            // Default action layout: chat and call are visible and the more toggle is gone.
            // showMoreIcon is its exact inverse.
            ivChat.setVisibility(View.VISIBLE);
            ivCall.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.GONE);
        }

        /**
         * hiện more icon
         */
        private void showMoreIcon() {
            ivChat.setVisibility(View.GONE);
            ivCall.setVisibility(View.GONE);
            ivMore.setVisibility(View.VISIBLE);
        }

        /***
         * Gán dữ liệu cho từng bản ghi
         * @param notification
         * @param position
         */
        public void bind(Notification notification, int position) {
            try {
                // Tagged before setText runs later in this method. That call fires the
                // TextWatcher, and with the recycled holder's old tag the watcher would write this
                // notification's comment into another item.
                tvComment.setTag(position);
                // One database lookup per bind. A null result falls through to the notification's
                // own gender and name fields further down.
                EmployeeEntity employeeEntity = getEmployee(notification.getEmployeeID());

                // Types "11" and "4" use a fixed drawable and hide the name line. Type "3" and all
                // other types load the employee's avatar and show the name. Only type "4" also
                // hides the employee action group.
                if ("11".equalsIgnoreCase(notification.getHRNotifyType())) {
                    ivAvatar.setImageResource(R.drawable.ic_notify_bored);
                    tvName.setVisibility(View.GONE);
                    lnEmployeeAction.setVisibility(View.VISIBLE);
                } else if ("4".equalsIgnoreCase(notification.getHRNotifyType())) {
                    ivAvatar.setImageResource(R.drawable.ic_notify_accomplishment);
                    lnEmployeeAction.setVisibility(View.GONE);
                    tvName.setVisibility(View.GONE);
                } else if ("3".equalsIgnoreCase(notification.getHRNotifyType())) {
                    JournalUtil.setAvatar(context, notification.getEmployeeID(), ivAvatar);
                    tvName.setVisibility(View.VISIBLE);
                    lnEmployeeAction.setVisibility(View.VISIBLE);
                } else {
                    JournalUtil.setAvatar(context, notification.getEmployeeID(), ivAvatar);
                    tvName.setVisibility(View.VISIBLE);
                    lnEmployeeAction.setVisibility(View.VISIBLE);

                }

                // Gender code "0" maps to the male label and any other non-empty code to the
                // female label. For type "9" the male label is swapped for the with-wife label.
                // The result fills employee_notify_name as (label, FullName). With an empty
                // FullName the name view is cleared.
                String gender = "";
                tvName.setText("");
                if (employeeEntity != null) {
                    if (!MISACommon.isNullOrEmpty(employeeEntity.FullName)) {
                        gender = employeeEntity.Gender;
                        if (MISACommon.isNullOrEmpty(gender)) {
                            gender = "";
                        } else
                            gender = gender.equalsIgnoreCase("0") ? context.getString(R.string.employee_notify_male) : context.getString(R.string.employee_notify_female);
                        String genderWithWife;
                        if (notification.getHRNotifyType().equalsIgnoreCase("9") && gender.equalsIgnoreCase(context.getString(R.string.employee_notify_male))) {
                            genderWithWife = context.getString(R.string.employee_notify_male_with_wife);
                            gender = genderWithWife;
                        }
                        gender = String.format(context.getString(R.string.employee_notify_name), gender, employeeEntity.FullName);
                        tvName.setText(Html.fromHtml(gender));
                    }
                } else {
                    // Fallback when no employee row is found. The notification's gender is
                    // compared directly with the male label string, and a null gender becomes an
                    // empty label. Unlike the entity branch, this runs even when the employee name
                    // is empty. For example, type "9" with a gender equal to the male label uses
                    // the with-wife label.
                    gender = notification.getGender() == null ? "" : notification.getGender();
                    if (notification.getHRNotifyType().equalsIgnoreCase("9")
                            && !MISACommon.isNullOrEmpty(gender)
                            && gender.equalsIgnoreCase(context.getString(R.string.employee_notify_male))) {
                        String genderWithWife;
                        genderWithWife = context.getString(R.string.employee_notify_male_with_wife);
                        gender = genderWithWife;
                    }
                    gender = String.format(context.getString(R.string.employee_notify_name), gender, notification.getEmployeeName());
                    tvName.setText(Html.fromHtml(gender));
                }

                if (!MISACommon.isNullOrEmpty(notification.getNotificationContent())) {
                    String desc = notification.getNotificationContent();
                    // Removes a single trailing CRLF, so "abc\r\n" becomes "abc". Only one pair is
                    // stripped.
                    if (desc.endsWith("\r\n")) {
                        desc = desc.substring(0, desc.length() - 2);
                    }
                    //bỏ tag html
                    desc = desc.replace(context.getString(R.string.key_div_open), "").replace(context.getString(R.string.key_div_close), "");
                    tvDescription.setText(Html.fromHtml(desc));
                }

                // Type "3" rows hide the whole action row, even though their employee action group
                // was made visible above.
                if ("3".equalsIgnoreCase(notification.getHRNotifyType())) {
                    lnAction.setVisibility(View.GONE);
                } else {
                    lnAction.setVisibility(View.VISIBLE);
                }

                // A commented notification locks the box: it is disabled, unfocusable, cleared,
                // dimmed to half alpha and given the commented hint. The status icon switches to
                // the done drawable.
                if (notification.isCommented()) { //da comment
                    tvComment.setEnabled(false);
                    tvComment.setFocusable(false);
                    tvComment.clearFocus();
                    ivStatus.setImageResource(R.drawable.ic_notify_done);
                    tvComment.setText("");
                    tvComment.setHint(context.getString(R.string.employee_notify_commented));
                    tvComment.setAlpha(0.5f);
                    // The keyboard is hidden on every bind in both branches, so scrolling rows
                    // into view dismisses any open keyboard.
                    ContextCommon.hideKeyBoard(context);
                    hideMoreIcon();
                } else {
                    tvComment.setEnabled(true);
                    tvComment.setFocusable(true);
                    ivStatus.setImageResource(R.drawable.icon_notify_send_disable);
                    tvComment.setHint(context.getString(R.string.create_comment_string));
                    // Restores the comment typed earlier for this item. Through the watcher, this
                    // also sets the send icon's visibility from the restored text.
                    tvComment.setText(notification.getComment());
                    ContextCommon.hideKeyBoard(context);
                    tvComment.setAlpha(1);
                    // Setting the text runs the watcher, which shows the more icon as typing does;
                    // the row starts with chat and call shown.
                    hideMoreIcon();
                }

                // Types "4" and "11", the ones with a fixed avatar, get 15sp description text;
                // every other type gets 13sp.
                if ("4".equalsIgnoreCase(notification.getHRNotifyType()) ||
                        "11".equalsIgnoreCase(notification.getHRNotifyType())) {
                    tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                // The tags are set last (tvComment's also at the start, before its text changes).
                // Every listener reads its position from them.
                contentView.setTag(position);
                ivSms.setTag(position);
                ivChat.setTag(position);
                ivCall.setTag(position);
                tvComment.setTag(position);
                ivSend.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }

        /**
         * get Adapter notification nhân viên
         *
         * @return
         */
        final EmployeeNotificationAdapter getAdapter() {
            // Gives the listeners an explicit handle to the outer adapter. getAdapter().mData is
            // the same list that plain mData refers to.
            return EmployeeNotificationAdapter.this;
        }
    }

    /**
     * Các hàm bắt sự kiện thông báo nhân viên
     */
    public interface IEmployeeNotificationAdapterListener {
        /***
         * sms cho nhan vien
         */
        void onSmsSelected(int type, EmployeeEntity employee);

        /***
         * chat cho nhan vien
         */
        void onChatSelected(EmployeeEntity employee);

        /***
         *  Gọi điện cho nhân viên
         */
        void onCallSelected(EmployeeEntity employee);

        /***
         * Bình luận thông báo
         */
        void onCommentSelected(int pos);
    }
}
