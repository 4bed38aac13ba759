/*
 * Builds one page of the gift pager: a card with a gift image whose picture and background colour
 * are chosen by a gift type. newInstance stores the type both in a field and in the argument
 * bundle, and initView reads it back from the arguments before choosing the look. A tap on the
 * image reports this page's type to the listener. The listener lives only in a field, so a
 * fragment the framework rebuilds from its arguments has no listener, and the null check then
 * makes taps do nothing.
 */
package vn.com.cyretro.amisworld.viewcontroller.news.gift;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class GiftFragment extends BaseFragment {
    /**
     * Gift type codes 1 to 6, one per case in initView; GiftMainFragment creates one page of each,
     * in this order.
     */
    public static final int GIFT_1 = 1;
    public static final int GIFT_2 = 2;
    public static final int GIFT_3 = 3;
    public static final int GIFT_4 = 4;
    public static final int GIFT_5 = 5;
    public static final int GIFT_6 = 6;
    private static final String ARG_TYPE = "type";
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.ivGift)
    ImageView ivGift;
    /**
     * Set by newInstance and restored from the arguments. A value outside GIFT_1..GIFT_6 matches no case in initView, leaving
     * the layout's own image and background.
     */
    private int type;
    /**
     * Set only by newInstance and never saved in the arguments, so it can be null.
     */
    GiftListener listener;

    /**
     * Runs at the end of initView, after the views are bound.
     */
    private void initListener() {
        try {
            ivGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MISACommon.disableView(view);
                    if (listener != null) {
                        // Reports the gift type (1 to 6), not the pager position.
                        listener.onClick(type);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Tao 1 view
     *
     * @param type
     * @param listener
     */
    public static GiftFragment newInstance(int type, GiftListener listener) {
        // type also goes into the argument bundle; the listener is a plain field.
        GiftFragment fragment = new GiftFragment();
        // Setting the field as well as the argument keeps the type readable even if no bundle
        // value is found later.
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public int getLayout() {
        return R.layout.item_pager_send_gift;
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            if (getArguments() != null) {
                // The current field value is the default, so a bundle without the key keeps the
                // type set by newInstance.
                type = getArguments().getInt(ARG_TYPE, type);
            }
            // No default branch: an unknown type skips both setImageResource and
            // setBackgroundColor.
            switch (type) {
                case GIFT_1:
                    ivGift.setImageResource(R.drawable.ic_gift_1);
                    cardView.setBackgroundColor(Color.parseColor("#78CFFF"));
                    break;
                case GIFT_2:
                    ivGift.setImageResource(R.drawable.ic_gift_2);
                    cardView.setBackgroundColor(Color.parseColor("#FFE1EC"));
                    break;
                case GIFT_3:
                    ivGift.setImageResource(R.drawable.ic_gift_3);
                    cardView.setBackgroundColor(Color.parseColor("#FEDCDB"));
                    break;
                case GIFT_4:
                    ivGift.setImageResource(R.drawable.ic_gift_4);
                    cardView.setBackgroundColor(Color.parseColor("#FFF4DE"));
                    break;
                case GIFT_5:
                    ivGift.setImageResource(R.drawable.ic_gift_5);
                    cardView.setBackgroundColor(Color.parseColor("#FFECE5"));
                    break;
                case GIFT_6:
                    ivGift.setImageResource(R.drawable.ic_gift_6);
                    cardView.setBackgroundColor(Color.parseColor("#8044E3"));
                    break;
            }
            // Inside the same try as the switch, so an exception while styling the card also
            // leaves the image without a click listener.
            initListener();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return GiftFragment.class.getSimpleName();
    }

    /**
     * Returns the bound card, which is null before binding and after unbind.
     */
    public CardView getCardView() {
        return cardView;
    }

    public void setCardView(CardView cardView) {
        this.cardView = cardView;
    }

    /**
     * Callback for a tap on a gift page; receives that page's gift type.
     */
    public interface GiftListener {
        void onClick(int type);
    }
}
