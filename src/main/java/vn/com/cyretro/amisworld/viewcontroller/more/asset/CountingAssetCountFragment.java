/*
 * Lets the user enter the counted quantities of one asset type in a tally (in use, not in use,
 * broken), a finished flag and a note, and then post the updated detail to the server. newInstance
 * stores the detail, the tally and the organization or location cache. initView binds the views,
 * registers with EventBus, wires the listeners and then fills the fields from detailEntity. The
 * three number fields are typed on an in-screen keypad, where each digit or backspace re-sums the
 * "+"-separated terms into usedReal, unUsedReal or brokenReal. Done, or a confirmed back, copies
 * those totals into detailEntity through setDataUpdate before callServiceUpdateTallyDetail sends
 * them; the old values are put back unless the server answers SUCCESS.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AssetTallyDetailEntity;
import vn.com.cyretro.amisworld.entity.AssetTallyEntity;
import vn.com.cyretro.amisworld.entity.OrganizationAssetCache;
import vn.com.cyretro.amisworld.entity.UpdateAssetDetailEntity;
import vn.com.cyretro.amisworld.entity.UpdateAssetDetailResult;
import vn.com.cyretro.amisworld.event.OnAssetTallyChangedByOther;
import vn.com.cyretro.amisworld.event.OnAssetTallyChangedByOtherFromOrganization;
import vn.com.cyretro.amisworld.event.OnDeleteAssetTallyDetailChildOrganization;
import vn.com.cyretro.amisworld.event.OnRefreshListAssetTallyDetail;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Màn hình nhập kết quả kiểm đếm từng loại tài sản trong đợt kiểm đếm
 */
public class CountingAssetCountFragment extends BaseFragment {

    /**
     * The three objects are kept as plain fields on this instance. detailEntity is the same object
     * the caller holds, so the setters called in setDataUpdate and restoreDataUpdate change the
     * caller's copy too. initData and processTotalCounted dereference all three without null
     * checks, so a null one makes them stop early inside their catch.
     */
    public static CountingAssetCountFragment newInstance(AssetTallyDetailEntity detailEntity, AssetTallyEntity assetTallyEntity, OrganizationAssetCache currentCache) {
        CountingAssetCountFragment fragment = new CountingAssetCountFragment();
        fragment.detailEntity = detailEntity;
        fragment.assetTallyEntity = assetTallyEntity;
        fragment.currentCache = currentCache;
        return fragment;
    }

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivHelp)
    ImageView ivHelp;
    @BindView(R.id.edtBroken)
    EditText edtBroken;
    @BindView(R.id.tvAsset)
    TextView tvAsset;
    @BindView(R.id.tvBranch)
    TextView tvBranch;
    @BindView(R.id.tvTotalCounted)
    TextView tvTotalCounted;
    @BindView(R.id.tvUsing)
    TextView tvUsing;
    @BindView(R.id.tvNotUse)
    TextView tvNotUse;
    @BindView(R.id.tvBroken)
    TextView tvBroken;
    @BindView(R.id.edtUsing)
    EditText edtUsing;
    @BindView(R.id.edtNotUse)
    EditText edtNotUse;
    @BindView(R.id.chkFinish)
    CheckBox chkFinish;
    @BindView(R.id.edtNote)
    EditText edtNote;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.btnDone)
    TextView btnDone;
    /**
     * Khai báo chi tiết tài sản
     */
    private AssetTallyDetailEntity detailEntity;
    /**
     * Khai báo đợt kiểm đếm
     */
    private AssetTallyEntity assetTallyEntity;
    /**
     * Khai báo tổng số lượng sổ sách
     */
    private long totalBookSum;
    /**
     * Khai báo số lượng kiểm đếm
     */
    private long usedReal, unUsedReal, brokenReal;
    /**
     * Khai báo view kiểm đếm con
     */
    @BindView(R.id.tvTotalCountedChild)
    TextView tvTotalCountedChild;
    /**
     * Caption of the child-count row; processTotalCounted picks the location or organization
     * wording from currentCache.isCheckLocation().
     */
    @BindView(R.id.tvTotalCountedChildTitle)
    TextView tvTotalCountedChildTitle;
    /**
     * Shown only when processTotalCounted finds a nonzero count held by child units and the
     * current unit is a parent.
     */
    @BindView(R.id.lnTotalCountedChild)
    LinearLayout lnTotalCountedChild;
    /**
     * Khai báo số kiểm đếm
     */
    private long totalRealChild;
    /**
     * Khai báo dữ liệu hiện tại
     */
    private OrganizationAssetCache currentCache;
    /**
     * Becomes clickable under the same condition as lnTotalCountedChild; its click opens the child
     * organization screen.
     */
    @BindView(R.id.lnTotalCounted)
    LinearLayout lnTotalCounted;
    /**
     * Khai báo các trường hợp
     */
    private final int ASSET_TALLY_DELETED = -1;
    /**
     * These codes are compared with result.getData().getKey() in callServiceUpdateTallyDetail. The
     * tally-level codes (deleted, plan, completed) close the screen through assetTallyListener,
     * and the asset-level ones (deleted, updated) close it through assetListener.
     */
    private final int ASSET_TALLY_PLAN = -2;
    private final int ASSET_TALLY_COMPLETED = -3;
    private final int ASSET_DELETED = -4;
    private final int ASSET_UPDATED = -5;
    private final int FAILD = 0;
    /**
     * The only key that keeps the new values in detailEntity and triggers the done status; every
     * other key makes the response handler call restoreDataUpdate.
     */
    private final int SUCCESS = 1;
    /**
     * Khai báo dữ liệu bàn phím
     */
    private boolean needCallShowKeyboardNote;
    /**
     * Container of the custom keypad. It is made visible 150 ms after a number field gains focus,
     * and hidden when the note gains focus or the finished checkbox changes.
     */
    @BindView(R.id.frmKeyboard)
    FrameLayout frmKeyboard;
    // button tổng kết chi tiết
    @BindView(R.id.ivRight)
    ImageView ivRight;

    /**
     * Khởi tạo listener click xem chi tiết tổng kê
     */
    private View.OnClickListener totalCountedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // This click can only happen when processTotalCounted has made lnTotalCounted
            // clickable. The child screen receives the same three objects, so changes it makes to
            // detailEntity are seen here.
            try {
                MISACommon.disableView(view);
                ContextCommon.hideKeyBoard(getActivity());
                // mở fragment con
                CountingAssetChildOrganizationFragment childOrganizationFragment = CountingAssetChildOrganizationFragment.newInstance(assetTallyEntity, detailEntity, currentCache);
                ((CountingAssetListActivity) getActivity()).addFragment(childOrganizationFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Khởi tạo listener click update kiểm đếm
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            try {
                // The order matters. The request body is the JSON of detailEntity, so
                // setDataUpdate must copy the typed totals into it before
                // callServiceUpdateTallyDetail builds the request.
                MISACommon.disableView(view);
                // gán dữ liệu
                setDataUpdate();
                // gọi service update
                callServiceUpdateTallyDetail();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Xử lý dữ liệu trước khi update
     */
    private void setDataUpdate() {
        // Writes the working values into the shared detailEntity before the request is sent.
        // isValueChanged compares against these same fields, so after this call it reports no
        // change until the user edits again or the update does not succeed.
        try {
            // The snapshot is taken before any setter runs. The boxed Long fields keep a null, so
            // a later restore puts null back instead of 0.
            savedUsedReal = detailEntity.getQuantityUsedReal();
            savedUnUsedReal = detailEntity.getQuantityUnUsedReal();
            savedBrokenReal = detailEntity.getQuantityBrokenReal();
            savedNote = detailEntity.getNote();
            savedCompleted = detailEntity.isCompleted();
            detailEntity.setQuantityUsedReal(usedReal);
            detailEntity.setQuantityUnUsedReal(unUsedReal);
            detailEntity.setQuantityBrokenReal(brokenReal);
            // The note is stored trimmed, while isValueChanged compares the untrimmed field text.
            // A note with leading or trailing spaces therefore still counts as changed after a
            // save.
            detailEntity.setNote(edtNote.getText().toString().trim());
            detailEntity.setCompleted(chkFinish.isChecked());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Values held by detailEntity before setDataUpdate, put back when the update does not succeed.
     */
    private Long savedUsedReal, savedUnUsedReal, savedBrokenReal;
    private String savedNote;
    private boolean savedCompleted;

    /**
     * Undoes setDataUpdate when the request fails, the reply cannot be read, or the key is not
     * SUCCESS. Because the caller's detailEntity is shared, this keeps unsent values out of it,
     * and isValueChanged again reports the edits as unsaved. Every call site in this class runs
     * only after setDataUpdate has filled the saved fields.
     */
    private void restoreDataUpdate() {
        try {
            detailEntity.setQuantityUsedReal(savedUsedReal);
            detailEntity.setQuantityUnUsedReal(savedUnUsedReal);
            detailEntity.setQuantityBrokenReal(savedBrokenReal);
            detailEntity.setNote(savedNote);
            detailEntity.setCompleted(savedCompleted);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo listener cho dialog disable
     */
    private AlertDialogFragment.OnClickListener assetTallyListener = new AlertDialogFragment.OnClickListener() {
        // Used for the three tally-level codes. The tally itself is no longer editable, so this
        // screen is left.
        @Override
        public void onClickPostive() {
            try {
                // refresh lại list
                // pop back to root
                getFragmentManager().popBackStack();
                EventBus.getDefault().post(new OnAssetTallyChangedByOther());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onClickNegative() {

        }

        @Override
        public void dismiss() {

        }

        @Override
        public void cancel() {

        }
    };


    /**
     * Khởi tạo listener cho dialog disable
     */
    private AlertDialogFragment.OnClickListener assetListener = new AlertDialogFragment.OnClickListener() {
        // Used for the asset-deleted and asset-updated codes. The screen closes back to the tally
        // detail, which is told to reload through OnRefreshListAssetTallyDetail.
        @Override
        public void onClickPostive() {
            try {
                // refresh lại list
                // pop back to detail tally
                getFragmentManager().popBackStack();
                EventBus.getDefault().post(new OnRefreshListAssetTallyDetail());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onClickNegative() {

        }

        @Override
        public void dismiss() {

        }

        @Override
        public void cancel() {

        }
    };

    /**
     * khởi tạo checked change listener
     * tạo ra cho checkbox kiểm đếm xong
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        // A checked box makes all four inputs read-only; unchecking enables them again.
        // initListener attaches this listener before initData calls setChecked, so a detail loaded
        // as completed opens with its fields already disabled.
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            try {
                // The flag is reset so that, if focus lands on the note after the clearFocus calls
                // below, noteFocusChange does not open the system keyboard.
                needCallShowKeyboardNote = false;
                // ẩn keyboard
                frmKeyboard.setVisibility(View.GONE);
                // clear focus
                if (edtUsing.isFocused())
                    edtUsing.clearFocus();
                if (edtNotUse.isFocused())
                    edtNotUse.clearFocus();
                if (edtBroken.isFocused())
                    edtBroken.clearFocus();
                // xử lý
                if (b) {
                    disableEditView();
                } else {
                    enableEditView();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Tạo focus change listener
     * cho ô edittext nhập ghi chú
     */
    private View.OnFocusChangeListener noteFocusChange = new View.OnFocusChangeListener() {
        // Gaining focus on the note always hides the custom keypad. The system keyboard is shown
        // only when the flag was set by a number field gaining focus, and the flag is cleared, so
        // this happens once per move from a number field to the note.
        @Override
        public void onFocusChange(View view, boolean b) {
            if (b) {
                // ẩn keyboard
                frmKeyboard.setVisibility(View.GONE);
                // call mở keyboard mặc định
                if (needCallShowKeyboardNote) {
                    needCallShowKeyboardNote = false;
                    // The keyboard call is posted 150 ms later on a Handler of the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ContextCommon.showKeyBoard(getActivity());
                        }
                    }, 150);
                }
            }
        }
    };

    /**
     * Tạo ra focus change listener
     * cho 3 ô nhập dữ liệu
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        // Only the three number fields register this listener, so the final else branch always
        // means edtBroken. When a field gains focus, it is enlarged, a "+" is appended so the next
        // digit starts a new term, only its result line is shown, and its total is recomputed. For
        // example, "12" becomes "12+", and typing 5 gives "12+5" with a result of 17.
        @Override
        public void onFocusChange(final View view, boolean b) {
            try {
                if (b) {
                    // xét 3 trường hợp
                    if (view.getId() == edtUsing.getId()) {
                        needCallShowKeyboardNote = true;
                        setStyleFocused(edtUsing);
                        setStyleNotFocus(edtNotUse);
                        setStyleNotFocus(edtBroken);
                        // showResult must run before calculateResult so that the sum is written
                        // into the only visible result line.
                        showResult(tvUsingResult, tvNotUseResult, tvBrokenResult);
                        calculateResult(tvUsingResult, edtUsing);
                    } else if (view.getId() == edtNotUse.getId()) {
                        needCallShowKeyboardNote = true;
                        setStyleNotFocus(edtUsing);
                        setStyleFocused(edtNotUse);
                        setStyleNotFocus(edtBroken);
                        showResult(tvNotUseResult, tvUsingResult, tvBrokenResult);
                        calculateResult(tvNotUseResult, edtNotUse);
                    } else {
                        needCallShowKeyboardNote = true;
                        setStyleNotFocus(edtUsing);
                        setStyleNotFocus(edtNotUse);
                        setStyleFocused(edtBroken);
                        showResult(tvBrokenResult, tvUsingResult, tvNotUseResult);
                        calculateResult(tvBrokenResult, edtBroken);
                    }
                    // show keyboard
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frmKeyboard.setVisibility(View.VISIBLE);
                        }
                    }, 150);
                } else {
                    // chuyển style, remove multi + , ẩn tvresult
                    if (view.getId() == edtUsing.getId()) {
                        removeMultiPlus(edtUsing);
                        setStyleNotFocus(edtUsing);
                        tvUsingResult.setVisibility(View.GONE);
                    } else if (view.getId() == edtNotUse.getId()) {
                        removeMultiPlus(edtNotUse);
                        setStyleNotFocus(edtNotUse);
                        tvNotUseResult.setVisibility(View.GONE);
                    } else {
                        removeMultiPlus(edtBroken);
                        setStyleNotFocus(edtBroken);
                        tvBrokenResult.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Xét trường hợp hiển thị result
     */
    private void showResult(TextView viewFocus, TextView viewLose1, TextView viewLose2) {
        // Leaves exactly one of the three result lines visible: the one passed first.
        try {
            viewFocus.setVisibility(View.VISIBLE);
            viewLose1.setVisibility(View.GONE);
            viewLose2.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xét các style được focus
     *
     * @param edt
     */
    private void setStyleFocused(final EditText edt) {
        // A field holding exactly "0" gets no "+", so the next digit replaces the zero through
        // addValue instead of producing "0+7". "7" becomes "7+", and the cursor is moved to the
        // end after 150 ms.
        try {
            edt.setTextSize(FOCUS_SIZE);
            if (!edt.getText().toString().equalsIgnoreCase("0"))
                edt.setText(edt.getText().toString() + "+");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    edt.setSelection(edt.getText().length());
                }
            }, 150);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xét các style lost focus
     *
     * @param edt
     */
    private void setStyleNotFocus(EditText edt) {
        // Only shrinks the text. It is applied to the two other fields each time one field gains
        // focus, and to a field when it loses focus.
        try {
            edt.setTextSize(LEFT_SIZE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xử lý loại bỏ + dư
     *
     * @param edt
     */
    private void removeMultiPlus(EditText edt) {
        // Rebuilds the text from its parsed terms joined by "+". Empty pieces are dropped, and
        // parsing removes leading zeros. For example, "5++03+" splits into "5", "" and "03", is
        // rebuilt as "5+3+", and the last "+" is cut, giving "5+3".
        try {
            final String PLUS = "+";
            String value = edt.getText().toString().trim();
            // "+" is a regex metacharacter, so it must be escaped; String.split also drops
            // trailing empty pieces.
            String[] splits = value.split("\\" + PLUS);
            StringBuilder total = new StringBuilder();
            // xử lý tính tổng
            for (String number : splits) {
                if (!MISACommon.isNullOrEmpty(number))
                    try {
                        // A term too long for a long fails to parse and is left out of the rebuilt
                        // text by the inner catch.
                        total.append(Long.parseLong(number));
                        total.append(PLUS);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
            }
            // If no term parses, the builder is empty, substring(0, -1) throws, and the outer
            // catch leaves the text as it was.
            String text = total.toString();
            edt.setText(text.substring(0, text.length() - 1));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * disable edittext để xem lại
     */
    private void disableEditView() {
        // setFocusable(false) also clears focusable-in-touch-mode on Android, which is why
        // enableEditView has to set both flags back.
        try {
            edtUsing.setFocusable(false);
            edtUsing.setEnabled(false);
            edtNotUse.setFocusable(false);
            edtNotUse.setEnabled(false);
            edtBroken.setFocusable(false);
            edtBroken.setEnabled(false);
            // màu gray khi disable
            edtNote.setFocusable(false);
            edtNote.setEnabled(false);
            tvNote.setTextColor(getResources().getColor(R.color.color_text_gray_description));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * enable edittext khi người dùng bỏ chọn
     */
    private void enableEditView() {
        try {
            edtUsing.setFocusable(true);
            edtUsing.setEnabled(true);
            // Needed because disableEditView's setFocusable(false) cleared this flag, and without
            // it a tap would not focus the field.
            edtUsing.setFocusableInTouchMode(true);
            edtNotUse.setFocusable(true);
            edtNotUse.setEnabled(true);
            edtNotUse.setFocusableInTouchMode(true);
            edtBroken.setFocusable(true);
            edtBroken.setEnabled(true);
            edtBroken.setFocusableInTouchMode(true);
            edtNote.setFocusable(true);
            edtNote.setEnabled(true);
            edtNote.setFocusableInTouchMode(true);
            tvNote.setTextColor(getResources().getColor(R.color.colorPrimary));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            // đăng ký sự kiện
            EventBus.getDefault().register(this);
            // khởi tạo sự kiện
            initListener();
            // set data
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo listener cho fragment
     */
    private void initListener() {
        try {
            // khởi tạo listener
            ivBack.setOnClickListener(backListener);
            ivHelp.setOnClickListener(helpListener);
            lnTotalCounted.setOnClickListener(totalCountedListener);
            // All three number fields share one focus listener and one keypad listener; both pick
            // the target field by id or by focus.
            edtUsing.setOnFocusChangeListener(focusChangeListener);
            edtNotUse.setOnFocusChangeListener(focusChangeListener);
            edtBroken.setOnFocusChangeListener(focusChangeListener);
            // The callback below refuses to create the selection action mode, so the copy, cut and
            // paste bar does not open on these fields.
            edtUsing.setCustomSelectionActionModeCallback(callbackDisableAction);
            edtNotUse.setCustomSelectionActionModeCallback(callbackDisableAction);
            edtBroken.setCustomSelectionActionModeCallback(callbackDisableAction);
            edtNote.setOnFocusChangeListener(noteFocusChange);
            chkFinish.setOnCheckedChangeListener(checkedChangeListener);
            btnDone.setOnClickListener(doneListener);
            // listener của keyboard
            tvOne.setOnClickListener(keyboardListener);
            tvTwo.setOnClickListener(keyboardListener);
            tvThree.setOnClickListener(keyboardListener);
            tvFour.setOnClickListener(keyboardListener);
            tvFive.setOnClickListener(keyboardListener);
            tvSix.setOnClickListener(keyboardListener);
            tvSeven.setOnClickListener(keyboardListener);
            tvEight.setOnClickListener(keyboardListener);
            tvNine.setOnClickListener(keyboardListener);
            tvZero.setOnClickListener(keyboardListener);
            tvPlus.setOnClickListener(keyboardListener);
            ivBackSpace.setOnClickListener(keyboardListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo callback cho ActionMode.Callback của EditText
     */
    private ActionMode.Callback callbackDisableAction = new ActionMode.Callback() {
        // Returning false from onCreateActionMode cancels the action mode before it is shown.
        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            // KHÔNG BỊ TRÙNG ACTION MODE CỦA EDITTEXT (COPY,CUT,PASTE)
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {

        }
    };

    /**
     * Tạo listener cho các button của keyboard
     */
    private View.OnClickListener keyboardListener = new View.OnClickListener() {
        // The target is whichever number field has focus. A click when neither edtUsing nor
        // edtNotUse is focused goes to edtBroken. Digits and backspace recompute the result right
        // away. Plus does not, because an empty trailing term adds nothing to the sum.
        @Override
        public void onClick(View view) {
            try {
                final String PLUS = "+";
                final String ONE = "1";
                final String TWO = "2";
                final String THREE = "3";
                final String FOUR = "4";
                final String FIVE = "5";
                final String SIX = "6";
                final String SEVEN = "7";
                final String EIGHT = "8";
                final String NINE = "9";
                final String ZERO = "0";
                EditText edt;
                TextView tvRes;
                if (edtUsing.isFocused()) {
                    edt = edtUsing;
                    tvRes = tvUsingResult;
                } else if (edtNotUse.isFocused()) {
                    edt = edtNotUse;
                    tvRes = tvNotUseResult;
                } else {
                    edt = edtBroken;
                    tvRes = tvBrokenResult;
                }
                switch (view.getId()) {
                    case R.id.tvOne:
                        addValue(ONE, edt);
                        calculateResult(tvRes, edt);
                        break;
                    case R.id.tvTwo:
                        addValue(TWO, edt);
                        calculateResult(tvRes, edt);
                        break;
                    case R.id.tvThree:
                        addValue(THREE, edt);
                        calculateResult(tvRes, edt);
                        break;
                    case R.id.tvFour:
                        addValue(FOUR, edt);
                        calculateResult(tvRes, edt);
                        break;
                    case R.id.tvFive:
                        addValue(FIVE, edt);
                        calculateResult(tvRes, edt);
                        break;
                    case R.id.tvSix:
                        addValue(SIX, edt);
                        calculateResult(tvRes, edt);
                        break;
                    case R.id.tvSeven:
                        addValue(SEVEN, edt);
                        calculateResult(tvRes, edt);
                        break;
                    case R.id.tvEight:
                        addValue(EIGHT, edt);
                        calculateResult(tvRes, edt);
                        break;
                    case R.id.tvNine:
                        addValue(NINE, edt);
                        calculateResult(tvRes, edt);
                        break;
                    case R.id.tvZero:
                        addValue(ZERO, edt);
                        calculateResult(tvRes, edt);
                        break;
                    case R.id.tvPlus:
                        addValue(PLUS, edt);
                        break;
                    // Removes the last character of the text regardless of the cursor. A single
                    // character left becomes "0", so the field is never emptied, and an empty
                    // field is left unchanged. For example, "12+" becomes "12", and "5" becomes
                    // "0".
                    case R.id.ivBackSpace:
                        String textValue = edt.getText().toString();
                        if (!MISACommon.isNullOrEmpty(textValue))
                            edt.setText(textValue.length() > 1 ? textValue.substring(0, textValue.length() - 1) : ZERO);
                        // The cursor goes to the end because the text was shortened at the end.
                        edt.setSelection(edt.length());
                        calculateResult(tvRes, edt);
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
     * Xử lý trước khi add số ( bỏ 0 dư thừa đầu tiên, tránh trường hợp 064)
     *
     * @param value
     * @param edt
     */
    private void addValue(String value, EditText edt) {
        // Replaces an empty field or a lone "0" with the typed digit, so "0" followed by 6 and 4
        // gives "64", not "064". Otherwise the value is inserted at the cursor and the cursor
        // moves one place right: "12+" with the cursor at 3 and 5 pressed gives "12+5" with the
        // cursor at 4.
        try {
            final String PLUS = "+";
            String textValue = edt.getText().toString();
            // Plus is excluded here, so a "+" typed into "0" goes through the insertion branch and
            // the zero stays.
            if ((MISACommon.isNullOrEmpty(textValue) || textValue.equalsIgnoreCase("0")) && !value.equalsIgnoreCase(PLUS)) {
                edt.setText(value);
                edt.setSelection(edt.length());
            } else {
                int currentCursor = edt.getSelectionStart();
                edt.setText(textValue.substring(0, currentCursor) + value + textValue.substring(currentCursor, textValue.length()));
                edt.setSelection(currentCursor + 1);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xử lý tính toán nhiều kiểm đếm ( 6+6 = 12)
     * Tính toán khi dịch chuyển focus, nhập dữ liệu kiểm đếm
     */
    private void calculateResult(TextView tvRes, EditText edt) {
        // Sums the "+"-separated terms and skips empty and unparsable ones: "6+6" and "6+6+" both
        // give 12. The sum is stored in the working total chosen by the field id, which
        // isValueChanged and setDataUpdate later read. The running sum is a plain long addition,
        // so it wraps instead of throwing past Long.MAX_VALUE.
        try {
            final String PLUS = "+";
            String value = edt.getText().toString().trim();
            String[] splits = value.split("\\" + PLUS);
            long total = 0;
            // xử lý tính tổng
            for (String number : splits) {
                if (!MISACommon.isNullOrEmpty(number))
                    try {
                        total += Long.parseLong(number);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
            }
            // gán đến giá trị result
            tvRes.setText(String.format(getString(R.string.counting_list_result), String.valueOf(total)));
            // gán số kiểm đếm
            if (edt.getId() == R.id.edtUsing)
                usedReal = total;
            else if (edt.getId() == R.id.edtNotUse)
                unUsedReal = total;
            else brokenReal = total;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xử lý gọi api update chi tiết kiểm đếm
     */
    private void callServiceUpdateTallyDetail() {
        // Always called right after setDataUpdate, because the request body is the JSON of
        // detailEntity at the moment the LoadRequest is constructed. Constructing the LoadRequest
        // is the only step taken here; its two callbacks handle the reply.
        try {
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            // Runs after showDoneStatus, whose only call in this class is in the SUCCESS case. The
            // detail list is told to refresh, and then this screen is popped.
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    EventBus.getDefault().post(new OnRefreshListAssetTallyDetail());
                    getFragmentManager().popBackStack();
                }
            });
            new LoadRequest(Config.POST_METHOD, Config.URL_COUNTING_UPDATE_ASSET_TALLY, null, ContextCommon.convertJsonToString(detailEntity)) {
                @Override
                public void onError(String error) {
                    // On a transport error, the old values are put back and the progress dialog is
                    // closed, so the user stays on the screen with the edits intact.
                    LogUtil.e(error);
                    restoreDataUpdate();
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String responseBody) {
                    try {
                        UpdateAssetDetailResult result = ContextCommon.getGson(responseBody, UpdateAssetDetailResult.class);
                        UpdateAssetDetailEntity entity = new UpdateAssetDetailEntity();
                        // A reply counts only when it parses, Success equals "true" ignoring case,
                        // and data is present. A null Success field throws inside this try, and
                        // the catch below restores the values and dismisses the dialog.
                        if (result != null && result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                            // Every key except SUCCESS, including FAILD and the negative codes,
                            // puts the old values back before the switch chooses what to show.
                            if (result.getData().getKey() != SUCCESS)
                                restoreDataUpdate();
                            switch (result.getData().getKey()) {
                                // The tally-level codes build their message from the tally
                                // description and close the screen through assetTallyListener.
                                case ASSET_TALLY_DELETED:
                                    progressHUD.dismiss();
                                    String titleTallyDeleted = String.format(getString(R.string.asset_tally_update_notify_deleted), assetTallyEntity.getDescription());
                                    showDialogNotify(titleTallyDeleted, assetTallyListener);
                                    break;
                                case ASSET_TALLY_PLAN:
                                    progressHUD.dismiss();
                                    String titleTallyPlan = String.format(getString(R.string.asset_tally_update_notify_plan), assetTallyEntity.getDescription());
                                    showDialogNotify(titleTallyPlan, assetTallyListener);
                                    break;
                                case ASSET_TALLY_COMPLETED:
                                    progressHUD.dismiss();
                                    String titleTallyCompleted = String.format(getString(R.string.asset_tally_update_notify_completed), assetTallyEntity.getDescription());
                                    showDialogNotify(titleTallyCompleted, assetTallyListener);
                                    break;
                                // The asset-level codes close the screen through assetListener,
                                // which sends it back to a refreshed tally detail.
                                case ASSET_DELETED:
                                    progressHUD.dismiss();
                                    String message = String.format(getString(R.string.asset_notify_deleted), detailEntity.getAssetTypeName());
                                    showDialogNotify(message, assetListener);
                                    break;
                                case ASSET_UPDATED:
                                    progressHUD.dismiss();
                                    String titleAssetUpdated = getString(R.string.asset_notify_updated);
                                    showDialogNotify(titleAssetUpdated, assetListener);
                                    break;
                                // detailEntity keeps the new values, and the done listener above
                                // then refreshes the list and closes the screen.
                                case SUCCESS:
                                    progressHUD.showDoneStatus();
                                    break;
                                case FAILD:
                                    progressHUD.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            restoreDataUpdate();
                            progressHUD.dismiss();
                        }
                    } catch (Exception e) {
                        // A reply that cannot be read is treated like a failure: the values are
                        // restored and the dialog is closed.
                        MISACommon.handleException(e);
                        restoreDataUpdate();
                        progressHUD.dismiss();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị dialog thong bao khi lỗi
     *
     * @param message
     */
    private void showDialogNotify(String message, AlertDialogFragment.OnClickListener listener) {
        try {
            // The dialog has only a positive button, so the listener's positive action (closing
            // the screen) is the only way forward offered.
            AlertDialogFragment fragment = new AlertDialogFragment(null, message, getString(R.string.string_positive), null, listener);
            fragment.show(getActivity().getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Map dữ liệu từ entity lên view
     */
    private void initData() {
        // Fills every field from detailEntity. A null real quantity is shown and stored as 0, and
        // the working totals are seeded from the same values, so isValueChanged starts out false.
        // The branch label comes from the location when currentCache.isCheckLocation() is true,
        // and from the organization otherwise.
        try {
            // tài sản
            tvAsset.setText(detailEntity.getAssetTypeName());
            // chi nhánh, phòng ban
            if (currentCache.isCheckLocation())
                tvBranch.setText(currentCache.getAssetLocationEntity().getLocationName());
            else
                tvBranch.setText(currentCache.getOrganizationEntity().OrganizationUnitName);
            // tổng số lượng sổ sách
            processTotalCounted();
            // sử dụng
            tvUsing.setText(Html.fromHtml(String.format(getString(R.string.counting_list_value), AmiswordApplication.decimalFormatCount.format(detailEntity.getQuantityUsedBook()))));
            // không sử dụng
            tvNotUse.setText(Html.fromHtml(String.format(getString(R.string.counting_list_value), AmiswordApplication.decimalFormatCount.format(detailEntity.getQuantityUnUsedBook()))));
            // hỏng
            tvBroken.setText(Html.fromHtml(String.format(getString(R.string.counting_list_value), AmiswordApplication.decimalFormatCount.format(detailEntity.getQuantityBrokenBook()))));
            // sử dụng kiểm đếm
            usedReal = detailEntity.getQuantityUsedReal() == null ? 0 : detailEntity.getQuantityUsedReal();
            edtUsing.setText(String.valueOf(usedReal));
            // không sử dụng kiểm đếm
            unUsedReal = detailEntity.getQuantityUnUsedReal() == null ? 0 : detailEntity.getQuantityUnUsedReal();
            edtNotUse.setText(String.valueOf(unUsedReal));
            // hỏng kiểm đếm
            brokenReal = detailEntity.getQuantityBrokenReal() == null ? 0 : detailEntity.getQuantityBrokenReal();
            edtBroken.setText(String.valueOf(brokenReal));
            // đếm xong
            chkFinish.setChecked(detailEntity.isCompleted());
            // ghi chú
            edtNote.setText(detailEntity.getNote());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xử lý lấy dữ liệu kiểm đếm
     */
    private void processTotalCounted() {
        // Derives what child units counted: totalRealTotal is the sum of the three real sums, and
        // subtracting this unit's own real quantities leaves totalRealChild. For example, sums of
        // 10, 2 and 1 give 13; own values of 5, 1 and 0 give 6; so 7 is shown. The values come
        // from the saved detailEntity, not from unsaved typing, and are read again whenever a
        // child deletion event arrives.
        try {
            // tổng số lượng kiểm đếm
            long totalRealTotal = (detailEntity.getSumQuantityUsedReal() == null ? 0 : detailEntity.getSumQuantityUsedReal()) + (detailEntity.getSumQuantityUnUsedReal() == null ? 0 : detailEntity.getSumQuantityUnUsedReal())
                    + (detailEntity.getSumQuantityBrokenReal() == null ? 0 : detailEntity.getSumQuantityBrokenReal());
            // tổng số lượng sổ sách
            totalBookSum = detailEntity.getSumQuantityUsedBook() + detailEntity.getSumQuantityUnUsedBook() + detailEntity.getSumQuantityBrokenBook();
            // tổng số lượng kiểm đếm  / tổng số lượng sổ sách
            tvTotalCounted.setText(String.format(getString(R.string.counting_list_total_item_counted_value), AmiswordApplication.decimalFormatCount.format(totalRealTotal), AmiswordApplication.decimalFormatCount.format(totalBookSum)));
            // tổng số kiểm đếm từ fragment con bằng tổng số kiểm đếm - (sử dụng  + không sử dụng + hỏng)
            totalRealChild = totalRealTotal - ((detailEntity.getQuantityUsedReal() == null ? 0 : detailEntity.getQuantityUsedReal())
                    + (detailEntity.getQuantityUnUsedReal() == null ? 0 : detailEntity.getQuantityUnUsedReal())
                    + (detailEntity.getQuantityBrokenReal() == null ? 0 : detailEntity.getQuantityBrokenReal()));
            // check kiểu tổ chức
            tvTotalCountedChildTitle.setText(currentCache.isCheckLocation() ? getString(R.string.counting_list_item_counted_child_location) : getString(R.string.counting_list_item_counted_child));
            // số kiểm đếm của fragment con
            tvTotalCountedChild.setText(AmiswordApplication.decimalFormatCount.format(totalRealChild));
            // kiểm tra xem có list con để show button xem chi tiết
            if (currentCache.isCheckLocation()) {
                // The row, its arrow and its click all share one condition: a nonzero child count
                // and a current location or organization that is a parent.
                lnTotalCountedChild.setVisibility(totalRealChild != 0 && currentCache.getAssetLocationEntity().isParent() ? View.VISIBLE : View.GONE);
                // button tổng kết chi tiết
                ivRight.setVisibility(totalRealChild != 0 && currentCache.getAssetLocationEntity().isParent() ? View.VISIBLE : View.GONE);
                // lắng nghe sự kiện click
                lnTotalCounted.setClickable(totalRealChild != 0 && currentCache.getAssetLocationEntity().isParent());
            } else {
                lnTotalCountedChild.setVisibility(totalRealChild != 0 && currentCache.getOrganizationEntity().IsParent ? View.VISIBLE : View.GONE);
                // button tổng kết chi tiết
                ivRight.setVisibility(totalRealChild != 0 && currentCache.getOrganizationEntity().IsParent ? View.VISIBLE : View.GONE);
                // lắng nghe sự kiện click
                lnTotalCounted.setClickable(totalRealChild != 0 && currentCache.getOrganizationEntity().IsParent);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo back listener
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        // With unsaved changes, a confirm dialog appears. OK saves through the same path as Done
        // and leaves the screen only when the save succeeds; the negative button pops without
        // touching detailEntity, which discards the edits. With no changes, the screen is popped
        // right away.
        @Override
        public void onClick(View view) {
            try {
                ContextCommon.hideKeyBoard(getActivity());
                if (isValueChanged()) {
                    (new AlertDialogFragment(null, getString(R.string.counting_list_confirm_back), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            setDataUpdate();
                            callServiceUpdateTallyDetail();
                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void onClickNegative() {
                            getFragmentManager().popBackStack();
                        }
                    })).show(getActivity().getSupportFragmentManager(), null);
                } else {
                    getFragmentManager().popBackStack();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Khởi tạo help listener
     */
    private View.OnClickListener helpListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the help page through an ACTION_VIEW intent. If no app can handle it,
            // startActivity throws and the handler below receives the exception.
            try {
                MISACommon.disableView(view);
                ContextCommon.hideKeyBoard(getActivity());
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://help.example/question/toi-muon-kiem-dem-tai-san-thi-lam-the-nao/"));
                startActivity(intent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_counting_asset_count;
    }

    /**
     * Same confirm-or-pop flow as backListener, but the keyboard is not hidden first.
     */
    @Override
    public void onBackPressed() {
        try {
            if (isValueChanged()) {
                (new AlertDialogFragment(null, getString(R.string.counting_list_confirm_back), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        setDataUpdate();
                        callServiceUpdateTallyDetail();
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void onClickNegative() {
                        getFragmentManager().popBackStack();
                    }
                })).show(getActivity().getSupportFragmentManager(), null);
            } else {
                getFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        // The simple class name serves as the tag.
        return getClass().getSimpleName();
    }

    /**
     * Compares the working totals (not the field text) with detailEntity, treating null quantities
     * as 0 and a null note as empty. The note is compared ignoring case, so changing only its case
     * counts as no change. After setDataUpdate, it reports no change until the user edits again or
     * a failed save restores the old values.
     */
    private boolean isValueChanged() {
        try {
            long usedValue = detailEntity.getQuantityUsedReal() == null ? 0 : detailEntity.getQuantityUsedReal();
            long unUsedValue = detailEntity.getQuantityUnUsedReal() == null ? 0 : detailEntity.getQuantityUnUsedReal();
            long brokenValue = detailEntity.getQuantityBrokenReal() == null ? 0 : detailEntity.getQuantityBrokenReal();
            return !(usedReal == usedValue && unUsedReal == unUsedValue
                    && brokenReal == brokenValue && edtNote.getText().toString().equalsIgnoreCase(detailEntity.getNote() == null ? "" : detailEntity.getNote())
                    && detailEntity.isCompleted() == chkFinish.isChecked());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        // Reached only when the comparison throws. Returning false lets back close the screen
        // without asking.
        return false;
    }
    @BindView(R.id.tvOne)
    TextView tvOne;
    @BindView(R.id.ivBackSpace)
    ImageView ivBackSpace;
    @BindView(R.id.tvTwo)
    TextView tvTwo;
    @BindView(R.id.tvThree)
    TextView tvThree;
    @BindView(R.id.tvFour)
    TextView tvFour;
    @BindView(R.id.tvFive)
    TextView tvFive;
    @BindView(R.id.tvSix)
    TextView tvSix;
    @BindView(R.id.tvSeven)
    TextView tvSeven;
    @BindView(R.id.tvEight)
    TextView tvEight;
    @BindView(R.id.tvNine)
    TextView tvNine;
    @BindView(R.id.tvZero)
    TextView tvZero;
    @BindView(R.id.tvPlus)
    TextView tvPlus;
    @BindView(R.id.tvUsingResult)
    TextView tvUsingResult;
    @BindView(R.id.tvNotUseResult)
    TextView tvNotUseResult;
    @BindView(R.id.tvBrokenResult)
    TextView tvBrokenResult;
    /**
     * TextView.setTextSize(float) interprets these values in sp: the focused number field uses the
     * larger size, and the others use the smaller one.
     */
    private final float FOCUS_SIZE = 25.0f;
    private final float LEFT_SIZE = 14.0f;

    /**
     * Sự kiện xóa kiểm đếm của tổ chức con, tính lại tổng kiểm đếm
     *
     * @param onDeleteAssetTallyDetailChildOrganization
     */
    @Subscribe
    public void onEvent(OnDeleteAssetTallyDetailChildOrganization onDeleteAssetTallyDetailChildOrganization) {
        // A child unit's count was deleted, so the child total and the visibility of the child row
        // are recomputed from detailEntity.
        try {
            processTotalCounted();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Sự kiện từ các fragment con update event
     *
     * @param onAssetTallyChangedByOtherFromOrganization
     */
    @Subscribe
    public void onEvent(OnAssetTallyChangedByOtherFromOrganization onAssetTallyChangedByOtherFromOrganization) {
        // A child screen found the tally changed. This screen pops itself and passes
        // OnAssetTallyChangedByOther on, so the subscriber further back handles it.
        try {
            // pop back roy post sự kiện để bắt ở fragment root
            getFragmentManager().popBackStack();
            EventBus.getDefault().post(new OnAssetTallyChangedByOther());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters in onDestroy, not when the view goes away, matching the single registration
        // in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
