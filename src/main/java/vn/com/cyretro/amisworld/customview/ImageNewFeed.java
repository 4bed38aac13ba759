/*
 * Shows a list of images, each a File or a String, as one of six fixed grids picked by item count:
 * one to five items each get their own arrangement, and six or more show four tiles plus a "+N"
 * counter. initView, run by every constructor, inflates the layout once and caches all containers
 * and image views. setData then picks a grid, hides the others, sizes each tile in pixels from the
 * screen width and loads each image with Glide. setData also registers this view as the click
 * handler for the image views, and onClick turns the tapped view's id into a 1-based position
 * passed to the listener set through setmListener. Every method hands any exception to
 * MISACommon.handleException instead of throwing it.
 */
package vn.com.cyretro.amisworld.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * The containers keep whatever visibility the inflated layout gives them until setData runs; after
 * that the visible grid depends only on the size of the last list passed.
 */
public class ImageNewFeed extends RelativeLayout implements View.OnClickListener {

    private final int IMAGE_TYPE_ONE = 1;
    private final int IMAGE_TYPE_TWO = 2;
    private final int IMAGE_TYPE_THREE = 3;
    private final int IMAGE_TYPE_FOUR = 4;
    private final int IMAGE_TYPE_FIVE = 5;

    /**
     * Holds a copy of the items from the latest setData call; clear followed by addAll replaces
     * the previous contents instead of appending to them.
     */
    private ArrayList<Object> listData = new ArrayList<>();
    /**
     * The context given to the constructor, used for every Glide request and for the screen width
     * and dp conversion that size every tile.
     */
    private Context context;
    private int type = 0;

    //IMAGE TYPE ONE
    private LinearLayout lnTypeOne;
    private ImageView ivTypeOne;

    //IMAGE TYPE TWO
    private LinearLayout lnTypeTwo;
    private ImageView ivTypeTwoFirst;
    private ImageView ivTypeTwoSecond;

    //IMAGE TYPE THREE
    private LinearLayout lnTypeThree;
    private ImageView ivTypeThreeFirst;
    private ImageView ivTypeThreeSecond;
    private ImageView ivTypeThreeThird;

    //IMAGE TYPE FOUR
    private LinearLayout lnTypeFour;
    private ImageView ivTypeFourFirst;
    private ImageView ivTypeFourSecond;
    private ImageView ivTypeFourThird;
    private ImageView ivTypeFourFour;

    //IMAGE TYPE FIVE
    private LinearLayout lnTypeFive;
    private ImageView ivTypeFiveFirst;
    private ImageView ivTypeFiveSecond;
    private ImageView ivTypeFiveThird;
    private ImageView ivTypeFiveFour;
    private ImageView ivTypeFiveFive;

    //IMAGE TYPE MORE
    private LinearLayout lnTypeMore;
    private ImageView ivTypeMoreFirst;
    private ImageView ivTypeMoreSecond;
    private ImageView ivTypeMoreThird;
    private ImageView ivTypeMoreFour;
    /**
     * Container of the fourth tile in the six-or-more grid; it, fmOverlay and tvCount are sized or
     * filled only by initTypeImageMore.
     */
    private RelativeLayout rlTypeMore;
    private FrameLayout fmOverlay;
    private TextView tvCount;

    /**
     * Receives the 1-based position of the tapped tile within the visible grid, or 0 when the
     * tapped view's id matches no tile.
     */
    public interface ImageClickListener {
        void onClick(int position);
    }

    /**
     * onClick calls this listener with no null check, so a tap before a listener is set ends in a
     * NullPointerException that the catch in onClick hands to handleException.
     */
    public void setmListener(ImageClickListener mListener) {
        this.mListener = mListener;
    }

    private ImageClickListener mListener;

    /**
     * Each constructor keeps the context and builds the child views straight away, so the cached
     * view fields are filled before setData can run.
     */
    public ImageNewFeed(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ImageNewFeed(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ImageNewFeed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Image has five item
     *
     * @param list data
     */
    private void initTypeImageFive(ArrayList<Object> list) {
        // Needs at least five items; indices 0 to 4 are read and any later item is ignored. The
        // first two tiles take half the screen width and the last three a third, each with a
        // height 5 dp less than its width. For example, on a 1080 px screen where convertDpToPx(5)
        // gives 15, the tiles are 540 by 525 and 360 by 345.
        try {
            // Exactly one of the six containers is left visible, so a view given a new list drops
            // the grid it showed before.
            lnTypeOne.setVisibility(GONE);
            lnTypeTwo.setVisibility(GONE);
            lnTypeThree.setVisibility(GONE);
            lnTypeFour.setVisibility(GONE);
            lnTypeFive.setVisibility(VISIBLE);
            lnTypeMore.setVisibility(GONE);

            // Width and height are written into the view's existing layout params object, so the
            // view must already carry params from the inflated layout; a null there throws and
            // skips the rest of this method.
            ivTypeFiveFirst.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 2;
            ivTypeFiveFirst.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 2 - ContextCommon.convertDpToPx(5, context);
            // A File item loads from disk; any other item is cast to String, so an item of another
            // type throws ClassCastException here and ends the method, leaving earlier tiles
            // already loaded. asBitmap decodes a still bitmap, SOURCE caches the original data on
            // disk, and centerCrop fills the tile and crops the overflow.
            Glide.with(context).load(list.get(0) instanceof File ? (File) list.get(0) : (String) list.get(0)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeFiveFirst);

            ivTypeFiveSecond.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 2;
            ivTypeFiveSecond.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 2 - ContextCommon.convertDpToPx(5, context);
            Glide.with(context).load(list.get(1) instanceof File ? (File) list.get(1) : (String) list.get(1)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeFiveSecond);

            ivTypeFiveThird.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 3;
            ivTypeFiveThird.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 3 - ContextCommon.convertDpToPx(5, context);
            Glide.with(context).load(list.get(2) instanceof File ? (File) list.get(2) : (String) list.get(2)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeFiveThird);

            ivTypeFiveFour.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 3;
            ivTypeFiveFour.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 3 - ContextCommon.convertDpToPx(5, context);
            Glide.with(context).load(list.get(3) instanceof File ? (File) list.get(3) : (String) list.get(3)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeFiveFour);

            ivTypeFiveFive.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 3;
            ivTypeFiveFive.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 3 - ContextCommon.convertDpToPx(5, context);
            Glide.with(context).load(list.get(4) instanceof File ? (File) list.get(4) : (String) list.get(4)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeFiveFive);
        } catch (Exception e) {
            // Any failure, such as a list shorter than five, goes to handleException; the
            // visibility changes made above stay in place.
            MISACommon.handleException(e);
        }
    }

    /**
     * Image has four item
     *
     * @param list data
     */
    private void initTypeImageFour(ArrayList<Object> list) {
        // Needs at least four items and reads indices 0 to 3; all four tiles share the half-width
        // size with a height 5 dp less than the width, e.g. 540 by 525 on a 1080 px screen if 5 dp
        // is 15 px.
        try {
            lnTypeOne.setVisibility(GONE);
            lnTypeTwo.setVisibility(GONE);
            lnTypeThree.setVisibility(GONE);
            lnTypeFour.setVisibility(VISIBLE);
            lnTypeFive.setVisibility(GONE);
            lnTypeMore.setVisibility(GONE);

            ivTypeFourFirst.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 2;
            ivTypeFourFirst.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 2 - ContextCommon.convertDpToPx(5, context);
            Glide.with(context).load(list.get(0) instanceof File ? (File) list.get(0) : (String) list.get(0)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeFourFirst);

            ivTypeFourSecond.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 2;
            ivTypeFourSecond.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 2 - ContextCommon.convertDpToPx(5, context);
            Glide.with(context).load(list.get(1) instanceof File ? (File) list.get(1) : (String) list.get(1)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeFourSecond);

            ivTypeFourThird.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 2;
            ivTypeFourThird.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 2 - ContextCommon.convertDpToPx(5, context);
            Glide.with(context).load(list.get(2) instanceof File ? (File) list.get(2) : (String) list.get(2)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeFourThird);

            ivTypeFourFour.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 2;
            ivTypeFourFour.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 2 - ContextCommon.convertDpToPx(5, context);
            Glide.with(context).load(list.get(3) instanceof File ? (File) list.get(3) : (String) list.get(3)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeFourFour);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Image has more than five item
     *
     * @param list data
     */
    private void initTypeImageMore(ArrayList<Object> list) {
        // Used for six or more items, but only the first four are loaded as tiles and the counter
        // stands for the rest. The first tile spans the full screen width at half that height,
        // e.g. 1080 by 540; the next three use the third-width size, height 5 dp less than width.
        try {
            lnTypeOne.setVisibility(GONE);
            lnTypeTwo.setVisibility(GONE);
            lnTypeThree.setVisibility(GONE);
            lnTypeFour.setVisibility(GONE);
            lnTypeFive.setVisibility(GONE);
            lnTypeMore.setVisibility(VISIBLE);

            ivTypeMoreFirst.getLayoutParams().width = ContextCommon.getScreenWidth(context);
            ivTypeMoreFirst.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 2;
            Glide.with(context).load(list.get(0) instanceof File ? (File) list.get(0) : (String) list.get(0)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeMoreFirst);

            ivTypeMoreSecond.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 3;
            ivTypeMoreSecond.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 3 - ContextCommon.convertDpToPx(5, context);
            Glide.with(context).load(list.get(1) instanceof File ? (File) list.get(1) : (String) list.get(1)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeMoreSecond);

            ivTypeMoreThird.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 3;
            ivTypeMoreThird.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 3 - ContextCommon.convertDpToPx(5, context);
            Glide.with(context).load(list.get(2) instanceof File ? (File) list.get(2) : (String) list.get(2)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeMoreThird);

            ivTypeMoreFour.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 3;
            ivTypeMoreFour.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 3 - ContextCommon.convertDpToPx(5, context);
            Glide.with(context).load(list.get(3) instanceof File ? (File) list.get(3) : (String) list.get(3)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeMoreFour);

            // The fourth tile's container and the overlay frame get the same size as
            // ivTypeMoreFour, so the overlay and counter line up with that tile.
            rlTypeMore.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 3;
            rlTypeMore.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 3 - ContextCommon.convertDpToPx(5, context);

            fmOverlay.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 3;
            fmOverlay.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 3 - ContextCommon.convertDpToPx(5, context);

            // Counts the items not shown as tiles, the list size minus the four loaded: seven
            // items give "+3" and six give "+1".
            tvCount.setText(String.format("+%s", String.valueOf(list.size() - 4)));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Image has one image
     *
     * @param list data
     */
    private void initTypeImageOne(ArrayList<Object> list) {
        // Reads only index 0; the single tile spans the full screen width.
        try {
            lnTypeOne.setVisibility(VISIBLE);
            lnTypeTwo.setVisibility(GONE);
            lnTypeThree.setVisibility(GONE);
            lnTypeFour.setVisibility(GONE);
            lnTypeFive.setVisibility(GONE);
            lnTypeMore.setVisibility(GONE);

            ivTypeOne.getLayoutParams().width = ContextCommon.getScreenWidth(context);
            // Integer division runs before the multiplication, so the remainder is dropped: 1080
            // gives 108 * 7 = 756, and 1085 also gives 756. Reading the width back depends on the
            // line above having set it first.
            ivTypeOne.getLayoutParams().height = (ivTypeOne.getLayoutParams().width / 10) * 7;
            Glide.with(context).load(list.get(0) instanceof File ? (File) list.get(0) : (String) list.get(0)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeOne);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Image has three image
     *
     * @param list data
     */
    private void initTypeImageThree(ArrayList<Object> list) {
        // Needs at least three items and reads indices 0 to 2.
        try {
            lnTypeOne.setVisibility(GONE);
            lnTypeTwo.setVisibility(GONE);
            lnTypeThree.setVisibility(VISIBLE);
            lnTypeFour.setVisibility(GONE);
            lnTypeFive.setVisibility(GONE);
            lnTypeMore.setVisibility(GONE);

            ivTypeThreeFirst.getLayoutParams().width = ContextCommon.getScreenWidth(context);
            // Same pattern at six tenths: a 1080 px screen gives a 1080 by 648 first tile, while
            // the other two use the half-width size.
            ivTypeThreeFirst.getLayoutParams().height = (ContextCommon.getScreenWidth(context) / 10) * 6;
            Glide.with(context).load(list.get(0) instanceof File ? (File) list.get(0) : (String) list.get(0)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeThreeFirst);

            ivTypeThreeSecond.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 2;
            ivTypeThreeSecond.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 2 - ContextCommon.convertDpToPx(5, context);
            Glide.with(context).load(list.get(1) instanceof File ? (File) list.get(1) : (String) list.get(1)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeThreeSecond);

            ivTypeThreeThird.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 2;
            ivTypeThreeThird.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 2 - ContextCommon.convertDpToPx(5, context);
            Glide.with(context).load(list.get(2) instanceof File ? (File) list.get(2) : (String) list.get(2)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeThreeThird);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Image has two image
     *
     * @param list data
     */
    private void initTypeImageTwo(ArrayList<Object> list) {
        // Needs at least two items; both tiles use the half-width size, with a height 5 dp less
        // than the width.
        try {
            lnTypeOne.setVisibility(GONE);
            lnTypeTwo.setVisibility(VISIBLE);
            lnTypeThree.setVisibility(GONE);
            lnTypeFour.setVisibility(GONE);
            lnTypeFive.setVisibility(GONE);
            lnTypeMore.setVisibility(GONE);

            ivTypeTwoFirst.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 2;
            ivTypeTwoFirst.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 2 - ContextCommon.convertDpToPx(5, context);
            Glide.with(context).load(list.get(0) instanceof File ? (File) list.get(0) : (String) list.get(0)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeTwoFirst);

            ivTypeTwoSecond.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 2;
            ivTypeTwoSecond.getLayoutParams().height = ContextCommon.getScreenWidth(context) / 2 - ContextCommon.convertDpToPx(5, context);
            Glide.with(context).load(list.get(1) instanceof File ? (File) list.get(1) : (String) list.get(1)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(ivTypeTwoSecond);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Init view custom image
     */
    private void initView() {
        try {
            // With a null root and attachToRoot false, layout attributes on the inflated root are
            // not applied; addView then gives it this RelativeLayout's default layout params.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_image_new_feed_layout, null, false);
            addView(view);

            // Each id must exist in the inflated layout with a matching view type. The generic
            // findViewById result is cast on assignment, so a mismatch throws ClassCastException
            // and leaves every later field null, and each later use of those fields fails inside
            // its own catch.
            lnTypeOne = view.findViewById(R.id.lnTypeOne);
            ivTypeOne = view.findViewById(R.id.ivTypeOne);

            lnTypeTwo = view.findViewById(R.id.lnTypeTwo);
            ivTypeTwoFirst = view.findViewById(R.id.ivTypeTwoFirst);
            ivTypeTwoSecond = view.findViewById(R.id.ivTypeTwoSecond);

            lnTypeThree = view.findViewById(R.id.lnTypeThree);
            ivTypeThreeFirst = view.findViewById(R.id.ivTypeThreeFirst);
            ivTypeThreeSecond = view.findViewById(R.id.ivTypeThreeSecond);
            ivTypeThreeThird = view.findViewById(R.id.ivTypeThreeThird);

            lnTypeFour = view.findViewById(R.id.lnTypeFour);
            ivTypeFourFirst = view.findViewById(R.id.ivTypeFourFirst);
            ivTypeFourSecond = view.findViewById(R.id.ivTypeFourSecond);
            ivTypeFourThird = view.findViewById(R.id.ivTypeFourThird);
            ivTypeFourFour = view.findViewById(R.id.ivTypeFourFour);

            lnTypeFive = view.findViewById(R.id.lnTypeFive);
            ivTypeFiveFirst = view.findViewById(R.id.ivTypeFiveFirst);
            ivTypeFiveSecond = view.findViewById(R.id.ivTypeFiveSecond);
            ivTypeFiveThird = view.findViewById(R.id.ivTypeFiveThird);
            ivTypeFiveFour = view.findViewById(R.id.ivTypeFiveFour);
            ivTypeFiveFive = view.findViewById(R.id.ivTypeFiveFive);

            lnTypeMore = view.findViewById(R.id.lnTypeMore);
            ivTypeMoreFirst = view.findViewById(R.id.ivTypeMoreFirst);
            ivTypeMoreSecond = view.findViewById(R.id.ivTypeMoreSecond);
            ivTypeMoreThird = view.findViewById(R.id.ivTypeMoreThird);
            rlTypeMore = view.findViewById(R.id.rlTypeMore);
            ivTypeMoreFour = view.findViewById(R.id.ivTypeMoreFour);
            fmOverlay = view.findViewById(R.id.fmOverlay);
            tvCount = view.findViewById(R.id.tvCount);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            MISACommon.disableView(view);
            // Stays 0 when the view's id matches none of the cases below, and 0 is still passed to
            // the listener.
            int position = 0;
            // Positions count from 1 within each grid, so different grids report the same number:
            // ivTypeTwoSecond and ivTypeMoreSecond both give 2. With six or more items the fourth
            // tile gives 4 whatever the list size, and rlTypeMore, fmOverlay and tvCount have no
            // case of their own.
            switch (view.getId()) {
                case R.id.ivTypeOne:
                    position = 1;
                    break;

                case R.id.ivTypeTwoFirst:
                    position = 1;
                    break;

                case R.id.ivTypeTwoSecond:
                    position = 2;
                    break;

                case R.id.ivTypeThreeFirst:
                    position = 1;
                    break;

                case R.id.ivTypeThreeSecond:
                    position = 2;
                    break;

                case R.id.ivTypeThreeThird:
                    position = 3;
                    break;

                case R.id.ivTypeFourFirst:
                    position = 1;
                    break;

                case R.id.ivTypeFourSecond:
                    position = 2;
                    break;

                case R.id.ivTypeFourThird:
                    position = 3;
                    break;

                case R.id.ivTypeFourFour:
                    position = 4;
                    break;

                case R.id.ivTypeFiveFirst:
                    position = 1;
                    break;

                case R.id.ivTypeFiveSecond:
                    position = 2;
                    break;

                case R.id.ivTypeFiveThird:
                    position = 3;
                    break;

                case R.id.ivTypeFiveFour:
                    position = 4;
                    break;

                case R.id.ivTypeFiveFive:
                    position = 5;
                    break;

                case R.id.ivTypeMoreFirst:
                    position = 1;
                    break;

                case R.id.ivTypeMoreSecond:
                    position = 2;
                    break;

                case R.id.ivTypeMoreThird:
                    position = 3;
                    break;

                case R.id.ivTypeMoreFour:
                    position = 4;
                    break;
            }
            // Only the position is passed, not the item. Tile n shows list index n - 1 in every
            // grid, so position 3 refers to the item at index 2 of the list given to setData.
            mListener.onClick(position);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void setData(ArrayList<Object> list) {
        // Changes view visibility and size, so it belongs on the UI thread; the list may hold only
        // File or String items. A null list throws at addAll and leaves the grids as they were.
        try {
            // The copy is made before any layout work, so listData holds the new items even when a
            // later step throws.
            listData.clear();
            listData.addAll(list);
            // The layout is chosen by item count only. An empty list hides every grid.
            switch (list.size()) {
                case 0:
                    lnTypeOne.setVisibility(GONE);
                    lnTypeTwo.setVisibility(GONE);
                    lnTypeThree.setVisibility(GONE);
                    lnTypeFour.setVisibility(GONE);
                    lnTypeFive.setVisibility(GONE);
                    lnTypeMore.setVisibility(GONE);
                    break;

                case 1:
                    initTypeImageOne(list);
                    break;

                case 2:
                    initTypeImageTwo(list);
                    break;

                case 3:
                    initTypeImageThree(list);
                    break;

                case 4:
                    initTypeImageFour(list);
                    break;

                case 5:
                    initTypeImageFive(list);
                    break;
            }
            // Sizes above five match no case in the switch and are handled here; a size of exactly
            // five goes only to initTypeImageFive.
            if (list.size() > 5) {
                initTypeImageMore(list);
            }

            // Listeners are attached after the grid is built, so onClick is not reached before the
            // first setData. Every tile gets one, hidden ones included, though views set to GONE
            // get no taps. Repeated calls just set the same listener again.
            ivTypeOne.setOnClickListener(this);
            ivTypeTwoFirst.setOnClickListener(this);
            ivTypeTwoSecond.setOnClickListener(this);
            ivTypeThreeFirst.setOnClickListener(this);
            ivTypeThreeSecond.setOnClickListener(this);
            ivTypeThreeThird.setOnClickListener(this);
            ivTypeFourFirst.setOnClickListener(this);
            ivTypeFourSecond.setOnClickListener(this);
            ivTypeFourThird.setOnClickListener(this);
            ivTypeFourFour.setOnClickListener(this);
            ivTypeFiveFirst.setOnClickListener(this);
            ivTypeFiveSecond.setOnClickListener(this);
            ivTypeFiveThird.setOnClickListener(this);
            ivTypeFiveFour.setOnClickListener(this);
            ivTypeFiveFive.setOnClickListener(this);
            ivTypeMoreFirst.setOnClickListener(this);
            ivTypeMoreSecond.setOnClickListener(this);
            ivTypeMoreThird.setOnClickListener(this);
            ivTypeMoreFour.setOnClickListener(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
