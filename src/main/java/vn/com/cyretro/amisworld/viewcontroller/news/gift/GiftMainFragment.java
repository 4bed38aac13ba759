/*
 * Runs the screen for sending a birthday gift card to one employee. initView builds a pager of six
 * gift cards, a list of message templates and the click listeners. The text of tvMessage is the
 * shared state: picking a template, the message editor's result and the clear button all set it,
 * and each change goes through checkEnableDisableSend to switch the send button, clear icon and
 * hint on or off. Send builds a BirthdayCardEntity from the current card and the message and posts
 * it as JSON. On a successful response a done status is shown; its done callback posts
 * OnSendGiftDone and finishes the activity. Tapping a card opens a preview instead.
 */
package vn.com.cyretro.amisworld.viewcontroller.news.gift;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.GiftMessageTemplateAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.BirthdayCardEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.enums.SmsTemplateType;
import vn.com.cyretro.amisworld.event.OnSendGiftDone;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class GiftMainFragment extends BaseFragment {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.pagerGift)
    ViewPager pagerGift;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.rcvTemplate)
    RecyclerView rcvTemplate;
    @BindView(R.id.tvSend)
    TextView tvSend;
    /**
     * Receiving employee; set only by newInstance and never saved in the arguments.
     */
    private EmployeeEntity employeeEntity;
    GiftPagerAdapter adapter;
    /**
     * Replaced by initData; giftListener falls back to item 0 when the message is empty.
     */
    private ArrayList<MessageEntity> listTemplate = new ArrayList<>();
    private GiftMessageTemplateAdapter adapterTemplate;
    /**
     * A chosen template's text replaces the message, then the send state is refreshed.
     */
    private GiftMessageTemplateAdapter.IGiftMessageTemplateListener itemSelected = new GiftMessageTemplateAdapter.IGiftMessageTemplateListener() {
        @Override
        public void onSelect(String view) {
            try {
                tvMessage.setText(MISACommon.getStringData(view));
                checkEnableDisableSend();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Opens the message editor with the current text and gets its result through
     * messageDoneListener. The cast requires the host to be GiftMainActivity.
     */
    private View.OnClickListener messageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ((GiftMainActivity) getActivity())
                        .addFragment(GiftMessageFragment.newInstance(employeeEntity, tvMessage.getText().toString(), messageDoneListener));

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Text returned by the message editor replaces the message.
     */
    private GiftMessageFragment.GiftMessageListener messageDoneListener = new GiftMessageFragment.GiftMessageListener() {

        @Override
        public void onDone(String content) {
            try {
                tvMessage.setText(content);
                checkEnableDisableSend();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    private View.OnClickListener clearListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // With the text empty, checkEnableDisableSend disables send and hides the clear
                // icon and hint.
                tvMessage.setText("");
                checkEnableDisableSend();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    private View.OnClickListener sendListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                BirthdayCardEntity entity = new BirthdayCardEntity();
                // Pager positions start at 0 and gift types at 1, and initGiftPager adds the pages
                // in type order, so page 0 is sent as GIFT_1 and page 5 as GIFT_6.
                entity.setTemplateCardType(pagerGift.getCurrentItem() + 1);
                // The sender id is read from the cache under the key "UserID".
                entity.setSender(MISACache.getInstance().getString("UserID"));
                entity.setReceiver(employeeEntity.EmployeeID);
                // Stamps the card with the current time, formatted with the pattern shown.
                entity.setCreatedDate(DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                entity.setContentCardWishes(tvMessage.getText().toString());
                callServiceSendGift(entity);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    private GiftFragment.GiftListener giftListener = new GiftFragment.GiftListener() {

        @Override
        public void onClick(int type) {
            try {
                // An empty message falls back to the first template. loadMessWithType appends five
                // fixed templates, so the list is normally not empty; if it is, get(0) throws, the
                // catch handles it and no preview opens.
                String content = tvMessage.getText().toString().isEmpty() ? listTemplate.get(0).SMSContent : tvMessage.getText().toString();
                ArrayList<EmployeeEntity> listReceiver = new ArrayList<>();
                listReceiver.add(employeeEntity);
                // Passes both the 0-based pager position and the 1-based gift type; for the second
                // card these are 1 and 2.
                PreviewGiftFragment previewGiftFragment = PreviewGiftFragment.newInstance(listReceiver, pagerGift.getCurrentItem(), type, content);
                ((GiftMainActivity) getActivity()).addFragment(previewGiftFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Goi service gui qua
     *
     * @param entity
     */
    private void callServiceSendGift(BirthdayCardEntity entity) {
        try {
            final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            // Posts OnSendGiftDone on the default EventBus before finishing the activity.
            progressDialog.setDoneListener(new ProgressHUD.DoneListener() {

                @Override
                public void onDone() {
                    EventBus.getDefault().post(new OnSendGiftDone());
                    getActivity().finish();
                }
            });
            // POST to the send-card URL with the entity converted to a JSON string as the body.
            new LoadRequest(Config.POST_METHOD, Config.URL_SEND_BIRTHDAY_CARD, null, ContextCommon.convertJsonToString(entity)) {

                @Override
                public void onError(String error) {
                    // On error the dialog is dismissed and the screen stays open, so the user can
                    // try again.
                    LogUtil.e(error);
                    progressDialog.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        BaseEntity response = ContextCommon.getGson(message, BaseEntity.class);
                        // Success is a string compared to "true" ignoring case. A null response or
                        // any other value dismisses the dialog. A null Success throws, and the
                        // catch below also dismisses.
                        if (response != null && response.Success.equalsIgnoreCase("true")) {
                            Log.e("Update Template", "Success");
                            // showDoneStatus is called only here; every failure path dismisses the
                            // dialog instead.
                            progressDialog.showDoneStatus();
                        } else {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressDialog.dismiss();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * kiem tra bat va tat nut gui
     */
    private void checkEnableDisableSend() {
        try {
            if (MISACommon.isNullOrEmpty(tvMessage.getText().toString())) {
                tvSend.setEnabled(false);
                tvSend.setAlpha(0.5f);
                ivClear.setVisibility(View.GONE);
                tvHint.setVisibility(View.GONE);
            } else {
                tvSend.setEnabled(true);
                tvSend.setAlpha(1.0f);
                ivClear.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Must run after adapterTemplate exists, which initView ensures. Otherwise setData throws and
     * the catch leaves the old list in place.
     */
    private void initData() {
        try {
            // Loads templates for the category string that SmsTemplateType returns for 101.
            listTemplate = loadMessWithType(SmsTemplateType.getValueString(getActivity(), 101));
            adapterTemplate.setData(listTemplate);
            adapterTemplate.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The six pages are added in type order, so pager position + 1 equals the gift type (the
     * mapping the send button relies on), and all of them share giftListener.
     */
    private void initGiftPager() {
        ArrayList<BaseFragment> listGift = new ArrayList<>();
        GiftFragment gift1 = GiftFragment.newInstance(GiftFragment.GIFT_1, giftListener);
        GiftFragment gift2 = GiftFragment.newInstance(GiftFragment.GIFT_2, giftListener);
        GiftFragment gift3 = GiftFragment.newInstance(GiftFragment.GIFT_3, giftListener);
        GiftFragment gift4 = GiftFragment.newInstance(GiftFragment.GIFT_4, giftListener);
        GiftFragment gift5 = GiftFragment.newInstance(GiftFragment.GIFT_5, giftListener);
        GiftFragment gift6 = GiftFragment.newInstance(GiftFragment.GIFT_6, giftListener);
        listGift.add(gift1);
        listGift.add(gift2);
        listGift.add(gift3);
        listGift.add(gift4);
        listGift.add(gift5);
        listGift.add(gift6);
        // The pages are fragments nested in this fragment, so they use the child fragment manager.
        adapter = new GiftPagerAdapter(getChildFragmentManager(), listGift);
        ShadowTransformer fragmentCardShadowTransformer = new ShadowTransformer(pagerGift,
                adapter);
        fragmentCardShadowTransformer.enableScaling(true);
        pagerGift.setAdapter(adapter);
        pagerGift.setPageTransformer(false, fragmentCardShadowTransformer);
        // With six pages, a limit of 6 covers the at most five other pages, so every page stays
        // created while the pager exists.
        pagerGift.setOffscreenPageLimit(6);
        // canh giua the rong 175dp, padding doc 12dp
        int paddingHorizontal = (ContextCommon.getScreenWidth(getActivity()) - ContextCommon.convertDpToPx(175, getActivity())) / 2;
        int paddingVerical = ContextCommon.convertDpToPx(12, getActivity());
        pagerGift.setPadding(paddingHorizontal, paddingVerical, paddingHorizontal, paddingVerical);
    }

    /**
     * Wires back, message, clear and send.
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            tvMessage.setOnClickListener(messageListener);
            ivClear.setOnClickListener(clearListener);
            tvSend.setOnClickListener(sendListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * load cac tin nhan theo loai va loai gui qua
     *
     * @param typeMess
     */
    private ArrayList<MessageEntity> loadMessWithType(String typeMess) {
        ArrayList<MessageEntity> listTemplate = new ArrayList<>();
        List<MessageEntity> listAllSMSTemplate = new ArrayList<>();
        ArrayList<String> params = new ArrayList<>();
        try {
            listAllSMSTemplate = AmiswordApplication.getInstance().getIdal().excuteDataTable("SMSTemplate/dbo.Proc_GetAllSMSTemplate", params, MessageEntity.class);
            if (MISACommon.isNullOrEmpty(typeMess)) {
                listTemplate.addAll(listAllSMSTemplate);
            } else {
                for (MessageEntity item : listAllSMSTemplate) {
                    // Matching ignores case. A template with a null category throws here; the
                    // catch then returns the partly filled list without the fixed messages.
                    if (item.SMSTemplateCategory.equalsIgnoreCase(typeMess) || item.SMSTemplateCategory.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(), 108))) {
                        listTemplate.add(item);
                    }
                }
            }
            //sap xep cac tin nhan theo loai
            ArrayList<MessageEntity> listNotSort = new ArrayList<>();
            // The copy is needed because listTemplate is cleared next and then refilled with the
            // ordered result built from the copy.
            listNotSort.addAll(listTemplate);
            listTemplate.clear();
            listTemplate.addAll(ContextCommon.getListSmsTemplateOrderByType(getActivity(), listNotSort));
            //sau do them cac tin nhan mau co dinh
            listTemplate.add(new MessageEntity("Chúc @danhxung sinh nhật vui vẻ, hạnh phúc và nhận được nhiều quà nhé! Happy Birthday!"));
            listTemplate.add(new MessageEntity("Happy Birthday! Chúc @danhxung sinh nhật đầy ắp tiếng cười, gặp nhiều may mắn, hạnh phúc!"));
            listTemplate.add(new MessageEntity("Chúc @ten sinh nhật vui vẻ, trẻ lâu, nếu muốn có gấu thì hãy tìm mình nhé!"));
            listTemplate.add(new MessageEntity("Chúc @danhxung nhan sắc quyết liệt thăng hoa, tiền tài ào ào thăng tiến, tình yêu phiên phiến bùng nổ! Happy Birthday!"));
            listTemplate.add(new MessageEntity("Tuổi mới ăn no chóng lớn, tiền bạc đầy nhà, gà vịt đầy chuồng!!!"));
        } catch (Exception e) {
            // Whatever was collected before the exception is still returned.
            MISACommon.handleException(e);
        }
        return listTemplate;
    }

    /**
     * Tao 1 view
     *
     * @param entity
     */
    public static GiftMainFragment newInstance(EmployeeEntity entity) {
        // The employee goes only into a field, not into an argument bundle.
        GiftMainFragment fragment = new GiftMainFragment();
        fragment.employeeEntity = entity;
        return fragment;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_send_gift;
    }

    @Override
    public void initView(View view) {
        try {
            // Runs first, so the bound fields are ready for the setup steps that follow.
            ButterKnife.bind(view);
            initGiftPager();
            // The first check sets the controls from the layout's initial text, before any
            // template loads.
            checkEnableDisableSend();
            initListener();
            // tao layout manager cho recyclerview
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            rcvTemplate.setLayoutManager(mLayoutManager);
            // The adapter must exist before initData, which calls setData on it.
            adapterTemplate = new GiftMessageTemplateAdapter(getActivity(), employeeEntity, itemSelected);
            // Starts with an empty list so the list has data before the templates load.
            adapterTemplate.setData(new ArrayList<>());
            rcvTemplate.setAdapter(adapterTemplate);
            initData();
            // Refreshes the send state again after the templates are loaded.
            checkEnableDisableSend();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        // Returns null.
        return null;
    }

}
