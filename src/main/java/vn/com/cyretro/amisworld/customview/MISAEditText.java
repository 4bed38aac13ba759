/*
 * Builds a search-style input box by inflating a layout that holds an EditText, a clear icon and a
 * search-done icon, then driving the icons from text, focus and keyboard events. Three listeners
 * share the isFocused, unUsedDone and alwaysShowClear flags: the clear icon appears only for
 * non-empty focused text unless alwaysShowClear keeps it up, and the done icon follows the same
 * rule unless unUsedDone is set. Hint, text color and text size are read from the MISAEditText
 * styled attributes once during construction. Most other public methods forward straight to the
 * inner EditText, while callers receive search, clear and length-limit events through three
 * callback interfaces.
 */
package vn.com.cyretro.amisworld.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.util.KeyboardUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Custom Edittext
 */
public class MISAEditText extends RelativeLayout {
    private ImageView ivSearchDone;
    private EditText etSearch;
    private ImageView ivClear;
    private OnSearchDoneClick onSearchDoneClick;
    private OnTextClearClick onTextClearClick;
    /**
     * When true, no listener changes the done icon's visibility, so it stays as it was last set,
     * which is gone after initView.
     */
    private boolean unUsedDone;
    /**
     * Keeps the clear icon from being hidden by text or focus changes; only hideButtonClear can
     * still hide it.
     */
    private boolean alwaysShowClear;
    /**
     * Mirrors the inner EditText focus so text changes made while unfocused, such as a
     * programmatic set, never reveal the icons.
     */
    private boolean isFocused = false;
    private Context context;
    private int clearDrawableID;
    private String strHint;
    /**
     * Threshold for the out-of-size callback; it only limits typing once setMaxLength installs a
     * matching filter.
     */
    private int maxLength = 255;
    private RelativeLayout relSearch;
    private IOnTextOutOfSize onTextOutOfSize;
    /**
     * Null when built with the one-argument constructor, so only theme and default values apply in
     * updateViewSearch.
     */
    private AttributeSet attrs;

    public void setOnTextOutOfSize(IOnTextOutOfSize onTextOutOfSize) {
        this.onTextOutOfSize = onTextOutOfSize;
    }


    public EditText getEtSearch() {
        return etSearch;
    }

    public interface OnSearchDoneClick {
        void OnSearchDoneClickListener();
    }

    public void setOnSearchDoneClick(OnSearchDoneClick onSearchDoneClick) {
        this.onSearchDoneClick = onSearchDoneClick;
    }

    public void setOnTextClearClick(OnTextClearClick onTextClearClick) {
        this.onTextClearClick = onTextClearClick;
    }

    public boolean isAlwaysShowClear() {
        return alwaysShowClear;
    }

    /**
     * Turning the flag on shows the clear icon at once; turning it off leaves the icon as it is
     * until the next text or focus change.
     */
    public void setAlwaysShowClear(boolean alwaysShowClear) {
        this.alwaysShowClear = alwaysShowClear;
        if (alwaysShowClear) {
            if (ivClear != null) {
                ivClear.setVisibility(VISIBLE);
            }
        }
    }

    public boolean isUnUsedDone() {
        return unUsedDone;
    }

    /**
     * Set this before the text changes, because the watchers read it on each event.
     */
    public void setUnUsedDone(boolean unUsedDone) {
        this.unUsedDone = unUsedDone;
    }

    public interface OnTextClearClick {
        void onTextClearClick();
    }

    public MISAEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    /**
     * Skips attrs, so hint, color and size fall back to the search string, white and 15 sp.
     */
    public MISAEditText(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        try {
            // Inflated without a parent, so the layout's own root params are not applied until
            // addView attaches it to this RelativeLayout.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_edittext, null, false);
            ivSearchDone = view.findViewById(R.id.ivSearchDone);
            etSearch = view.findViewById(R.id.etAutoCompleteSearch);
            relSearch = view.findViewById(R.id.relSearch);
            relSearch.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_small), 0);
            ivClear = view.findViewById(R.id.ivClear);
            addView(view);
            ivClear.setOnClickListener(onClickClear);
            // Both icons start hidden; the watchers below reveal them as text arrives.
            ivClear.setVisibility(GONE);
            ivSearchDone.setVisibility(GONE);
            /**
             * Sự kiện nhấn done trên bàn phím
             */
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Reacts only to the search action, so the input needs search imeOptions (see
                    // setImeOptions) for the key to fire this; the keyboard is hidden before the
                    // callback runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (onSearchDoneClick != null) {
                            ContextCommon.hideKeyBoard(context);
                            onSearchDoneClick.OnSearchDoneClickListener();
                        }
                    }
                    // Returning false lets the EditText continue its default handling of the
                    // action.
                    return false;

                }
            });
            /**
             * Sự kiện thay đổi ký tự của view
             */
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int length = s.toString().length();
                    // Example: typing "a" while focused shows clear and, unless unUsedDone, done;
                    // deleting back to "" hides done and, unless alwaysShowClear, clear.
                    if (length > 0 && isFocused) {
                        ivClear.setVisibility(VISIBLE);
                        relSearch.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_small), 0);
                        if (!unUsedDone) {
                            ivSearchDone.setVisibility(VISIBLE);
                        }
                    } else {
                        if (!unUsedDone) {
                            ivSearchDone.setVisibility(GONE);
                        }
                        relSearch.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_small), 0);
                        if (!alwaysShowClear) {
                            ivClear.setVisibility(GONE);
                        }
                    }
                    // Fires on every change once the text reaches maxLength, not only the first
                    // time, e.g. each edit at 255 characters with the default.
                    if (length >= maxLength) {
                        if (onTextOutOfSize != null) {
                            onTextOutOfSize.onOutOfSize();
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Same behavior as the keyboard search key: hide the keyboard, then notify the caller.
            ivSearchDone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSearchDoneClick != null) {
                        ContextCommon.hideKeyBoard(context);
                        onSearchDoneClick.OnSearchDoneClickListener();
                    }
                }
            });
            /**
             * Sự kiện focus vào input
             */
            etSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    try {
                        // Stored before the visibility logic so later text changes use the new
                        // focus state.
                        isFocused = hasFocus;
                        if (!hasFocus) {
                            // Losing focus hides done but leaves the clear icon untouched.
                            ivSearchDone.setVisibility(GONE);
                            relSearch.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_small), 0);
                        } else {
                            // On gaining focus the icons are brought in line with the text already
                            // present, which the text watcher alone would miss.
                            if (etSearch.getText().toString().length() == 0) {
                                if (!alwaysShowClear) {
                                    ivClear.setVisibility(GONE);
                                }
                                ivSearchDone.setVisibility(GONE);
                                relSearch.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_small), 0);
                            } else {
                                ivClear.setVisibility(VISIBLE);
                                if (!unUsedDone) {
                                    ivSearchDone.setVisibility(VISIBLE);
                                }
                                relSearch.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_small), 0);
                            }
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            // Runs after the listeners are attached, so the hint and style apply to the fully
            // wired input.
            updateViewSearch();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Sự kiện click text clear
     */
    private OnClickListener onClickClear = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Clearing fires the text watcher, which hides the icons, before the caller's
                // clear callback runs.
                etSearch.setText("");
                if (onTextClearClick != null) {
                    onTextClearClick.onTextClearClick();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Cập nhật hint, màu chữ và cỡ chữ cho ô nhập
     */
    private void updateViewSearch() {
        try {
            // Reads values from the view's attribute set, falling back to the context theme.
            // Indexes 0, 1 and 2 follow the order of R.styleable.MISAEditText.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MISAEditText);
            // When the attribute is absent the hint falls back to the search string, but strHint
            // stays empty, so getHint returns that empty value rather than the shown hint.
            strHint = typedArray.getString(0);
            if (TextUtils.isEmpty(strHint)) {
                etSearch.setHint(context.getString(R.string.string_search));
            } else {
                etSearch.setHint(strHint);
            }
            int textColor = typedArray.getColor(1, Color.WHITE);
            etSearch.setTextColor(textColor);
            // The default of 15 sp is converted to pixels here, so the value is applied in pixel
            // units below.
            float textSize = typedArray.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
            // Recycled once all three values are read, as TypedArray requires.
            typedArray.recycle();
            etSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface IOnTextOutOfSize {
        void onOutOfSize();
    }

    public void hideButtonClear() {
        if (ivClear != null) {
            ivClear.setVisibility(View.GONE);
        }
    }

    /**
     * Empty or null hints are ignored, leaving the current hint in place.
     */
    public void setHint(String hint) {
        this.strHint = hint;
        if (!TextUtils.isEmpty(strHint)) {
            etSearch.setHint(strHint);
        }
    }

    public void setKeyListener(DigitsKeyListener keyListener) {
        etSearch.setKeyListener(keyListener);
    }

    public void setMaxLength(int maxlength) {
        try {
            this.maxLength = maxlength;
            // Replaces every existing input filter with a single length filter, so the typed
            // length stops at the same value that triggers the out-of-size callback.
            InputFilter[] inputFilters = {new InputFilter.LengthFilter(maxlength)};
            etSearch.setFilters(inputFilters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImeOptions(int imeOptions) {
        etSearch.setImeOptions(imeOptions);
    }

    public void setInputType(int inputtype) {
        etSearch.setInputType(inputtype);
    }

    public void setSelection(int start) {
        etSearch.setSelection(start);

    }

    @Override
    public void setGravity(int gravity) {
        etSearch.setGravity(gravity);
    }

    public void setSearchDrawable(int clearDrawableID) {
        this.clearDrawableID = clearDrawableID;
    }

    public void addTextChangedListener(TextWatcher watcher) {
        etSearch.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        etSearch.removeTextChangedListener(watcher);
    }

    public String getText() {
        return etSearch.getText().toString();
    }

    public int length() {
        return etSearch.length();
    }

    public void clear() {
        etSearch.setText("");
    }

    /**
     * Empty or null values are ignored, so use clear to empty the field; the cursor is placed
     * after the new text.
     */
    public void setText(String value) {
        if (!TextUtils.isEmpty(value)) {
            etSearch.setText(value);
            etSearch.setSelection(value.length());
        }
    }

    public void setClearDrawableID(int clearDrawableID) {
        this.clearDrawableID = clearDrawableID;
    }

    public String getHint() {
        return strHint;
    }

    /**
     * Uses the EditText's default unit, which is scaled pixels, unlike the pixel size applied in
     * updateViewSearch.
     */
    public void setTextSize(float value) {
        etSearch.setTextSize(value);
    }

    public void setMaxLine(int value) {
        etSearch.setMaxLines(value);
    }

    public void showButtonClear() {
        if (ivClear != null) {
            ivClear.setVisibility(VISIBLE);
        }
    }

    /**
     * Them Key Listener
     */
    public void addKeyBoardListener() {
        // The context must be an Activity for this cast, so only the Activity-context constructors
        // support it.
        KeyboardUtils.addKeyboardToggleListener((Activity) context, new KeyboardUtils.SoftKeyboardToggleListener() {

            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                // Shows the cursor only while the keyboard is up; done appears only if the
                // keyboard is up and the text is non-empty.
                etSearch.setCursorVisible(isVisible);
                if (!unUsedDone) {
                    ivSearchDone.setVisibility(isVisible && etSearch.getText() != null && etSearch.getText().toString().length() > 0 ? VISIBLE : GONE);
                }
                relSearch.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_small), 0);
            }
        });
    }

    /**
     * Cho phép nhập nhiều dòng
     */
    public void setMutilLine() {
        // Single-line mode is also turned off, so the text wraps instead of scrolling sideways.
        etSearch.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etSearch.setSingleLine(false);
    }
}
