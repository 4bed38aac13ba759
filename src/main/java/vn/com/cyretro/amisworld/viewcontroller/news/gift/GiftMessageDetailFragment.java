/*
 * Shows one birthday gift card in one of two modes. The receiver view shows the sender's name, the
 * wishes, and either a thanks button or the thanks already sent. The sender view shows both names,
 * the wishes and the thanks text. The card and mode come from newInstance, or from the arguments
 * bundle read in initView when the page was built without it. initData paints the card's image and
 * background, toggles the two sections and fills the visible one; it runs from initView and again
 * when giftSendThanksListener replaces the shared birthdayCardEntity with the dialog's result.
 */
package vn.com.cyretro.amisworld.viewcontroller.news.gift;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogGiftSendThanks;
import vn.com.cyretro.amisworld.entity.BirthdayCardEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Thông điệp
 */

public class GiftMessageDetailFragment extends BaseFragment {
    /**
     * Bundle keys under which newInstance stores the card as JSON and the mode flag, and from
     * which initView reads them back.
     */
    private static final String ARG_CARD = "ARG_CARD";
    private static final String ARG_FOR_RECEIVER = "ARG_FOR_RECEIVER";
    @BindView(R.id.ivGift)
    ImageView ivGift;

    @BindView(R.id.tvEmployeeName)
    TextView tvEmployeeName;

    @BindView(R.id.tvMessage)
    TextView tvMessage;

    @BindView(R.id.tvThanks)
    TextView tvThanks;

    @BindView(R.id.lineThanksReceiver)
    View lineThanksReceiver;

    @BindView(R.id.tvMessageThanksReceiver)
    TextView tvMessageThanksReceiver;

    @BindView(R.id.tvMessageThanksSender)
    TextView tvMessageThanksSender;

    @BindView(R.id.tvEmployeeReceiver)
    TextView tvEmployeeReceiver;

    @BindView(R.id.tvSenderName)
    TextView tvSenderName;

    @BindView(R.id.tvMessageReceiver)
    TextView tvMessageReceiver;

    @BindView(R.id.frmBackground)
    FrameLayout frmBackground;

    @BindView(R.id.lnForReceiver)
    LinearLayout lnForReceiver;

    @BindView(R.id.lnForSender)
    LinearLayout lnForSender;

    /**
     * True selects the receiver section; set by newInstance or restored in initView, and read by
     * initData on every refresh.
     */
    private boolean forReceiver;
    /**
     * The card being shown; it is replaced by the thanks dialog's result, so later refreshes show
     * the thanks saved through the dialog.
     */
    private BirthdayCardEntity birthdayCardEntity;

    private View.OnClickListener thanksListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Opens the thanks dialog on the current card; its result comes back through
                // giftSendThanksListener rather than here.
                DialogGiftSendThanks.newInstance(birthdayCardEntity, giftSendThanksListener).show(getFragmentManager());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private DialogGiftSendThanks.GiftSendThanksListener giftSendThanksListener = new DialogGiftSendThanks.GiftSendThanksListener() {
        @Override
        public void onDone(BirthdayCardEntity cardEntity) {
            // The returned card must be stored before initData runs so the refresh sees its thanks
            // text; once that text is non-empty, the thanks button is hidden and the formatted
            // thanks message is shown in its place.
            birthdayCardEntity = cardEntity;
            initData();
        }
    };

    private void displayDataForReceiver() {
        try {
            // The sender's ID is the only key passed to the employee lookup procedure, and the
            // first row's FullName is used.
            List<String> keySQL = new ArrayList<>();
            keySQL.add(birthdayCardEntity.getSender());
            List<EmployeeEntity> listEmployee = ContextCommon.getEmployee(keySQL, "dbo.Proc_GetEmployeeByID");
            // With no matching row, the name view keeps whatever text it already holds.
            if (listEmployee != null && !listEmployee.isEmpty()) {
                tvEmployeeName.setText(MISACommon.getStringData(listEmployee.get(0).FullName));
            }
            tvMessage.setText(MISACommon.getStringData(birthdayCardEntity.getContentCardWishes()));
            // An empty thanks text means none has been sent yet, so the button that opens the
            // dialog is shown and the divider and thanks message are hidden; otherwise the
            // reverse.
            if (MISACommon.isNullOrEmpty(birthdayCardEntity.getContentCardThanks())) {
                tvThanks.setVisibility(View.VISIBLE);
                lineThanksReceiver.setVisibility(View.GONE);
                tvMessageThanksReceiver.setVisibility(View.GONE);
            } else {
                tvThanks.setVisibility(View.GONE);
                lineThanksReceiver.setVisibility(View.VISIBLE);
                tvMessageThanksReceiver.setVisibility(View.VISIBLE);
                // The thanks text is formatted into the string resource and the result goes
                // through Html.fromHtml, so markup in the resource is rendered rather than shown
                // as raw tags.
                tvMessageThanksReceiver.setText(Html.fromHtml(String.format(getString(R.string.send_gift_thanks_for_receiver), MISACommon.getStringData(birthdayCardEntity.getContentCardThanks()))));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fills the sender section; each name comes from a separate lookup through getEmployeeName, so
     * a missing employee shows as an empty name.
     */
    private void displayDataForSender() {
        try {
            tvEmployeeReceiver.setText(getEmployeeName(birthdayCardEntity.getReceiver()));
            tvSenderName.setText(getEmployeeName(birthdayCardEntity.getSender()));
            tvMessageReceiver.setText(MISACommon.getStringData(birthdayCardEntity.getContentCardWishes()));
            tvMessageThanksSender.setText(MISACommon.getStringData(birthdayCardEntity.getContentCardThanks()));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Returns the FullName of the first employee matching the ID, or "" when the lookup finds no
     * row or throws.
     */
    private String getEmployeeName(String employeeID) {
        String employeeName = "";
        try {
            List<String> keySQL = new ArrayList<>();
            keySQL.add(employeeID);
            List<EmployeeEntity> listEmployee = ContextCommon.getEmployee(keySQL, "dbo.Proc_GetEmployeeByID");
            if (listEmployee != null && !listEmployee.isEmpty()) {
                employeeName = MISACommon.getStringData(listEmployee.get(0).FullName);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return employeeName;
    }

    private void initData() {
        try {
            // Template types 1 to 6 each pick a gift drawable and a background colour; any other
            // value leaves both untouched.
            switch (birthdayCardEntity.getTemplateCardType()) {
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
            }
            // Only one section is visible at a time, and only that section's views are filled.
            if (forReceiver) {
                lnForReceiver.setVisibility(View.VISIBLE);
                lnForSender.setVisibility(View.GONE);
                displayDataForReceiver();
            } else {
                lnForReceiver.setVisibility(View.GONE);
                lnForSender.setVisibility(View.VISIBLE);
                displayDataForSender();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            tvThanks.setOnClickListener(thanksListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * forReceiver picks the section that initData shows. The card is used as given, and the
     * receiver view uses it to open the thanks dialog. Both also go into the arguments bundle, the
     * card as JSON, so a page recreated through the plain constructor reads them back in initView.
     */
    public static GiftMessageDetailFragment newInstance(BirthdayCardEntity birthdayCardEntity, boolean forReceiver) {
        GiftMessageDetailFragment f = new GiftMessageDetailFragment();
        f.birthdayCardEntity = birthdayCardEntity;
        f.forReceiver = forReceiver;
        Bundle args = new Bundle();
        args.putString(ARG_CARD, ContextCommon.convertJsonToString(birthdayCardEntity));
        args.putBoolean(ARG_FOR_RECEIVER, forReceiver);
        f.setArguments(args);
        return f;
    }

    @Override
    public void initView(View view) {
        try {
            // A fragment made by newInstance already holds its card; one rebuilt through the plain
            // constructor has neither card nor flag, so both are read back from the arguments
            // before initData dereferences the card.
            if (birthdayCardEntity == null && getArguments() != null) {
                birthdayCardEntity = ContextCommon.getGson(getArguments().getString(ARG_CARD), BirthdayCardEntity.class);
                forReceiver = getArguments().getBoolean(ARG_FOR_RECEIVER);
            }
            ButterKnife.bind(view);
            initData();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public int getLayout() {
        // Both modes share this one layout, which holds the receiver and sender sections that
        // initData shows or hides.
        return R.layout.fragment_gift_message_for_receiver;
    }

    @Override
    public String getTAG() {
        return GiftMessageDetailFragment.class.getSimpleName();
    }
}
