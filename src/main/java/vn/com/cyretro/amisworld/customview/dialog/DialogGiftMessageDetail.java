/*
 * Shows a list of birthday card entities as swipeable pages inside a full-width dialog, with
 * previous and next arrows and a confetti animation drawn over it. newInstance puts the list and
 * the receiver flag in fields and in the arguments bundle, and initView reads them back from the
 * bundle when the fields are empty. initView then binds the views, builds one
 * GiftMessageDetailFragment per card for the ViewPager, and registers the page listener before it
 * calls initData and initListener. The arrow state depends on listData and the pager's current
 * item, and it is recomputed on every page selection. Confetti starts once, after the first layout
 * of its container.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.confetto.Confetto;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.ViewPagerBaseAdapter;
import vn.com.cyretro.amisworld.entity.BirthdayCardEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.news.gift.GiftMessageDetailFragment;

public class DialogGiftMessageDetail extends BaseDialogFragment {
    /**
     * Bundle key for the card list, stored as a JSON string and parsed back with Gson in initView.
     */
    private static final String ARG_LIST_DATA = "ARG_LIST_DATA";
    /**
     * Bundle key for the receiver flag, read back in initView only when the list has to be
     * restored.
     */
    private static final String ARG_FOR_RECEIVER = "ARG_FOR_RECEIVER";
    /**
     * Source of the pages, in order, so a pager index is also a list index. Its size sets the
     * bounds the arrows are checked against.
     */
    private ArrayList<BirthdayCardEntity> listData;
    ViewPager viewPager;
    ImageView ivClose;
    ImageView ivNext;
    ImageView ivPrevious;
    /**
     * Passed unchanged to every page fragment created in initView.
     */
    private boolean forReceiver;
    /**
     * Container the confetti is drawn into. Its measured width sets the length of the emission
     * line.
     */
    FrameLayout frmConfetti;


    /**
     * One listener serves both arrows and moves the pager by one page in the clicked direction.
     */
    private View.OnClickListener nextPreviousListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Any other view id is ignored, so the listener only does something when it is
                // attached to the two arrows.
                switch (v.getId()) {
                    case R.id.ivPrevious:
                        // At the first page the previous arrow is disabled by
                        // checkDisableEnableNextPrevious, so this step back is normally not
                        // reached at index 0.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                        break;
                    case R.id.ivNext:
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Only page selection matters here. Scroll progress and scroll state changes are ignored.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            try {
                // Runs after both swipes and arrow clicks, because setCurrentItem also selects a
                // page, so the arrows stay in step with the visible page.
                checkDisableEnableNextPrevious();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    /**
     * kiểm tra enable/disable nút next và previous
     */
    private void checkDisableEnableNextPrevious() {
        // Any failure here is handed to MISACommon.handleException instead of propagating into the
        // pager callback.
        try {
            // With a null, empty or one-item list nothing is changed; the one-item case is handled
            // in initData by hiding the arrows.
            if (listData != null && listData.size() > 1) {
                // Example with 3 cards: at index 0 previous is disabled at half alpha and next is
                // enabled; at index 1 both are enabled.
                if (viewPager.getCurrentItem() == 0) {
                    ivPrevious.setEnabled(false);
                    ivPrevious.setAlpha(0.5f);
                } else {
                    ivPrevious.setEnabled(true);
                    ivPrevious.setAlpha(1f);
                }

                // The last index is size minus 1, so with 3 cards next is disabled at index 2.
                if (viewPager.getCurrentItem() == (listData.size() - 1)) {
                    ivNext.setEnabled(false);
                    ivNext.setAlpha(0.5f);
                } else {
                    ivNext.setEnabled(true);
                    ivNext.setAlpha(1f);
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * set dữ liệu
     */
    private void initData() {
        try {
            // With exactly one card both arrows are removed from the layout, since there is
            // nowhere to move. Every other size goes through the normal enable check.
            if (listData != null && listData.size() == 1) {
                ivNext.setVisibility(View.GONE);
                ivPrevious.setVisibility(View.GONE);
            } else {
                checkDisableEnableNextPrevious();
            }
            // Confetti is started whatever the list size, and only once per initData call.
            processConfetti();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * set sự kiện
     */
    private void initListener() {
        try {
            // The close icon just dismisses the dialog; no result is passed back.
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MISACommon.disableView(v);
                    dismiss();
                }
            });
            // Both arrows share the listener, which tells them apart by view id.
            ivNext.setOnClickListener(nextPreviousListener);
            ivPrevious.setOnClickListener(nextPreviousListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * The list and the flag are kept in fields and also in the arguments bundle, the list as JSON,
     * so a dialog recreated through the plain constructor reads them back in initView.
     */
    public static DialogGiftMessageDetail newInstance(ArrayList<BirthdayCardEntity> listData, boolean forReceiver) {
        DialogGiftMessageDetail fragment = new DialogGiftMessageDetail();
        fragment.listData = listData;
        fragment.forReceiver = forReceiver;
        Bundle args = new Bundle();
        args.putString(ARG_LIST_DATA, ContextCommon.convertJsonToString(listData));
        args.putBoolean(ARG_FOR_RECEIVER, forReceiver);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        // This layout must contain the views looked up in initView: ivClose, ivNext, ivPrevious,
        // viewPager and frmConfetti.
        return R.layout.dialog_gift_message_for_receiver;
    }

    @Override
    public String getTAG() {
        return DialogGiftMessageDetail.class.getSimpleName();
    }

    @Override
    public void initView(View view) {
        try {
            // The fields are set when the dialog comes from newInstance, so the bundle is only
            // parsed when listData is still null, as on a freshly constructed instance.
            // forReceiver is restored only in this branch.
            if (listData == null && getArguments() != null) {
                listData = new Gson().fromJson(getArguments().getString(ARG_LIST_DATA), new TypeToken<ArrayList<BirthdayCardEntity>>() {
                }.getType());
                forReceiver = getArguments().getBoolean(ARG_FOR_RECEIVER);
            }
            // Views are looked up before initData and initListener run, because both dereference
            // them.
            ivClose = view.findViewById(R.id.ivClose);
            ivNext = view.findViewById(R.id.ivNext);
            ivPrevious = view.findViewById(R.id.ivPrevious);
            viewPager = view.findViewById(R.id.viewPager);
            frmConfetti = view.findViewById(R.id.frmConfetti);
            List<BaseFragment> fragments = new ArrayList<BaseFragment>();
            // A null list throws here, and the catch below ends setup, so no adapter or listeners
            // are attached.
            for (BirthdayCardEntity cardEntity : listData) {
                // Pages are created in list order, which keeps the pager index equal to the list
                // index that the arrow checks compare against.
                fragments.add(GiftMessageDetailFragment.newInstance(cardEntity, forReceiver));
            }
            // The pages are nested in this dialog fragment, so they are managed by the child
            // fragment manager.
            ViewPagerBaseAdapter adapter = new ViewPagerBaseAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // The page listener is registered before initData so that later page changes keep
            // refreshing the arrows.
            viewPager.addOnPageChangeListener(pageChangeListener);
            // Must run after the adapter is set, because the arrow check reads the pager's current
            // item.
            initData();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public int getDialogWidth() {
        // The dialog is as wide as the screen reported by ContextCommon.
        return ContextCommon.getScreenWidth(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * hàm xử lí confetti
     */
    private void processConfetti() {
        try {
            frmConfetti.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so later layout passes do not
                    // start another ConfettiManager.
                    frmConfetti.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    /**
                     * tap hasndler cho các mảng image tung bụi
                     */
                    ArrayList<Bitmap> bitmaps = new ArrayList<>();

                    // The list gets 45 images: nine shapes in each of five colours (blue, pink,
                    // yellow, violet, cyan). All are decoded from drawables every time this
                    // callback runs.
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_1_blue)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_2_blue)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_3_blue)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_4_blue)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_5_blue)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_6_blue)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_7_blue)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_8_blue)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_9_blue)));

                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_1_pink)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_2_pink)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_3_pink)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_4_pink)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_5_pink)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_6_pink)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_7_pink)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_8_pink)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_9_pink)));

                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_1_yellow)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_2_yellow)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_3_yellow)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_4_yellow)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_5_yellow)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_6_yellow)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_7_yellow)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_8_yellow)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_9_yellow)));

                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_1_violet)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_2_violet)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_3_violet)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_4_violet)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_5_violet)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_6_violet)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_7_violet)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_8_violet)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_9_violet)));

                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_1_cyan)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_2_cyan)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_3_cyan)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_4_cyan)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_5_cyan)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_6_cyan)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_7_cyan)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_8_cyan)));
                    bitmaps.add(Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_confetti_9_cyan)));


                    // Each piece takes a random image: nextInt(size) gives an index from 0 to 44,
                    // each with the same chance.
                    final ConfettoGenerator confettoGenerator = new ConfettoGenerator() {
                        @Override
                        public Confetto generateConfetto(Random random) {
                            return new BitmapConfetto(bitmaps.get(random.nextInt(bitmaps.size())));
                        }
                    };

                    // The emission source is a horizontal line from x 0 to the container width, at
                    // a y offset of minus the margin_alphabet dimension. This places it above the
                    // top edge, so pieces fall into view rather than appearing inside it.
                    ConfettiSource source = new ConfettiSource(0, -getResources().getDimensionPixelSize(R.dimen.margin_alphabet),
                            frmConfetti.getWidth(), -getResources().getDimensionPixelSize(R.dimen.margin_alphabet));

                    // The manager draws into frmConfetti, so the pieces are clipped to that
                    // container.
                    ConfettiManager confettiManager = new ConfettiManager(getActivity(), confettoGenerator, source, frmConfetti);


                    // Each pair is a mean and a deviation. Horizontal speed is centred on 0, so
                    // pieces drift either way; vertical speed is centred on the fast value. The
                    // initial rotation of 180 plus or minus 180 gives any angle from 0 to 360.
                    confettiManager.setVelocityX(0, getResources().getDimensionPixelOffset(R.dimen.default_velocity_normal))
                            .setVelocityY(getResources().getDimensionPixelOffset(R.dimen.default_velocity_fast), getResources().getDimensionPixelOffset(R.dimen.default_velocity_normal))
                            .setInitialRotation(180, 180)
                            .setRotationalAcceleration(360, 180)
                            .setTargetRotationalVelocity(360);

                    // There is no initial burst; pieces are emitted at 10 per second for 10000
                    // milliseconds, about 100 pieces in total.
                    confettiManager.setNumInitialCount(0)
                            .setEmissionDuration(10000)
                            .setEmissionRate(10)
                            .animate();
                }
            });

        } catch (Exception ex) {
            // A failure while registering the layout listener is passed to
            // MISACommon.handleException, and the dialog stays open without confetti.
            MISACommon.handleException(ex);
        }
    }

}
