/*
 * Lists EmployeeFollower records as item_list_followed rows showing an avatar, the full name, the
 * organization path and a follow or unfollow button. The records, the inflater and the context
 * come from AbstractListAdapter as mData, mInflater and context. Each row stores its position as a
 * tag on the name and button views, and the click listeners read that tag to find the record in
 * mData at tap time. A tap on the button passes the record to IListFollowedListener, while a tap
 * on the name opens EmployeeDetailActivity if ContextCommon's contact check passes.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.EmployeeFollower;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;

public class ListFollowedAdapter extends AbstractListAdapter<EmployeeFollower, ListFollowedAdapter.ViewHolder> {
    //region param
    private IListFollowedListener mIListener;
    //endregion

    public ListFollowedAdapter(Context context, IListFollowedListener mIListener) {
        super(context);
        // May be null; then a button tap reaches no listener.
        this.mIListener = mIListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_list_followed, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Receives the tapped record and its position. The same callback serves both follow and
     * unfollow, because the button's label depends only on isAllowed.
     */
    public interface IListFollowedListener {
        void onUnFollowed(EmployeeFollower employee, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private ImageView ivAvatar;
        private TextView tvEmployeeName;
        private TextView tvPosition;
        private TextView tvUnFollowed;

        /**
         * Listeners are attached once for each holder; the row they act on is decided at click
         * time from the view tags that bind sets.
         */
        public ViewHolder(View view) {
            super(view);
            //init View
            contentView = view;
            ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
            tvEmployeeName = (TextView) view.findViewById(R.id.tvEmployeeName);
            tvPosition = (TextView) view.findViewById(R.id.tvPosition);
            tvUnFollowed = (TextView) view.findViewById(R.id.tvUnFollowed);
            //Set Listener
            tvEmployeeName.setOnClickListener(employeeListener);
            tvUnFollowed.setOnClickListener(unFollowedListener);
        }

        /**
         * Fills the row and refreshes both tags, so a recycled holder's listeners point at its new
         * position.
         */
        public void bind(EmployeeFollower follower, int position){
            try {
                JournalUtil.setAvatar(context, follower.getAllowedPerson(), ivAvatar);
                tvEmployeeName.setText(follower.getFullName());
                tvPosition.setText(MISACommon.getStringData(follower.getOrganizationUnitMapPath()));
                // When isAllowed is true the button shows the unfollow label in gray on the white
                // border style; when false it shows the follow label in white on
                // bg_primary_border_radius_selector. Both branches set the text, background and
                // color, so a recycled row never keeps the other style.
                if (follower.isAllowed()) {
                    tvUnFollowed.setText(context.getString(R.string.string_un_follow));
                    tvUnFollowed.setBackgroundResource(R.drawable.bg_white_border_radius_selector);
                    tvUnFollowed.setTextColor(context.getResources().getColor(R.color.color_text_gray_description));
                } else {
                    tvUnFollowed.setText(context.getString(R.string.string_follow));
                    tvUnFollowed.setBackgroundResource(R.drawable.bg_primary_border_radius_selector);
                    tvUnFollowed.setTextColor(context.getResources().getColor(R.color.white));
                }
                tvEmployeeName.setTag(position);
                tvUnFollowed.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        private View.OnClickListener unFollowedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    // Unboxes the position that bind stored, and that position is used to look up
                    // the record in mData.
                    int tag = (int) v.getTag();
                    if (mIListener != null) {
                        mIListener.onUnFollowed(mData.get(tag), tag);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        private View.OnClickListener employeeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int tag = (int) v.getTag();
                    // The cast requires the adapter's context to be an Activity. The detail screen
                    // opens only when the check on the allowed person's id passes.
                    if (ContextCommon.isHaveContactPermissionWithToast((Activity) context,mData.get(tag).getAllowedPerson())){
                        EmployeeEntity employeeEntity = new EmployeeEntity();
                        // Only EmployeeID is filled in; the detail screen receives this entity
                        // under the extra key KEY_EMPLOYEE.
                        employeeEntity.EmployeeID = mData.get(tag).getAllowedPerson();
                        Intent intent = new Intent(context, EmployeeDetailActivity.class);
                        intent.putExtra("KEY_EMPLOYEE", employeeEntity);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }
}
