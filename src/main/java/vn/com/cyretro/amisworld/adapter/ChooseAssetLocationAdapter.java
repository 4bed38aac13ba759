/*
 * Lets the user pick an asset location and move through a parent/child hierarchy, using one of two
 * row layouts: a browse layout or a search layout, chosen by the adapter-wide search flag. The
 * rows come from the base adapter data. A separate full location list is used to decide whether a
 * parent row has children and to build the "parent - grandparent" caption shown under search
 * results. A tap on the row and a tap on the grade arrow go to two different listener callbacks,
 * each finding its item through the position stored in the tapped view's tag during bind.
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

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.AssetLocationEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ChooseAssetLocationAdapter extends AbstractListAdapter<AssetLocationEntity, ChooseAssetLocationAdapter.ViewHolder>{
    /**
     * Biến cờ cho biết có đang ở màn hình search hay không
     */
    private boolean isSearch;
    /**
     * May be null; taps are then looked up but not reported.
     */
    private ItemListener mListener;
    /**
     * Full location list used only for lookups by ID, kept apart from the displayed rows; IDs are
     * compared case-insensitively.
     */
    private List<AssetLocationEntity> mLocationList;

    public ChooseAssetLocationAdapter(Context context, List<AssetLocationEntity> locationList, ItemListener mListener) {
        super(context);
        this.mListener = mListener;
        this.mLocationList = locationList;
    }

    public interface ItemListener{
        //Chọn địa điểm
        void onChooseLocation(AssetLocationEntity item);

        //Mở hoặc đóng cấp con
        void onOpenOrCloseGrade(AssetLocationEntity item);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(this.mData.get(i), i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ChooseAssetLocationAdapter.ViewHolder(mInflater.inflate(R.layout.item_asset_location, viewGroup, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public ItemListener getmListener() {
        return mListener;
    }

    public List<AssetLocationEntity> getmLocationList() {
        return mLocationList;
    }

    public boolean isSearch() {
        return isSearch;
    }

    /**
     * Does not refresh the list; rows switch layout only when they are next rebound, so the caller
     * must notify the adapter after changing it.
     */
    public void setSearch(boolean search) {
        isSearch = search;
    }

    public void setmListener(ItemListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Like setSearch, this triggers no rebind; arrows and captions reflect the new list only on
     * the next bind.
     */
    public void setmLocationList(List<AssetLocationEntity> mLocationList) {
        this.mLocationList = mLocationList;
    }

    /**
     * Holds the views of both layouts; bind shows one layout and hides the other.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;

        //Layout content
        private LinearLayout lnOrganizationContent;
        private ImageView ivSelected;
        private ImageView ivChoiceGrade;
        private TextView tvName;

        //Layout search
        private LinearLayout lnSearch;
        private ImageView ivSelectedSearch;
        private TextView tvNameSearch;
        private View viewBottom;
        private TextView tvDescription;

        public ViewHolder(View view) {
            super(view);
            this.contentView = view;
            findView(view);
            setEvent();
        }

        private void findView(View view){
            //Content
            lnOrganizationContent = view.findViewById(R.id.lnOrganizationContent);
            ivSelected = view.findViewById(R.id.ivSelected);
            ivChoiceGrade = view.findViewById(R.id.ivChoiceGrade);
            tvName = view.findViewById(R.id.tvName);

            //Search
            lnSearch = view.findViewById(R.id.lnSearch);
            ivSelectedSearch = view.findViewById(R.id.ivSelectedSearch);
            tvNameSearch = view.findViewById(R.id.tvNameSearch);
            viewBottom = view.findViewById(R.id.viewBottom);
            tvDescription = view.findViewById(R.id.tvDescription);
        }

        private void setEvent(){
            contentView.setOnClickListener(chooseItemListener);
            // The arrow has its own listener, so tapping it calls onOpenOrCloseGrade instead of
            // the row's choose handler.
            ivChoiceGrade.setOnClickListener(gradeListener);
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    // The position was stored in the row's tag by bind.
                    int position = (int) view.getTag();
                    AssetLocationEntity item  = getData().get(position);
                    if(mListener != null){
                        mListener.onChooseLocation(item);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        private View.OnClickListener gradeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    // The arrow carries its own copy of the position tag, set in bind alongside
                    // the row's.
                    int position = (int) view.getTag();
                    AssetLocationEntity item  = getData().get(position);
                    if(mListener != null){
                        mListener.onOpenOrCloseGrade(item);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * Hàm để bind dữ liệu lên item
         */
        public void bind(AssetLocationEntity item, int position) {
            try {
                // Completed locations are tinted with the primary color in both layouts; otherwise
                // each layout gets its own default colors.
                if(item.isCompleted()){
                    tvName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    tvNameSearch.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    tvDescription.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    tvName.setTextColor(context.getResources().getColor(R.color.color_text_black));
                    tvNameSearch.setTextColor(context.getResources().getColor(R.color.black));
                    tvDescription.setTextColor(context.getResources().getColor(R.color.color_text_gray_description));
                }

                if (item.isSelected()) {
                    ivSelected.setVisibility(View.VISIBLE);
                    ivSelectedSearch.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the check icon's space in the browse row, while GONE removes
                    // it entirely from the search row.
                    ivSelected.setVisibility(View.INVISIBLE);
                    ivSelectedSearch.setVisibility(View.GONE);
                }

                //Hiển thị tên
                tvName.setText(MISACommon.getStringData(item.getLocationName()));
                tvNameSearch.setText(MISACommon.getStringData(item.getLocationName()));

                //Item cha
                if (item.isParent()) {
                    //Nút lùi
                    if (item.isBack()) {
                        ivChoiceGrade.setVisibility(View.VISIBLE);
                        ivChoiceGrade.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_department_back));
                        //Chọn được cấp con
                    } else if(haveChild(item.getLocationID())){
                        ivChoiceGrade.setVisibility(View.VISIBLE);
                        ivChoiceGrade.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arr_right));
                        //Không chọn được cấp con
                    } else {
                        ivChoiceGrade.setVisibility(View.GONE);
                    }
                } else {
                    //Item con
                    ivChoiceGrade.setVisibility(View.INVISIBLE);
                }
                if (isSearch) {
                    lnOrganizationContent.setVisibility(View.GONE);
                    lnSearch.setVisibility(View.VISIBLE);
                    // In search mode, a row with no parent ID is shown as top level with a divider
                    // and no caption; any other row gets a caption built from its ancestors.
                    if(MISACommon.isNullOrEmpty(item.getParentID())){
                        //Item cha
                        tvDescription.setVisibility(View.GONE);
                        viewBottom.setVisibility(View.VISIBLE);
                    } else {
                        //Item con
                        tvDescription.setVisibility(View.VISIBLE);
                        viewBottom.setVisibility(View.GONE);
                        tvDescription.setText(getParentDescription(item.getParentID()));
                    }
                } else {
                    lnOrganizationContent.setVisibility(View.VISIBLE);
                    lnSearch.setVisibility(View.GONE);
                }
                // Both tags are refreshed on every bind because recycled holders move to new
                // positions.
                contentView.setTag(position);
                ivChoiceGrade.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Lấy description của item tìm kiếm
         */
        private String getParentDescription(String idParent){
            try {
                // Builds at most two levels: the parent's name, then " - " and the grandparent's
                // name if the parent has a parent ID that is found. A parent "Floor 2" under
                // "Building A" gives "Floor 2 - Building A". If the parent is not found, the
                // result is empty.
                StringBuilder result = new StringBuilder();
                AssetLocationEntity parentEntity  = null;
                // Linear scan in which the first matching ID wins; an entry with a null ID would
                // throw, and the catch then returns "".
                for (int i = 0; i < mLocationList.size(); i++){
                    if(mLocationList.get(i).getLocationID().equalsIgnoreCase(idParent)){
                        parentEntity =  mLocationList.get(i);
                        result.append(MISACommon.getStringData(parentEntity.getLocationName()));
                        break;
                    }
                }
                if(parentEntity != null){
                    if(!MISACommon.isNullOrEmpty(parentEntity.getParentID())){
                        for (int i = 0; i < mLocationList.size(); i++){
                            if(mLocationList.get(i).getLocationID().equalsIgnoreCase(parentEntity.getParentID())){
                                result.append( " - " + MISACommon.getStringData(mLocationList.get(i).getLocationName()));
                                break;
                            }
                        }
                    }
                }
                return result.toString();
            } catch (Exception e){
                MISACommon.handleException(e);
            }
            return "";
        }

        /**
         * Returns true at the first entry whose parent ID matches, ignoring case, and false if
         * none matches or an error occurs. It scans the whole list on every bind of a parent row.
         */
        public boolean haveChild(String idParent){
            try {
                for (int i = 0; i < mLocationList.size(); i++){
                    // Top-level entries can have a null parent ID, so they are skipped before the
                    // comparison.
                    if(mLocationList.get(i).getParentID() != null && mLocationList.get(i).getParentID().equalsIgnoreCase(idParent)){
                        return true;
                    }
                }
            } catch (Exception e){
                MISACommon.handleException(e);
            }
            return false;
        }
    }
}
