/*
 * Shows the members of a chat group as swipeable rows and lets the conversation owner remove other
 * members. On each bind, it hashes the company code plus the logged-in UserID into the same form
 * as the owner and member ids. Comparing that hash with owner decides whether swipe-to-delete is
 * on. It then finds the member's employee record by scanning ChatActivity.listAllEmployee for a
 * matching hash. Each row stores its position in the tags of lnInfo and lnDelete. The click
 * listeners read that position back, take the User from mData and pass it to ItemListener.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stringee.messaging.User;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.swipe_library.SwipeLayout;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.chat.ChatActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class GroupMemberAdapter extends AbstractListAdapter<User, GroupMemberAdapter.ViewHolder> {

    private ItemListener mIListener;
    /**
     * Id of the conversation owner, in the same hashed form that bind builds for the logged-in
     * user. It is compared with both that value and each member's getUserId().
     */
    private String owner;

    /**
     * onDelete receives the member's User as stored in mData. onClick receives the employee
     * resolved by getEmployee, which is an empty new EmployeeEntity when no employee matches.
     */
    public interface ItemListener {

        void onDelete(User entity);

        void onClick(EmployeeEntity employeeEntity);
    }

    public GroupMemberAdapter(Context context, String owner, ItemListener listener) {
        super(context);
        this.mIListener = listener;
        this.owner = owner;
    }

    @Override
    public GroupMemberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_group_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is passed on so bind can tag the clickable views with it.
        holder.bind(mData.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private ImageView ivOwner;
        private TextView tvName;
        private TextView tvOrganization;
        private View contentView;
        private SwipeLayout swipeLayout;
        private LinearLayout lnInfo;
        private LinearLayout lnDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_layout);
            lnInfo = (LinearLayout) itemView.findViewById(R.id.lnInfo);
            lnDelete = (LinearLayout) itemView.findViewById(R.id.lnDelete);
            ivAvatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
            ivOwner = (ImageView) itemView.findViewById(R.id.ivOwner);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvOrganization = (TextView) itemView.findViewById(R.id.tvOrganization);


            // The listener fields are initialized before this constructor body runs, so they are
            // already non-null here.
            lnInfo.setOnClickListener(clickItemItemListener);
            lnDelete.setOnClickListener(deleteItemListener);
        }

        public void bind(User entity, int position) {
            try {
                String domain = MISACache.getInstance().getString("CompanyCode");
                // Built as hash(company code + UserID), the same way getEmployee hashes each
                // EmployeeID, so all three ids compared below share one form.
                String userId = MISACommon.encryptMD5(domain + MISACache.getInstance().getString("UserID"));

                // neu chu hoi thoai la minh thi hien thi xoa, cac TH doi luu dong
                // khong chu hoi thoai ko duoc phep xoa luu dong
                if (userId.equalsIgnoreCase(owner)) {
                    // neu chu hoi thoi la minh thi khong cho phep xoa chinh minh
                    // neu khong thi cho phep xoa
                    if (entity.getUserId().equalsIgnoreCase(userId)) {
                        // Swipe is on in only one case: the current user owns the conversation and
                        // this row is someone else. Example: owner == userId and the row's id
                        // equals userId gives false; owner != userId gives false for every row.
                        swipeLayout.setSwipeEnabled(false);
                    } else {
                        swipeLayout.setSwipeEnabled(true);
                    }

                } else {
                    swipeLayout.setSwipeEnabled(false);
                }

                // Runs on every bind because the holder is reused for other members.
                swipeLayout.setOffset(0);

                // lay thong tin nhan vien
                EmployeeEntity employeeEntity = getEmployee(entity, domain);
                JournalUtil.setAvatar(context, employeeEntity.EmployeeID, ivAvatar);
                // The crown icon compares the row's id with owner directly, so it marks the
                // owner's row whoever is viewing.
                ivOwner.setVisibility(entity.getUserId().equalsIgnoreCase(owner) ? View.VISIBLE : View.GONE);
                tvName.setText(MISACommon.getStringData(employeeEntity.FullName));
                tvOrganization.setText(MISACommon.getStringData(employeeEntity.OrganizationUnitName));
                // The tags are rewritten on each bind so a recycled holder's listeners resolve the
                // row now shown.
                lnInfo.setTag(position);
                lnDelete.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        // lay thong tin nhan vien tu user
        private EmployeeEntity getEmployee(User entity, String domain) {
            // Fallback result when no employee hash matches or the loop throws. If the list is
            // null, the for-each throws, the catch logs it, and this empty entity is returned.
            EmployeeEntity employee = new EmployeeEntity();
            try {
                for (EmployeeEntity itemEntity : ChatActivity.listAllEmployee) {
                    // Linear scan that hashes every employee until a match, so each bind costs one
                    // hash per employee checked.
                    if (entity.getUserId().equalsIgnoreCase(MISACommon.encryptMD5(domain + itemEntity.EmployeeID))) {
                        return itemEntity;
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return employee;
        }

        // lang nghe xoa 1 item
        private View.OnClickListener deleteItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    // The position saved in the tag at the last bind; the click resolves the User
                    // from mData at that index.
                    int position = (int) view.getTag();
                    User item = mData.get(position);
                    if (mIListener != null) {
                        mIListener.onDelete(item);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        // lang nghe clck vao nguoi va mo thong tin chi tiet
        private View.OnClickListener clickItemItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    User item = mData.get(position);
                    if (mIListener != null) {
                        String domain = MISACache.getInstance().getString("CompanyCode");
                        // The employee is resolved again at click time, using the company code
                        // read from the cache now.
                        EmployeeEntity employee = getEmployee(item, domain);
                        mIListener.onClick(employee);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }
}
