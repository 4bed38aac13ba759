/*
 * Shows a screen for writing or picking an SMS template and sending it to the phone numbers passed
 * in the launching intent. onCreateData reads the intent extras and wires the adapter callbacks.
 * onViewCreated then loads templates from the local database, puts a compose row first in the list
 * and attaches the send handler. The compose callback and the EventBus handler both write the
 * shared smsContent, smsTemp, isSaveSMSTemp and objecttype fields, which the send, save and back
 * paths read. Sending passes the text and numbers to MISACommon.actionSendSms. When saving is
 * checked, the text is also stored as a template locally, posted over the network and broadcast as
 * an OnChooseBirthdayMessage.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import misa.com.vn.sqlite.dao.MSDBManager;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.joda.time.DateTime;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.SMSTempAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.database.MessageTempDB;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.enums.MessageTypeEnum;
import vn.com.cyretro.amisworld.event.OnChooseBirthdayMessage;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.AddNewSMSViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.SMSTempViewHolder;

public class ActivitySendSMS extends BaseActivity {
    /**
     * Intent extra keys read in onCreateData: a boolean for template-picking mode, the phone
     * numbers as one string, an int object type defaulting to -1, and a serialized
     * MessageTypeEnum.
     */
    public static final String IS_CHOOSE_TEMPLATE = "IS_CHOOSE_TEMPLATE";
    public static final String LIST_NO_PHONE = "LIST_NO_PHONE";
    public static final String TYPE_OBJECT = "TYPE_OBJECT";
    public static final String TYPE_SMS = "TYPE_SMS";
    @BindView(R.id.rvSMSTemplate)
    RecyclerView rvSMSTemplate;
    @BindView(R.id.customTabar)
    CustomTabar customTabar;
    SMSTempAdapter adapter;
    List<IBaseNewFeedItem> iBaseNewFeedItemList;
    List<MessageEntity> listMess;
    String smsContent;
    String smsTemp;
    /**
     * Object type used to filter templates: -1 loads all, 0 and 1 load that type, and
     * saveSMSTemplate stores -1 as 2.
     */
    int objecttype = -1;
    private ItemAddNew itemAddNewSMS;
    private boolean isSaveSMSTemp;
    /**
     * Phone numbers from the intent as a single string; when it is null, neither send path sends
     * or closes anything.
     */
    String strListPhone;
    /**
     * Click handler for the right tab button; it acts only once the compose callback has set the
     * button text, and only when phone numbers were passed in.
     */
    private View.OnClickListener onSendSMS = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (customTabar.getTvRight().getText() != null && !customTabar.getTvRight().getText().toString().isEmpty()) {
                    if (strListPhone != null) {
                        // In template-picking mode nothing is sent, but the screen still closes
                        // and the template may still be saved.
                        if (!isChooseTemplate)//Chọn tạo mẫu tin
                            MISACommon.actionSendSms(smsContent, strListPhone, ActivitySendSMS.this);
                        // finish only schedules closing, so the save below still runs with the
                        // current field values.
                        finish();
                        //check đã tạo mẫu tin nhắn chưa. Nếu đã chọn gữi với muu tim thì lưu vào cache
                        if (isSaveSMSTemp) {
                            saveSMSTemplate();
                        }
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Biến khởi tạo list tin đẫ tạo
     */
    List<MessageEntity> listAllMess;
    /**
     * True when the screen was opened only to pick a template; then item clicks and the send
     * button close it without sending.
     */
    private boolean isChooseTemplate;
    /**
     * Message type from the intent; it gives the base title for new template names and turns on
     * the birthday filter. It stays null if the extra is missing.
     */
    private MessageTypeEnum mSMSType;

    /**
     * Tạo item đầu tiên luôn add vào vị trí đầu tiên của list
     */
    private void createItemAddSMS() {
        try {
            // Must run after createListSMS, because the default title is checked against
            // listAllMess; if mSMSType is null the title lookup throws, the handler catches it and
            // the row is not added.
            itemAddNewSMS = new ItemAddNew();
            itemAddNewSMS.setSaveSMSTemp(false);
            itemAddNewSMS.setCompose(false);
            itemAddNewSMS.setSmsContent(smsContent);
            String smsTempName = generalSMSTempTile();
            itemAddNewSMS.setSmsTitleTemp(smsTempName);
            iBaseNewFeedItemList.add(itemAddNewSMS);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Tạo list sms được filter theo ObjectType
     */
    private void createListSMS() {
        listMess = new ArrayList<>();
        listAllMess = new ArrayList<>();
        /**
         * Lấy all lên
         */
        listAllMess.addAll(loadMessWithObjectType(String.valueOf(-1)));

        // Any objecttype other than -1, 0 or 1 leaves listMess empty, so only the compose row is
        // shown.
        switch (objecttype) {
            case -1:
                listMess.addAll(loadMessWithObjectType(String.valueOf(-1)));
                break;
            case 0:
                listMess.addAll(loadMessWithObjectType(String.valueOf(0)));
                break;
            case 1:
                listMess.addAll(loadMessWithObjectType(String.valueOf(1)));
                break;
        }

        /**
         * Nếu là thông báo sinh nhật thì chỉ giữ các mẫu có tên liên quan đến sinh nhật
         */
        if (mSMSType == MessageTypeEnum.Birthday) {
            // Filters listMess in place, matching on the upper-cased name so case is ignored;
            // listAllMess keeps every entry for the name check.
            CollectionUtils.filter(listMess, new Predicate<MessageEntity>() {
                @Override
                public boolean evaluate(MessageEntity messageEntity) {
                    return messageEntity.SMSTemplateName.toUpperCase().contains("CMSN") ||
                            messageEntity.SMSTemplateName.toUpperCase().contains("HBPD") ||
                            messageEntity.SMSTemplateName.toUpperCase().contains("SINH NHẬT") ||
                            messageEntity.SMSTemplateName.toUpperCase().contains("HAPPY BIRTHDAY");
                }
            });
        }
    }

    /**
     * Builds the first free default name from the type title plus a counter. Each pass compares
     * one candidate, ignoring case, against every name in listAllMess; on a clash it raises the
     * counter and retries. Example: with title T and existing names "t 1" and "T 2", it tries "T
     * 1", then "T 2", then returns "T 3".
     */
    private String generalSMSTempTile() {
        int index = 1;
        boolean flag;
        do {
            String name = mSMSType.getTitle() + " " + index;

            flag = false;
            if (listAllMess != null && !listAllMess.isEmpty()) {
                for (MessageEntity e : listAllMess) {
                    if (name.equalsIgnoreCase(e.SMSTemplateName)) {
                        flag = true;
                        index++;
                        break;
                    }
                }
            }
            if (!flag) {
                return name;
            }
        } while (true);
    }

    /**
     * Lấy ra danh sách tin nhắn theo ObjectType
     */
    private List<MessageEntity> loadMessWithObjectType(String type) {
        List<MessageEntity> listItems = new ArrayList<>();
        List<String> paramProduce = new ArrayList<>();
        paramProduce.add(type);
        try {
            // Runs the stored procedure with the type string as its only parameter and maps the
            // rows to MessageEntity; on any exception the empty list made above is returned.
            listItems = AmiswordApplication.getInstance().getIdal().excuteDataTable("SMSTemplate/dbo.Proc_GetSMSTemplateByObjectType", paramProduce, MessageEntity.class);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listItems;
    }

    /**
     * Save tin nhắn
     */
    private void saveSMSTemplate() {
        MessageEntity entity = new MessageEntity();

        // Both dates take the same instant, stored as epoch milliseconds in string form.
        DateTime date = DateTime.now();
        /**
         * Lưu ngày + giờ tạo hiện tại
         */
        entity.CreatedDate = String.valueOf(date.getMillis());
        entity.ModifiedDate = String.valueOf(date.getMillis());
        entity.UserID = misaCache.getString("UserID");
        //ObjectType
        if (objecttype == -1) {
            objecttype = 2;
        }
        entity.ObjectType = objecttype;
        entity.SMSTemplateCategory = "";
        entity.SMSContent = smsContent;
        entity.SMSTemplateName = smsTemp;
        // Each save gets a fresh random UUID as its id, so saving the same text twice creates two
        // templates.
        entity.SMSTemplateID = UUID.randomUUID().toString();
        // The JSON body is built from the same entity before the local insert.
        String body = ContextCommon.convertJsonToString(entity);

        try {
            // setTransactionSuccessful is reached only if insert returns normally; endTransaction
            // runs in finally either way, so the transaction is closed even when the insert
            // throws.
            MSDBManager.getSingleton().database.beginTransaction();
            MessageTempDB.getInstance().insert(entity);
            MSDBManager.getSingleton().database.setTransactionSuccessful();
        } catch (Exception e) {
            MISACommon.handleException(e);
        } finally {
            MSDBManager.getSingleton().database.endTransaction();
        }

        // Posted whether or not the local insert succeeded.
        EventBus.getDefault().post(new OnChooseBirthdayMessage(entity));

        // Sends the template JSON by POST to the SMS URL; both the response and any error are only
        // logged, with no retry.
        new LoadRequest(Config.POST_METHOD, Config.URL_SMS, null, body) {

            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    LogUtil.e(response);

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.e(error);
            }
        };
    }

    /**
     * Khi tạo callback từ adapter về thì hàm nay sẽ mở giao diện gữi tin nhắn lên và với nội dung
     * Listsdt, smsContent cần gữi
     */
    private void sendSMS(MessageEntity objInfoEntity) {
        // Sends the chosen template's own content rather than smsContent; without phone numbers
        // the screen stays open.
        try {
            if (strListPhone != null) {
                MISACommon.actionSendSms(objInfoEntity.SMSContent, strListPhone, this);
                finish();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * check enable nút send button nyếu không viết nội dung
     */
    private void setEnableSendButton(String content, boolean isSave, String title) {
        // With saving on, the button needs both text and a template name; otherwise text alone is
        // enough. The disabled state shows at 30% opacity. Example: saving on, content "Hi" and an
        // empty title give a disabled button.
        if (isSave) {
            if (!Util_String.isNullOrEmpty(content) &&
                    !Util_String.isNullOrEmpty(title)) {
                customTabar.getTvRight().setEnabled(true);
                customTabar.getTvRight().setAlpha(1f);
            } else {
                customTabar.getTvRight().setEnabled(false);
                customTabar.getTvRight().setAlpha(0.3f);
            }
        } else {
            if (!Util_String.isNullOrEmpty(content)) {
                customTabar.getTvRight().setEnabled(true);
                customTabar.getTvRight().setAlpha(1f);
            } else {
                customTabar.getTvRight().setEnabled(false);
                customTabar.getTvRight().setAlpha(0.3f);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation whenever something would be lost: the typed text, or, when saving
        // is checked, also the template name. Example: saving on, empty text and name "A" shows
        // the dialog; saving off with empty text just goes back.
        if (isSaveSMSTemp) {
                if ((smsTemp == null) || (smsTemp.isEmpty())) {
                    if ((smsContent == null) || (smsContent.isEmpty())) {
                        super.onBackPressed();
                    } else {
                        showAlertDialog();
                    }
                } else {
                    showAlertDialog();
                }
        } else {
            if ((smsContent == null) || (smsContent.isEmpty())) {
                super.onBackPressed();
            } else {
                showAlertDialog();
            }
        }
    }

    private void showAlertDialog() {
        try {
            AlertDialogFragment alertDialog = new AlertDialogFragment(null, getString(R.string.string_exit),
                    getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    // Calls the superclass directly, bypassing this class's onBackPressed so the
                    // dialog does not open again.
                    ActivitySendSMS.super.onBackPressed();

                }

                // Negative, dismiss and cancel do nothing, leaving the user on the screen.
                @Override
                public void onClickNegative() {

                }

                @Override
                public void dismiss() {
                }

                @Override
                public void cancel() {
                }
            });
            alertDialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreateData() {
        try {
            Intent intent = getIntent();
                if (intent != null) {
                    // Without an intent the fields keep their defaults: objecttype -1, no phone
                    // numbers, a null type and no picking mode.
                    objecttype = intent.getIntExtra(TYPE_OBJECT, -1);
                    strListPhone = intent.getStringExtra(LIST_NO_PHONE);//Danh sách điện thoại truyền về
                    mSMSType = (MessageTypeEnum) intent.getSerializableExtra(TYPE_SMS);
                    isChooseTemplate = intent.getBooleanExtra(IS_CHOOSE_TEMPLATE, false);
                }

            /**
             * create data for recyclerview
             */
            iBaseNewFeedItemList = new ArrayList<>();
            // Compose callback from the top row. It updates the shared fields and copies them into
            // itemAddNewSMS, so the row keeps its text when the adapter rebinds. It needs
            // itemAddNewSMS, which onViewCreated creates.
            adapter = new SMSTempAdapter(this, iBaseNewFeedItemList, new AddNewSMSViewHolder.ComposeSMS() {
                @Override
                public void onComposeSMS(String smsTxt, boolean isSaveSMSTemp, String common, int type, boolean isSaveDefault) {
                    // Setting this text is what lets onSendSMS act, since that handler ignores
                    // clicks while the button text is empty.
                    customTabar.getTvRight().setText(getString(R.string.string_send));
                    setEnableSendButton(smsTxt, isSaveSMSTemp, common);
                    smsContent = smsTxt;
                    smsTemp = common;
                    objecttype = type;
                    ActivitySendSMS.this.isSaveSMSTemp = isSaveSMSTemp;

                    itemAddNewSMS.setSaveSMSTemp(isSaveSMSTemp);
                    itemAddNewSMS.setSmsContent(smsTxt); //cache content
                    itemAddNewSMS.setSmsTitleTemp(common);
                    itemAddNewSMS.setTypeRevice(type);

                    adapter.notifyDataSetChanged();
                }
            }, objecttype
                    , new SMSTempViewHolder.onItemClick() {
                @Override
                public void onItemClickListener(MessageEntity objInfoEntity) {
                    // The chosen template is posted as OnChooseBirthdayMessage in both modes;
                    // picking mode only closes the screen.
                    if (isChooseTemplate) {
                        finish();
                    } else {
                        sendSMS(objInfoEntity);
                    }
                    EventBus.getDefault().post(new OnChooseBirthdayMessage(objInfoEntity));
                }
            });

            rvSMSTemplate.setLayoutManager(new LinearLayoutManager(this));
            rvSMSTemplate.setAdapter(adapter);

            // Hides the keyboard once the compose row at position 0 is no longer the first visible
            // item.
            rvSMSTemplate.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (firstVisibleItem != 0) {
                        ContextCommon.hideKeyBoard(ActivitySendSMS.this);
                    }
                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Cập nhật sau khi edit, check box
     */
    @Subscribe
    public void onEvent(AddNewSMSViewHolder.UpdateContentSMS msgUpdate) {
        // Text edits and checkbox changes from the compose row arrive here; unlike the compose
        // callback, it refreshes the button and the cached row state without notifying the
        // adapter.
        if (msgUpdate != null) {
                try {
                    smsContent = msgUpdate.getSmsContent();
                    smsTemp = msgUpdate.getSmsTemp();
                    isSaveSMSTemp = msgUpdate.isChecked();
                    objecttype = msgUpdate.getTypeObject();

                    setEnableSendButton(smsContent, isSaveSMSTemp, smsTemp);

                    itemAddNewSMS.setSmsTitleTemp(smsTemp);
                    itemAddNewSMS.setSmsContent(smsContent);
                    itemAddNewSMS.setSaveSMSTemp(isSaveSMSTemp);
                    itemAddNewSMS.setTypeRevice(objecttype);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
    }

    @Override
    public void onViewCreated() {
        try {
            // Order matters: templates load first so the default name can avoid clashes, then the
            // compose row goes in at index 0, then the filtered templates follow it.
            createListSMS();
            createItemAddSMS();
            iBaseNewFeedItemList.addAll(listMess);
            adapter.notifyDataSetChanged();
            customTabar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
                @Override
                public void onBackPressClickListtener() {
                    try {
                        ActivitySendSMS.this.onBackPressed();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        // Attached outside the try, so the send button is wired even if building the list fails.
        customTabar.getTvRight().setOnClickListener(onSendSMS);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_send_message;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Compose row shown first in the list; it caches the typed text, template name, save flag and
     * recipient type so a rebind restores them. It shares iBaseNewFeedItemList with the
     * MessageEntity template rows.
     */
    public class ItemAddNew implements IBaseNewFeedItem {

        int typeRevice;
        boolean isSaveSMSTemp;
        String smsTitleTemp;
        String smsContent;
        boolean isCompose;

        @Override
        public int getFeedItemType() {
            return 1;
        }

        public boolean isCompose() {
            return isCompose;
        }

        public void setCompose(boolean compose) {
            isCompose = compose;
        }

        public int getTypeRevice() {
            return typeRevice;
        }

        public void setTypeRevice(int typeRevice) {
            this.typeRevice = typeRevice;
        }

        public boolean isSaveSMSTemp() {
            return isSaveSMSTemp;
        }

        public void setSaveSMSTemp(boolean saveSMSTemp) {
            isSaveSMSTemp = saveSMSTemp;
        }

        public String getSmsContent() {
            return smsContent;
        }

        public void setSmsContent(String smsContent) {
            this.smsContent = smsContent;
        }

        public String getSmsTitleTemp() {
            return smsTitleTemp;
        }

        public void setSmsTitleTemp(String smsTitleTemp) {
            this.smsTitleTemp = smsTitleTemp;
        }
    }
}
