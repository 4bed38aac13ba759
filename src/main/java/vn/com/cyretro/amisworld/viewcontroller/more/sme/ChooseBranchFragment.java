/*
 * Shows a list of organization units fetched from the server for one report type and lets the user
 * pick one. The user can also choose a book and whether to include child units, and the choice
 * goes back through ChooseBranchListener. newInstance stores the report type, the preselected
 * unit, the starting include-child state and the listener. initView reads cached flags, wires the
 * click handlers and starts the branch request. The response marks the matching unit selected, or
 * else the first one, and the adapter's selection callback keeps currentOrganization and the
 * include-child row in step. Done writes the book choice to the cache under "ACT_BOOK", calls
 * onDone and pops the fragment.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.sme;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ChooseBranchAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BranchEntityResult;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ChooseBranchFragment extends BaseFragment {

    public static final String TYPE = "TYPE";

    /**
     * Report codes a caller can pass as the type to newInstance; the chosen code goes to
     * SystaxBusiness.getSMEBranchParam when the branch list is requested.
     */
    public static final String EMPLOYEE_DEBT = "GLSummaryEmployeeDebit";
    public static final String INVENTORY = "INInventoryBookSummary";
    public static final String BALANCE = "GLAccountLedgerMaster";
    public static final String CUSTOMER_DEBT = "ReceivableSummary";
    public static final String SUPPLIER_DEBT = "PaymentableSummary";
    public static final String DEBT_DEBIT = "ReceivableAnalysis";
    public static final String DEBT_CREDIT = "PaymentableAnalysis";
    public static final String PRODUCT_EXPIRED = "InventoryByExpiryDate";

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvDone)
    TextView tvDone;
    @BindView(R.id.groupBook)
    RadioGroup groupBook;
    @BindView(R.id.rabManagementPosted)
    RadioButton rabManagementPosted;
    @BindView(R.id.rabFinancialBook)
    RadioButton rabFinancialBook;
    @BindView(R.id.lnIncludeChild)
    LinearLayout lnIncludeChild;
    @BindView(R.id.swIncludeChild)
    SwitchCompat swIncludeChild;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    /**
     * Set only by newInstance and passed to getSMEBranchParam for the branch request.
     */
    private String currentType;
    private ChooseBranchAdapter adapter;
    /**
     * Starts as the caller's unit, is replaced by the matching object from the loaded list, then
     * by each tap; this is the unit onDone receives.
     */
    private OrganizationEntity currentOrganization;
    /**
     * Mirrors the cached "NEED_SHOW_CHOOSE_BOOK" flag; when false the book group stays hidden and
     * Done leaves "ACT_BOOK" untouched.
     */
    private boolean needShowBook;
    private boolean isIncludeChild;
    /**
     * Computed once in initView; together with the selected unit being a top-level parent, it
     * decides whether the include-child row is shown.
     */
    private boolean needShowIncludeChild;
    private ChooseBranchListener listener;
    private final View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private final View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (needShowBook) {
                    // Management-posted maps to 1, anything else to 2; initView checks
                    // management-posted only for 1, so a cached 2 or the default 0 both restore
                    // the financial book.
                    int actBook = rabManagementPosted.isChecked() ? 1 : 2;
                    MISACache.getInstance().putInt("ACT_BOOK", actBook);
                }
                // Passes the switch's current state, not the isIncludeChild field, so a hidden
                // include-child row still reports whatever the switch holds. The listener is set
                // only through newInstance.
                listener.onDone(currentOrganization, swIncludeChild.isChecked());
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private final View.OnClickListener includeChildListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Tapping anywhere on the row flips the switch, so the whole row acts as the
                // toggle.
                swIncludeChild.setChecked(!swIncludeChild.isChecked());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private final ChooseBranchAdapter.IChooseBranchAdapterListener itemSelected = new ChooseBranchAdapter.IChooseBranchAdapterListener() {
        @Override
        public void onSelected(int position) {
            try {
                rcvData.scrollToPosition(position);
                // The position indexes the adapter's current list, which is the listBranch handed
                // over by setData.
                currentOrganization = adapter.getData().get(position);
                // The row is offered only for a parent unit with an empty ParentID and only when
                // needShowIncludeChild is true; hiding it does not reset the switch.
                if (currentOrganization.IsParent && MISACommon.isNullOrEmpty(currentOrganization.ParentID) && needShowIncludeChild) {
                    lnIncludeChild.setVisibility(View.VISIBLE);
                } else {
                    lnIncludeChild.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Values go straight into fields rather than a Bundle, so they exist only on the instance
     * built here.
     */
    public  static ChooseBranchFragment newInstance (String type, OrganizationEntity currentOrganization, boolean isIncludeChild, ChooseBranchListener listener) {
        ChooseBranchFragment fragment = new ChooseBranchFragment();
        fragment.currentType = type;
        fragment.currentOrganization = currentOrganization;
        fragment.isIncludeChild = isIncludeChild;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_choose_branch;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(getActivity());
        MISACache.getInstance().getString("CompanyCode", "");
        // True when the first cached flag is false or the second is true, and the version string
        // from ContextCommon is non-empty. For example, cached flags true and false give false
        // whatever the version.
        needShowIncludeChild = (!MISACache.getInstance().getBoolean("IS_MISAJSC") || MISACache.getInstance().getBoolean("IS_MISA_USE_V2")) && !MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion());
        needShowBook = MISACache.getInstance().getBoolean("NEED_SHOW_CHOOSE_BOOK", false);
        groupBook.setVisibility(needShowBook ? View.VISIBLE : View.GONE);
        if (needShowBook) {
            int actMgnt = MISACache.getInstance().getInt("ACT_BOOK", 0);
            if (actMgnt == 1) {
                rabManagementPosted.setChecked(true);
            } else {
                rabFinancialBook.setChecked(true);
            }
        }
        // Listeners are attached to the bound view fields, so this runs after the views are bound.
        initListener();
        initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rcvData.setLayoutManager(linearLayoutManager);
        // With no item animator, notifyDataSetChanged after the load redraws rows without change
        // animations.
        rcvData.setItemAnimator(null);
        adapter = new ChooseBranchAdapter(getActivity(), itemSelected);
        rcvData.setAdapter(adapter);
    }

    private void initData() {
        try {
            // The switch starts from the caller's state, and Done later reports the switch.
            swIncludeChild.setChecked(isIncludeChild);
            callServiceGetListBranch();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void callServiceGetListBranch() {
        try {
            // Without a network the request is not built and only an error toast appears, so the
            // list stays empty.
            if (MISACommon.checkNetwork(getActivity())) {
                ProgressHUD progressHud = MISACommon.createProgressDialog(getActivity());
                LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_BRANCH, SystaxBusiness.getSMEBranchParam(currentType)) {
                    @Override
                    public void onError(String error) {
                        // The progress dialog is dismissed on both the error and response paths;
                        // an error is only logged.
                        progressHud.dismiss();
                        LogUtil.e(error);
                    }

                    @Override
                    public void onResponseMessageRespons(String response) {
                        try {
                            progressHud.dismiss();
                            BranchEntityResult branchResult = ContextCommon.getGson(response, BranchEntityResult.class);
                            // Success is compared as a string, ignoring case. A null result or any
                            // other value leaves the list unchanged, and a null Success throws
                            // into the catch below, which dismisses the dialog.
                            if (branchResult != null && branchResult.Success.equalsIgnoreCase("true")) {
                                if (branchResult.getData() != null) {
                                    ArrayList<OrganizationEntity> listBranch = branchResult.getData();
                                    boolean hasSelected = false;
                                    int positionSelected = 0;
                                    // Finds the caller's unit by OrganizationUnitID, ignoring
                                    // case, and swaps currentOrganization for the list's own
                                    // object. This needs currentOrganization and its
                                    // OrganizationUnitID to be non-null. Example: a match at index
                                    // 3 gives positionSelected 3 and stops the loop.
                                    for(int i = 0; i < listBranch.size(); i++) {
                                        OrganizationEntity branch = listBranch.get(i);
                                        if (currentOrganization.OrganizationUnitID.equalsIgnoreCase(branch.OrganizationUnitID)) {
                                            currentOrganization = branch;
                                            branch.setSelected(true);
                                            hasSelected = true;
                                            positionSelected = i;
                                            break;
                                        }
                                    }
                                    // With no match the first unit is selected and
                                    // positionSelected stays 0; an empty list makes get(0) throw
                                    // into the catch below.
                                    if (!hasSelected) {
                                        listBranch.get(0).setSelected(true);
                                        currentOrganization = listBranch.get(0);
                                    }
                                    // Applies the same visibility rule as onSelected to the
                                    // initial selection.
                                    if (currentOrganization.IsParent && MISACommon.isNullOrEmpty(currentOrganization.ParentID) && needShowIncludeChild) {
                                        lnIncludeChild.setVisibility(View.VISIBLE);
                                    } else {
                                        lnIncludeChild.setVisibility(View.GONE);
                                    }
                                    adapter.setData(listBranch);
                                    adapter.notifyDataSetChanged();
                                    rcvData.scrollToPosition(positionSelected);
                                }

                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                            progressHud.dismiss();
                        }
                    }
                };
            } else {
                ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void onBackPressed() {

    }

    private void initListener() {
        ivBack.setOnClickListener(backListener);
        tvDone.setOnClickListener(doneListener);
        lnIncludeChild.setOnClickListener(includeChildListener);
    }

    /**
     * Callback the caller supplies to newInstance; onDone receives the chosen unit and the switch
     * state just before the fragment pops.
     */
    public interface ChooseBranchListener {
        void onDone(OrganizationEntity currentOrganization, boolean isIncludeChild);
    }
}
