/*
 * List row holding a single accept label whose taps are forwarded to the callback given at
 * construction.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.interfaces.IAcceptionClick;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AcceptViewHolder extends BaseViewHolder {
    IAcceptionClick iAcceptionClick;
    @BindView(R.id.tvAccept)
    TextView tvAccept;

    public AcceptViewHolder(View itemView, IAcceptionClick iAcceptionClick) {
        super(itemView);
        // Binding must come before any use of tvAccept, which stays null until ButterKnife fills
        // it.
        ButterKnife.bind(this, itemView);
        this.iAcceptionClick = iAcceptionClick;
    }

    /**
     * Ignores the bound item and only attaches a tap handler to the label. The handler calls the
     * callback when one was supplied, so a null callback makes taps do nothing.
     */
    @Override
    public void bindData(IBaseNewFeedItem iBase) {
        try {
            tvAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iAcceptionClick!=null){
                        iAcceptionClick.acceptionClick();
                    }
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
