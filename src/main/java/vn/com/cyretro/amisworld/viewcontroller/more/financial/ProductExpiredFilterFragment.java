/*
 * Edits a private copy of an inventory expiry filter and hands that copy back through
 * FilterListener only when the user taps complete. newInstance copies each field of the caller's
 * entity into a new ProductExpiredFilterEntity, so nothing the user changes reaches the caller's
 * object. initView attaches the listeners first and then fills the views from the copy. The
 * branch, product and stock rows open picker fragments through
 * FinancialAnalysisActivity.addFragment, and each picker callback writes its choice into the copy
 * and refreshes the matching label. Two radio rows switch between an "about to expire" day count
 * and an "already expired" day count, and the complete button reads the day count from the row
 * that is checked.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.InventoryItem;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.ProductExpiredFilterEntity;
import vn.com.cyretro.amisworld.entity.StockEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.sme.ChooseBranchFragment;

public class ProductExpiredFilterFragment extends BaseFragment {

    @BindView(R.id.tvComplete)
    TextView tvComplete;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.lnChooseBranch)
    LinearLayout lnChooseBranch;
    @BindView(R.id.tvBranch)
    TextView tvBranch;
    @BindView(R.id.lnToExpires)
    LinearLayout lnToExpires;
    @BindView(R.id.rabToExpires)
    RadioButton rabToExpires;
    @BindView(R.id.edToExpires)
    EditText edToExpires;
    @BindView(R.id.lnExpired)
    LinearLayout lnExpired;
    @BindView(R.id.rabExpired)
    RadioButton rabExpired;
    @BindView(R.id.edExpired)
    EditText edExpired;
    @BindView(R.id.lnProduct)
    LinearLayout lnProduct;
    @BindView(R.id.tvProduct)
    TextView tvProduct;
    @BindView(R.id.lnInventory)
    LinearLayout lnInventory;
    @BindView(R.id.tvInventory)
    TextView tvInventory;
    /**
     * Working copy owned by this fragment, built in newInstance. The picker callbacks and the
     * complete button change it, and it is passed to filterListener as it stands.
     */
    private ProductExpiredFilterEntity filterEntity;
    /**
     * Called only from the complete button with the working copy; the back button closes the
     * fragment without calling it.
     */
    private FilterListener filterListener;


    /**
     * Copies every field one by one instead of keeping the passed reference, so backing out leaves
     * the caller's filter unchanged. filterEntity must not be null, because each getter is called
     * on it.
     */
    public static ProductExpiredFilterFragment newInstance(Context context, ProductExpiredFilterEntity filterEntity, FilterListener filterListener) {
        ProductExpiredFilterFragment fragment = new ProductExpiredFilterFragment();
        fragment.filterListener = filterListener;
        fragment.filterEntity = new ProductExpiredFilterEntity(context);

        fragment.filterEntity.setBranchID(filterEntity.getBranchID());
        fragment.filterEntity.setBranchName(filterEntity.getBranchName());
        fragment.filterEntity.setIncludeDependentBranch(filterEntity.isIncludeDependentBranch());
        fragment.filterEntity.setManagementPosted(filterEntity.isManagementPosted());
        fragment.filterEntity.setOverExpiredDate(filterEntity.isOverExpiredDate());
        fragment.filterEntity.setDayNumber(filterEntity.getDayNumber());
        fragment.filterEntity.setInventoryItemID(filterEntity.getInventoryItemID());
        fragment.filterEntity.setInventoryItemName(filterEntity.getInventoryItemName());
        fragment.filterEntity.setStockID(filterEntity.getStockID());
        fragment.filterEntity.setStockName(filterEntity.getStockName());

        return fragment;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView(View view) {
        // Listeners are attached before initData, so the text watchers are already active when
        // initData writes the day counts, and those values come out in decimalFormatCount format.
        try {
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);

        }
    }

    private void initData() {
        try {
            tvBranch.setText(filterEntity.getBranchName());
            // The stored dayNumber goes only into the field of the active mode, while the other
            // field gets its default. For example, with overExpiredDate true and dayNumber 7,
            // edExpired shows 7 and edToExpires shows 30. With overExpiredDate false and dayNumber
            // 15, edToExpires shows 15 and edExpired shows 1.
            if (filterEntity.isOverExpiredDate()) {
                rabToExpires.setChecked(false);
                edToExpires.setText("30");
                rabExpired.setChecked(true);
                edExpired.setText(String.valueOf(filterEntity.getDayNumber()));
                processExpiredChecked();
            } else {
                rabToExpires.setChecked(true);
                edToExpires.setText(String.valueOf(filterEntity.getDayNumber()));
                rabExpired.setChecked(false);
                edExpired.setText("1");
                processToExpiresChecked();
            }
            tvProduct.setText(filterEntity.getInventoryItemName());
            tvInventory.setText(filterEntity.getStockName());
        } catch (Exception e) {
            MISACommon.handleException(e);

        }

    }

    /**
     * The listeners are field initializers, so they exist once the fragment is constructed and can
     * be attached here in any order.
     */
    private void initListener() {
        try {
            lnChooseBranch.setOnClickListener(this.chooseBranchListener);
            lnToExpires.setOnClickListener(this.toExpiresListener);
            lnExpired.setOnClickListener(this.expiredListener);
            ivBack.setOnClickListener(this.backListener);
            tvComplete.setOnClickListener(this.doneListener);
            edToExpires.addTextChangedListener(toExpiresTextChangeListener);
            edExpired.addTextChangedListener(expiredTextChangeListener);
            lnProduct.setOnClickListener(this.productListener);
            lnInventory.setOnClickListener(this.stockListener);
        } catch (Exception e) {
            MISACommon.handleException(e);

        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_product_expired_filter;
    }

    @Override
    public String getTAG() {
        return null;
    }

    /**
     * Opens the branch picker with the current branch ID, branch name and include-dependent flag
     * under the "InventoryByExpiryDate" key. The result comes back through doneBranchListener. The
     * cast requires the host activity to be FinancialAnalysisActivity; otherwise the
     * ClassCastException goes to handleException and no picker opens.
     */
    private View.OnClickListener chooseBranchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity());
                OrganizationEntity organizationEntity = new OrganizationEntity();
                organizationEntity.OrganizationUnitID  = filterEntity.getBranchID();
                organizationEntity.OrganizationUnitName  = filterEntity.getBranchName();
                ChooseBranchFragment fragment = ChooseBranchFragment.newInstance("InventoryByExpiryDate",organizationEntity, filterEntity.isIncludeDependentBranch(), doneBranchListener);
                ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);

            }
        }
    };

    /**
     * The product picker gets the working copy. When a product is chosen, both its ID and its name
     * are stored, so the label and the filter stay in step.
     */
    private View.OnClickListener productListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity());
                ProductExpiredChooseProductFragment fragment = ProductExpiredChooseProductFragment.newInstance(filterEntity, new ProductExpiredChooseProductFragment.OnChooseProductListener() {
                    @Override
                    public void onChooseProduct(InventoryItem entity) {
                        try {
                            filterEntity.setInventoryItemID(entity.getInventoryItemID());
                            filterEntity.setInventoryItemName(entity.getInventoryItemName());
                            tvProduct.setText(filterEntity.getInventoryItemName());
                        } catch (Exception e) {
                            MISACommon.handleException(e);

                        }
                    }
                });
                ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);

            }

        }
    };

    /**
     * Same flow as the product row, but for the stock: the picker callback stores the stock ID and
     * name and refreshes tvInventory.
     */
    private View.OnClickListener stockListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity());
                ProductExpiredChooseInventoryFragment fragment = ProductExpiredChooseInventoryFragment.newInstance(filterEntity, new ProductExpiredChooseInventoryFragment.OnChooseStockListener() {
                    @Override
                    public void onChooseStock(StockEntity entity) {
                        filterEntity.setStockID(entity.getStockID());
                        filterEntity.setStockName(entity.getStockName());
                        tvInventory.setText(filterEntity.getStockName());
                    }
                });
                ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);

            }
        }
    };

    /**
     * Hàm dùng lắng nghe sự kiện nhập Số ngày sắp hết hạn
     */
    private TextWatcher toExpiresTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Strips dots and commas, parses what is left as a number, and writes it back formatted.
        // The watcher is removed before setText, because otherwise its own setText would call
        // afterTextChanged again without end. It is added back afterwards. The cursor is moved to
        // the end because setText resets it. Empty or non-numeric text makes parseDouble throw, so
        // the exception goes to handleException and the text is left as typed.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                String strResult = edToExpires.getText().toString().replaceAll("\\.", "").replaceAll(",", "");
                double result = Double.parseDouble(strResult);
                edToExpires.removeTextChangedListener(toExpiresTextChangeListener);
                edToExpires.setText(AmiswordApplication.decimalFormatCount.format(result));
                edToExpires.setSelection(edToExpires.length());
                edToExpires.addTextChangedListener(toExpiresTextChangeListener);
            } catch (Exception e) {
                MISACommon.handleException(e);

            }
        }
    };

    /**
     * Hàm dùng lắng nghe sự kiện nhập Số ngày đã hết hạn
     */
    private TextWatcher expiredTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Same reformatting as the "about to expire" watcher, with the same remove, set and re-add
        // order and the same handling of empty input.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                String strResult = edExpired.getText().toString().replaceAll("\\.", "").replaceAll(",", "");
                double result = Double.parseDouble(strResult);
                edExpired.removeTextChangedListener(expiredTextChangeListener);
                edExpired.setText(AmiswordApplication.decimalFormatCount.format(result));
                edExpired.setSelection(edExpired.length());
                edExpired.addTextChangedListener(expiredTextChangeListener);
            } catch (Exception e) {
                MISACommon.handleException(e);

            }
        }
    };


    /**
     * Only switches mode when the row is not already checked, so tapping the active row does not
     * reset either day count.
     */
    private View.OnClickListener toExpiresListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                if (!rabToExpires.isChecked())
                    processToExpiresChecked();
            } catch (Exception e) {
                MISACommon.handleException(e);

            }

        }
    };

    /**
     * Makes the "about to expire" row the active one. Its field keeps whatever the user last
     * typed. The expired field is locked, greyed and reset to "1", and this reset runs through
     * expiredTextChangeListener.
     */
    private void processToExpiresChecked() {
        try {
            rabToExpires.setChecked(true);
            edToExpires.setEnabled(true);
            edToExpires.setClickable(true);
            edToExpires.setFocusable(true);
            edToExpires.setFocusableInTouchMode(true);
            edToExpires.setTextColor(getResources().getColor(R.color.black));
            rabExpired.setChecked(false);
            edExpired.setEnabled(false);
            edExpired.setClickable(false);
            edExpired.setFocusable(false);
            edExpired.setTextColor(getResources().getColor(R.color.color_text_gray));
            edExpired.setText("1");
            MISACommon.showKeyboardWithEditText(edToExpires);
        } catch (Exception e) {
            MISACommon.handleException(e);

        }
    }

    /**
     * Mirror of toExpiresListener: it acts only when the expired row is not already checked.
     */
    private View.OnClickListener expiredListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                if (!rabExpired.isChecked()) {
                    processExpiredChecked();
                }

            } catch (Exception e) {
                MISACommon.handleException(e);

            }

        }
    };

    /**
     * Mirror of processToExpiresChecked: it activates the expired field, keeps its text, and
     * resets the greyed "about to expire" field to "30". initData relies on this when it restores
     * expired mode.
     */
    private void processExpiredChecked() {
        try {
            rabToExpires.setChecked(false);
            edToExpires.setEnabled(false);
            edToExpires.setClickable(false);
            edToExpires.setFocusable(false);
            edToExpires.setTextColor(getResources().getColor(R.color.color_text_gray));
            rabExpired.setChecked(true);
            edExpired.setEnabled(true);
            edExpired.setClickable(true);
            edExpired.setFocusable(true);
            edExpired.setFocusableInTouchMode(true);
            edToExpires.setText("30");
            edExpired.setTextColor(getResources().getColor(R.color.black));
            MISACommon.showKeyboardWithEditText(edExpired);
        } catch (Exception e) {
            MISACommon.handleException(e);

        }
    }

    /**
     * The mode comes from rabExpired, and the day count is parsed from the matching field after
     * the separators that the watchers insert are removed, so a displayed "1,000" is parsed as
     * 1000. Empty text, or a value beyond int range, makes parseInt throw. In that case
     * handleException runs, onDone is never called and the fragment stays open.
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity());
                filterEntity.setOverExpiredDate(rabExpired.isChecked());
                if (filterEntity.isOverExpiredDate())
                    filterEntity.setDayNumber(Integer.parseInt(edExpired.getText().toString().replaceAll("\\.", "").replaceAll(",", "")));
                else
                    filterEntity.setDayNumber(Integer.parseInt(edToExpires.getText().toString().replaceAll("\\.", "").replaceAll(",", "")));
                // The listener receives the working copy first, and only then is this fragment
                // popped.
                filterListener.onDone(filterEntity);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);

            }

        }
    };

    /**
     * Pops without calling filterListener, so all edits to the working copy are dropped.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity());
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);

            }

        }
    };

    /**
     * Receives the branch picker result and stores the branch ID, branch name and
     * include-dependent flag in the copy, alongside the visible name.
     */
    private ChooseBranchFragment.ChooseBranchListener doneBranchListener = new ChooseBranchFragment.ChooseBranchListener() {
        @Override
        public void onDone(OrganizationEntity entity, boolean includeDependentChoosen) {
            try {
                tvBranch.setText(entity.OrganizationUnitName);
                filterEntity.setBranchID(entity.OrganizationUnitID);
                filterEntity.setBranchName(entity.OrganizationUnitName);
                filterEntity.setIncludeDependentBranch(includeDependentChoosen);
            } catch (Exception e) {
                MISACommon.handleException(e);

            }
        }
    };

    /**
     * Implemented by the caller of newInstance. onDone gets the fragment's copy, not the object
     * that was originally passed in.
     */
    public interface FilterListener {
        void onDone(ProductExpiredFilterEntity entity);
    }
}
