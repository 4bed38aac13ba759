/*
 * Shows one employee's gift card with the chosen template's image and background, the recipient's
 * name and the wish text, and sends it as a birthday card. newInstance stores the template id,
 * text, employee and pager index before the view exists. initView binds the views, enables sending
 * only when there is text, fills the fields and styles the card through initData. Tapping send
 * builds a BirthdayCardEntity and posts it as JSON through LoadRequest while a progress HUD is
 * shown. On success the HUD's done listener posts OnSendGiftDone and finishes the host activity;
 * error and failure paths finish it without that event.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.BirthdayCardEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.event.OnSendGiftDone;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DialogGiftDetail extends BaseFragment {

    @BindView(R.id.tvSendGift)
    AppCompatTextView tvSendGift;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvContent)
    AppCompatTextView tvContent;
    FrameLayout frmBackground;
    ImageView ivClose;
    ImageView ivGift;

    /**
     * Template id chosen in initData: 1 to 6 each pick an image and background, and any other
     * value leaves the layout's defaults.
     */
    private int type;
    /**
     * Zero-based pager index; the card is sent with this value plus one as its template type.
     */
    private int currentItem;
    private String description;
    private EmployeeEntity employeeEntity;

    /**
     * Values go straight into fields rather than an arguments Bundle, so they live only on this
     * instance.
     */
    public static DialogGiftDetail newInstance(int id, String description, EmployeeEntity employeeEntity, int currentItem) {
        DialogGiftDetail dialog = new DialogGiftDetail();
        dialog.type = id;
        dialog.description = description;
        dialog.employeeEntity = employeeEntity;
        dialog.currentItem = currentItem;
        return dialog;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_gift_detail;
    }

    @Override
    public String getTAG() {
        return DialogGiftDetail.class.getSimpleName();
    }

    @Override
    public void initView(View view) {
        try {
            // ButterKnife fills the three annotated text views; the three plain fields are looked
            // up by id next, and initData needs all three of those, so it must run after these
            // lookups.
            ButterKnife.bind(this, view);
            frmBackground = view.findViewById(R.id.frmBackground);
            ivClose = view.findViewById(R.id.ivClose);
            ivGift = view.findViewById(R.id.ivGift);
            // Must run after binding because it reads tvSendGift.
            checkEnableDisableSend();
            tvContent.setText(MISACommon.getStringData(description));
            tvName.setText(MISACommon.getStringData(employeeEntity.FullName));
            initData();

            tvSendGift.setOnClickListener(view1 -> {
                MISACommon.disableView(view1);
                BirthdayCardEntity entity = new BirthdayCardEntity();
                // Example: currentItem 2 gives template card type 3.
                entity.setTemplateCardType(currentItem + 1);
                // Sender is the id cached under the key "UserID"; the receiver is the shown
                // employee.
                entity.setSender(MISACache.getInstance().getString("UserID"));
                entity.setReceiver(employeeEntity.EmployeeID);
                // Creation time is formatted with milliseconds and a zone offset.
                entity.setCreatedDate(DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                entity.setContentCardWishes(description);
                callServiceSendGift(entity);
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void callServiceSendGift(BirthdayCardEntity entity) {
        try {
            // The HUD is created before the request so every callback can dismiss it or show its
            // done state.
            final ProgressHUD progressHud = MISACommon.createProgressDialog(getActivity());
            // Reached only after showDoneStatus in the success branch, so only a successful send
            // posts OnSendGiftDone.
            progressHud.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    // Call back when done loading data
                    EventBus.getDefault().post(new OnSendGiftDone());
                    getActivity().finish();
                }
            });
            // Make post request
            new LoadRequest(Config.POST_METHOD,
                    Config.URL_SEND_BIRTHDAY_CARD,//URL
                    null,//header request
                    ContextCommon.convertJsonToString(entity)) {//param request
                @Override
                public void onError(String mess) {
                    // Error path logs, dismisses the HUD and closes the activity without posting
                    // OnSendGiftDone.
                    LogUtil.e(mess);
                    progressHud.dismiss();
                    getActivity().finish();
                }

                @Override
                public void onResponseMessageRespons(String res) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(res, BaseEntity.class);
                        // Success is a string field, so "true" in any case counts as success; the
                        // done listener then closes the activity. Any other answer dismisses the
                        // HUD and closes it here.
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            Log.e("Update Template", "Success");
                            progressHud.showDoneStatus();
                        } else {
                            progressHud.dismiss();
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        // A parse failure is handled like an unsuccessful answer: dismiss and
                        // close.
                        MISACommon.handleException(e);
                        progressHud.dismiss();
                        getActivity().finish();
                    }

                }

            };
        } catch (Exception e) {
            // Catches failures while creating the HUD or setting up the request.
            MISACommon.handleException(e);
        }
    }

    /**
     * Body is empty, so this fragment adds no back-press handling of its own.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A null or empty description disables the button at 0.5 alpha; any other text enables it at
     * full alpha.
     */
    private void checkEnableDisableSend() {
        try {
            if (MISACommon.isNullOrEmpty(description)) {
                tvSendGift.setEnabled(false);
                tvSendGift.setAlpha(0.5f);
            } else {
                tvSendGift.setEnabled(true);
                tvSendGift.setAlpha(1f);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        try {
            // Example: type 3 sets ic_gift_3 and its background colour; 0 or 7 falls to default
            // and changes nothing.
            switch (type) {
                case 1:
                    ivGift.setImageResource(R.drawable.ic_gift_1);
                    frmBackground.setBackgroundColor(Color.parseColor("#78CFFF"));
                    break;
                case 2:
                    ivGift.setImageResource(R.drawable.ic_gift_2);
                    frmBackground.setBackgroundColor(Color.parseColor("#FFE1EC"));
                    break;
                case 3:
                    ivGift.setImageResource(R.drawable.ic_gift_3);
                    frmBackground.setBackgroundColor(Color.parseColor("#FEDCDB"));
                    break;
                case 4:
                    ivGift.setImageResource(R.drawable.ic_gift_4);
                    frmBackground.setBackgroundColor(Color.parseColor("#FFF4DE"));
                    break;
                case 5:
                    ivGift.setImageResource(R.drawable.ic_gift_5);
                    frmBackground.setBackgroundColor(Color.parseColor("#FFECE5"));
                    break;
                case 6:
                    ivGift.setImageResource(R.drawable.ic_gift_6);
                    frmBackground.setBackgroundColor(Color.parseColor("#8044E3"));
                    break;
                default:
                    break;
            }
            // Sits inside the same try as the switch; closing goes through the host activity's
            // back handling.
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MISACommon.disableView(v);
                    getActivity().onBackPressed();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
