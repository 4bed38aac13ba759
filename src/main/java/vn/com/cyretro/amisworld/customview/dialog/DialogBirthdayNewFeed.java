/*
 * A dialog fragment that shows one employee's birthday card: their name, an age worked out from
 * the birth year, job position and unit, and a falling confetti animation. newInstance stores the
 * employee before the dialog is shown. initView then binds the views, attaches the click handlers,
 * fills the text and starts the confetti, in that order. From the card the user can open the
 * employee's details, start an SMS to them or send a gift. The gift and SMS paths close the dialog
 * after launching their screen. The dialog is also registered on the default EventBus from
 * initView until onDestroy, so a posted OnSendGiftDone closes it, as does a tap anywhere on its
 * root view.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.confetto.Confetto;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.ContactSettingResult;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.enums.SmsTemplateType;
import vn.com.cyretro.amisworld.event.OnSendGiftDone;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.SendSmsActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.gift.GiftMainActivity;

/**
 * Full-width birthday dialog built on BaseDialogFragment; its layout, width and tag come from the
 * three small overrides below.
 */
public class DialogBirthdayNewFeed extends BaseDialogFragment {
    /**
     * Set only through newInstance; initData and every click handler read its fields.
     */
    private EmployeeEntity employee;
    private TextView tvName;

    private TextView tvSendSms;
    private FrameLayout frmConfetti;
    private TextView tvAge;
    private TextView tvPosition;
    private TextView tvSendGift;
    private BaseFragment parentFragment;
    public interface IDialogBirthdayListener {
        void onDone();
    }

    public interface IDialogBirthdayDismiss {
        void onDismiss();
    }

    private IDialogBirthdayDismiss dialogBirthdayDismiss = new IDialogBirthdayDismiss() {
        @Override
        public void onDismiss() {
            try {
                dismiss();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Runs its checks in this order: contact permission for the employee, a field permission for
     * "Mobile", then a non-empty mobile value; each failing check shows an error toast or returns
     * without opening anything. Only when all pass does it hand the first number from the split
     * mobile string to iCallSendMessage.
     */
    private View.OnClickListener smsListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                if (!ContextCommon.isHaveContactPermissionWithToast(getActivity(), employee.EmployeeID))
                    return;
                if (employee == null)
                    return;
                String mobile = employee.Mobile;
                if (!ContactSettingResult.havePermission(employee.EmployeeID, "Mobile"))
                {
                    ContextCommon.showToastError(getActivity(),getString(R.string.string_no_permission));
                    return;
                }
                if(MISACommon.isNullOrEmpty(mobile)) {
                    ContextCommon.showToastError(getActivity(), getString(R.string.not_have_phone));
                } else {
                    ArrayList<String> listParentDepartmentID = new ArrayList<>();
                    // A stored value holding several numbers is split here, and only the element
                    // at index 0 is used below.
                    List<String> listMobilePhone = MISACommon.splitMobilePhone(mobile);
                    // Gender is parsed as a double and cast to int, so "1" becomes 1.0 and then 1;
                    // a value that does not parse is logged and leaves gender at 0.
                    double gender = 0;
                    try {
                        gender = Double.valueOf(employee.Gender);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    iCallSendMessage.callSendMessage((int) gender, listMobilePhone.get(0), employee);
                }
            }catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Opens the employee detail screen once the contact-permission check passes; unlike the SMS
     * and gift paths, the dialog stays open behind it.
     */
    private View.OnClickListener nameListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                if (!ContextCommon.isHaveContactPermissionWithToast(getActivity(), employee.EmployeeID))
                    return;
                Intent intent = new Intent(getActivity(), EmployeeDetailActivity.class);
                // The whole EmployeeEntity travels as an intent extra under "KEY_EMPLOYEE", so the
                // entity must be a type Intent.putExtra accepts.
                intent.putExtra("KEY_EMPLOYEE", employee);
                getActivity().startActivity(intent);

            }catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * Builds the SMS screen intent from a one-element employee list turned into a JSON string. The
     * SMS type is the string for template type 101, and the content starts empty. The dialog is
     * dismissed only after startActivity returns, so an exception while starting leaves it open.
     */
    private ICallSendMessage iCallSendMessage = new ICallSendMessage() {
        @Override
        public void callSendMessage(int gender, String phone, EmployeeEntity employee) {
            try {
                Intent intent = new Intent(getActivity(), SendSmsActivity.class);
                ArrayList<EmployeeEntity> listEmployeeInfo = new ArrayList<>();
                listEmployeeInfo.add(employee);
                String listEmployee = ContextCommon.convertJsonToString(listEmployeeInfo);
                intent.putExtra("LIST_EMPLOYEE", listEmployee);
                intent.putExtra("SMS_TYPE", SmsTemplateType.getValueString(getActivity(), 101));
                intent.putExtra("SMS_CONTENT", "");
                startActivity(intent);
                dismiss();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Opens the gift screen for this employee and then closes the dialog; initData disables this
     * button for the current user's own card and outside AMIS 2.
     */
    private View.OnClickListener giftListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                Intent intent = new Intent(getActivity(),GiftMainActivity.class);
                intent.putExtra("EMPLOYEE",employee);
                getActivity().startActivity(intent);
                dismiss();
            }catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public int getDialogWidth() {
        // Uses the full screen width, so the card spans edge to edge horizontally.
        return ContextCommon.getScreenWidth(getActivity());
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_layout_birthday;
    }

    @Override
    public String getTAG() {
        return DialogBirthdayNewFeed.class.getSimpleName();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    private void initListener() {
        try {
            tvName.setOnClickListener(nameListener);
            tvSendSms.setOnClickListener(smsListener);
            tvSendGift.setOnClickListener(giftListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Loads every SMS template from the local data layer and keeps those whose SMSTemplateCategory
     * matches the type-101 string. It then reorders them with
     * ContextCommon.getListSmsTemplateOrderByType. If anything throws, the exception is logged and
     * the list is returned as far as it got, which can be empty.
     */
    private ArrayList<MessageEntity> loadMessTemplate() {
        List<MessageEntity> listTempDown;
        ArrayList<MessageEntity> listSms = new ArrayList<>();
        ArrayList<String> listParentDepartmentID = new ArrayList<>();
        try {
            // The stored procedure is called with an empty parameter list.
            listTempDown = AmiswordApplication.getInstance().getIdal().excuteDataTable("SMSTemplate/dbo.Proc_GetAllSMSTemplate", listParentDepartmentID, MessageEntity.class);
            if (MISACommon.isNullOrEmpty("SMS_CONTENT_BIRTHDAY")) {
                listSms.addAll(listTempDown);
            } else {
                for (MessageEntity messageEntity : listTempDown) {
                    // The category comparison ignores case, and a template with a null
                    // SMSTemplateCategory would throw here and end the loop through the outer
                    // catch.
                    if (messageEntity.SMSTemplateCategory.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(), 101))) {
                        listSms.add(messageEntity);
                    }
                }
            }
            // The filtered items are copied to a temporary list before listSms is cleared, because
            // the sort helper needs its input while listSms is emptied and refilled with the
            // ordered result.
            ArrayList<MessageEntity> listMessageStringTmp = new ArrayList<>();
            listMessageStringTmp.addAll(listSms);
            listSms.clear();
            listSms.addAll(ContextCommon.getListSmsTemplateOrderByType(getActivity(), listMessageStringTmp));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listSms;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Fills the name, age and position texts, starts the confetti, then may disable gifting. Any
     * exception is logged and ends the method, leaving later steps undone.
     */
    private void initData() {
        try {
            tvName.setText(MISACommon.getStringData(employee.FullName));
            if (!MISACommon.isNullOrEmpty(employee.BirthDate)) {
                Date date = null;
                // Birth dates are expected as day/month/four-digit year; a value in another shape
                // fails to parse, is logged, and leaves date null so the age text keeps its layout
                // default.
                DateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    date = originalFormat.parse(employee.BirthDate);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
                if (date != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    Calendar today = Calendar.getInstance();
                    int cur_year = today.get(Calendar.YEAR);
                    int year = c.get(Calendar.YEAR);
                    // Age is the difference of calendar years only, ignoring month and day: a
                    // birth year of Y and a current year of Y+30 gives 30 even before the birthday
                    // has come.
                    int result = cur_year - year;
                    tvAge.setText(String.format(getString(R.string.birthday_new_feed_age), String.valueOf(result)));
                }
            }
            // Position and organization unit are always joined with " - ", so the separator shows
            // even when one side comes back empty.
            tvPosition.setText(MISACommon.getStringData(employee.JobPositionName) + " - " + MISACommon.getStringData(employee.OrganizationUnitName));
            processConfetti();
            // No gift for oneself or outside AMIS 2
            if(MISACache.getInstance().getString("UserID").equalsIgnoreCase(employee.EmployeeID)||!MISACommon.isVersionAmis2())
            {
                // Disabling stops the gift listener from firing, and half alpha shows the button
                // greyed out.
                tvSendGift.setEnabled(false);
                tvSendGift.setAlpha(0.5f);
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The only place that sets employee and parentFragment; the plain constructor leaves employee
     * null, which initData and the listeners would dereference.
     */
    public static DialogBirthdayNewFeed newInstance(EmployeeEntity employee,BaseFragment parentFragment) {
        DialogBirthdayNewFeed dialogBirthday = new DialogBirthdayNewFeed();

        dialogBirthday.employee = employee;
        dialogBirthday.parentFragment = parentFragment;
        return dialogBirthday;

    }

    /**
     * Defers confetti setup to the first global layout of frmConfetti, since its width, used as
     * the emission line's length, is zero before layout. A failure to add the layout listener is
     * logged and the dialog shows without confetti.
     */
    private void processConfetti() {
        try {
            frmConfetti.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on the first call so it runs once; otherwise
                    // every later relayout would start another ConfettiManager.
                    frmConfetti.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Forty-five bitmaps are decoded: nine shapes in each of five colours (blue,
                    // pink, yellow, violet, cyan), all kept in this list for the generator.
                    final List<Bitmap> bitmaps = new ArrayList<>();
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

                    ConfettoGenerator confettoGenerator = new ConfettoGenerator() {
                        @Override
                        public Confetto generateConfetto(Random random) {
                            // Each confetto takes one bitmap chosen uniformly at random, with an
                            // index from 0 to 44 for the 45 entries.
                            Bitmap bitmap = bitmaps.get(random.nextInt(bitmaps.size()));
                            return new BitmapConfetto(bitmap);
                        }
                    };
                    // The source is a horizontal line from x 0 to the frame's width, placed
                    // margin_alphabet pixels above the top edge, so pieces enter from off screen
                    // rather than appearing inside the card.
                    ConfettiSource confettiSource = new ConfettiSource(0, -getResources().getDimensionPixelSize(R.dimen.margin_alphabet), frmConfetti.getWidth(), -getResources().getDimensionPixelSize(R.dimen.margin_alphabet));
                    ConfettiManager confettiManager = new ConfettiManager(getActivity(), confettoGenerator, confettiSource, frmConfetti);
                    // Each velocity pair is a base value and a random deviation: horizontal speed
                    // is 0 give or take default_velocity_normal, so pieces drift both ways, while
                    // vertical speed is default_velocity_fast give or take the same amount.
                    confettiManager.setVelocityX(0, getResources().getDimensionPixelOffset(R.dimen.default_velocity_normal))
                            .setVelocityY(getResources().getDimensionPixelOffset(R.dimen.default_velocity_fast), getResources().getDimensionPixelOffset(R.dimen.default_velocity_normal))
                            .setInitialRotation(180, 180)
                            .setRotationalAcceleration(360, 180)
                            .setTargetRotationalVelocity(360);
                    // No confetti exist at start; pieces are emitted at 10 per second for 10000
                    // ms, about 100 in all, and then the animation winds down.
                    confettiManager.setNumInitialCount(0)
                            .setEmissionDuration(10000)
                            .setEmissionRate(10)
                            .animate();
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * Sets up the dialog from its inflated view: registers for events, finds the views, then
     * attaches listeners before initData, which may disable the gift button afterwards.
     */
    @Override
    public void initView(View view) {
        try {
            // Paired with the unregister in onDestroy; EventBus throws if the same subscriber
            // registers twice, so this must not run again before onDestroy.
            EventBus.getDefault().register(this);
            frmConfetti = (FrameLayout) view.findViewById(R.id.frmConfetti);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvAge = (TextView) view.findViewById(R.id.tvAge);
            tvPosition = (TextView) view.findViewById(R.id.tvPosition);

            tvSendSms = (TextView) view.findViewById(R.id.tvSendSms);
            tvSendGift = (TextView) view.findViewById(R.id.tvSendGift);
            initListener();

            initData();
            // A tap on the root view closes the dialog; taps on the name, SMS and gift texts go to
            // their own listeners instead.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Unregisters after super.onDestroy, so no OnSendGiftDone reaches the dialog once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the soft keyboard on every dismissal before the base class handles it; a failure there
     * is logged and does not block the dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            ContextCommon.hideKeyBoard(getActivity());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        super.onDismiss(dialog);
    }
    /**
     * Receives any OnSendGiftDone posted while registered and closes the dialog; dismiss errors
     * are logged rather than passed to the poster.
     */
    @Subscribe
    public void onEvent(OnSendGiftDone onSendGiftDone)
    {
        try {
            dismiss();
        }catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }
}
