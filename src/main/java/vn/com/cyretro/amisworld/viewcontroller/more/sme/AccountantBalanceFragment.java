/*
 * Shows account balances for a search term, scoped to an organization unit that is chosen once and
 * kept in the app cache under the key SME_BALANCE. initView sets up the list and the listeners,
 * then initData either restores the cached unit or fetches the branch list and caches its first
 * entry. A search action with at least three characters, or picking a new unit while the search
 * box holds text, calls callServiceGetData, which asks for balances up to 23:59 of the current day
 * and switches between the data, no-data and search-hint panels. branchEntity is the shared state
 * that every request and every screen opened from here reads.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.sme;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.AccountantBalanceAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AccountantBalanceEntity;
import vn.com.cyretro.amisworld.entity.AccountantBalanceResult;
import vn.com.cyretro.amisworld.entity.AccountantBranchEntity;
import vn.com.cyretro.amisworld.entity.BranchEntityResult;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AccountantBalanceFragment extends BaseFragment {

   @BindView(R.id.swMain)
   SwipeRefreshLayout swMain;
   @BindView(R.id.ivBack)
   ImageView ivBack;
   @BindView(R.id.lnBranch)
   LinearLayout lnBranch;
   @BindView(R.id.tvBranch)
   TextView tvBranch;
   @BindView(R.id.edSearch)
   EditText edSearch;
   @BindView(R.id.ivClear)
   ImageView ivClear;
   @BindView(R.id.lnData)
   LinearLayout lnData;
   @BindView(R.id.rcvData)
   RecyclerView rcvData;
   @BindView(R.id.rlProgress)
   RelativeLayout rlProgress;
   @BindView(R.id.lnNoData)
   LinearLayout lnNoData;
   @BindView(R.id.lnSearchDescription)
   LinearLayout lnSearchDescription;
   /**
    * JSON of the selected unit as read from the cache; it is only read inside initData.
    */
   private String cacheBranch;
   /**
    * Selected organization unit with its include-child flag. It is created or restored in initData
    * and then updated by the branch response and by chooseBranchListener, so balance requests, the
    * chooser and the detail screen all see the latest choice.
    */
   private AccountantBranchEntity branchEntity;
   /**
    * Loading dialog of the latest balance request, dismissed by that request's callbacks.
    */
   private ProgressHUD progressHUD;
   /**
    * Created once in initView and refilled in place by each balance response.
    */
   private AccountantBalanceAdapter adapter;

   @Override
   public int getLayout() {
      return R.layout.fragment_accountant_balance;
   }

   @Override
   public void initView(View view) {
      try {
         LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
         rcvData.setLayoutManager(layoutManager);
         // With no item animator, the full notifyDataSetChanged after each search swaps the rows
         // without animating them.
         rcvData.setItemAnimator(null);
         adapter = new AccountantBalanceAdapter(getActivity(), itemSelected);
         rcvData.setAdapter(adapter);
         // Pull-to-refresh stays off, so results change only through a search or a new unit.
         swMain.setEnabled(false);
         // Listeners are attached before initData, so the text watcher and the click handlers are
         // in place before any branch response can arrive.
         initListener();
         initData();
      } catch (Exception ex) {
         MISACommon.handleException(ex);
      }
   }

   /**
    * Does nothing here; the on-screen back icon leaves the screen through backListener instead.
    */
   @Override
   public void onBackPressed() {
      //khong xu ly
   }

   public static AccountantBalanceFragment newInstance() {
      return new AccountantBalanceFragment();
   }

   @Override
   public String getTAG() {
      return AccountantBalanceFragment.class.getSimpleName();
   }


   /**
    * Khởi sự view cần lấy dữ liệu
    */
   private void initData() {
      try {
         cacheBranch = MISACache.getInstance().getString("SME_BALANCE", "");
         // With no cached unit, a fresh entity gets a fixed unit ID with children included, and
         // the branch service is asked for the real unit.
         if (MISACommon.isNullOrEmpty(cacheBranch)) {
            branchEntity = new AccountantBranchEntity();
            // A successful branch response with at least one unit overwrites this ID and adds the
            // unit name; otherwise this ID stays in use for searches.
            branchEntity.setOrganizationUnitID("00000000-0000-0000-0000-000000000000");
            branchEntity.setIncludeChild(true);
            callServiceGetBranch();
         } else {
            // A cached unit skips the network call entirely, so a choice made once persists across
            // later visits.
            branchEntity = ContextCommon.getGson(cacheBranch, AccountantBranchEntity.class);
            tvBranch.setText(MISACommon.getStringData(branchEntity.getOrganizationUnitName()));
         }
      } catch (Exception ex) {
         MISACommon.handleException(ex);
      }
   }

   /**
    * Gọi api lấy cây đơn vị
    */
   private void callServiceGetBranch() {
      try {
         // Without a network connection only an error toast is shown; branchEntity keeps its fixed
         // ID and nothing is cached.
         if (MISACommon.checkNetwork(getActivity())) {
            //xử lý loading
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            // The request object is not stored anywhere; its results arrive only through the two
            // callbacks below, which both dismiss the dialog.
            new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_BRANCH, SystaxBusiness.getSMEBranchParam("GLAccountLedgerMaster")) {
               @Override
               public void onError(String input) {
                  progressHUD.dismiss();
                  LogUtil.e(input);
               }

               @Override
               public void onResponseMessageRespons(String response) {
                  try {
                     progressHUD.dismiss();
                     BranchEntityResult branchEntityResult = ContextCommon.getGson(response, BranchEntityResult.class);
                     // Success is a string compared ignoring case, so a value of "True" passes as
                     // well.
                     if (branchEntityResult != null && branchEntityResult.Success.equalsIgnoreCase("true")
                           && branchEntityResult.getData() != null) {
                        ArrayList<OrganizationEntity> listData = branchEntityResult.getData();
                        // Only the first unit returned is taken. An empty list leaves the fixed ID
                        // in place and writes no cache, so the next visit asks the server again.
                        if (!listData.isEmpty()) {
                           branchEntity.setOrganizationUnitID(listData.get(0).OrganizationUnitID);
                           branchEntity.setOrganizationUnitName(listData.get(0).OrganizationUnitName);
                           tvBranch.setText(MISACommon.getStringData(branchEntity.getOrganizationUnitName()));
                           // The unit is persisted only after a usable response, which lets
                           // initData restore it next time.
                           MISACache.getInstance().putString("SME_BALANCE", ContextCommon.convertJsonToString(branchEntity));
                        }
                     }
                  } catch (Exception ex) {
                     MISACommon.handleException(ex);
                     progressHUD.dismiss();
                  }
               }
            };
         } else {
            //xu ly neu khong co mang
            ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
         }
      } catch (Exception ex) {
         MISACommon.handleException(ex);
      }
   }

   /**
    * Lắng nghe sự kiện
    */
   private void initListener() {
      try {
         //sự kiện click back
         ivBack.setOnClickListener(backListener);
         lnBranch.setOnClickListener(branchListener);
         //sự kiện clear search
         ivClear.setOnClickListener(clearListener);
         //sự kiện search
         edSearch.setOnEditorActionListener(onEditorActionListener);
         //sự kiện textchange
         edSearch.addTextChangedListener(textChangeListener);
      } catch (Exception ex) {
         MISACommon.handleException(ex);
      }
   }

   /**
    * Sự kiến click back
    */
   private View.OnClickListener backListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         try {
            MISACommon.disableView(v);
            ContextCommon.hideKeyBoard(getActivity(), edSearch);
            getFragmentManager().popBackStack();
         } catch (Exception ex) {
            MISACommon.handleException(ex);
         }
      }
   };

   /**
    * Sự kiện click branch
    */
   private View.OnClickListener branchListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         try {
            MISACommon.disableView(v);
            //Ẩn keyboard
            ContextCommon.hideKeyBoard(getActivity(), edSearch);
            // The current selection is passed to the chooser, together with the include-child
            // flag, so it opens on the unit already in use.
            OrganizationEntity organizationEntity = new OrganizationEntity();
            organizationEntity.OrganizationUnitID = branchEntity.getOrganizationUnitID();
            organizationEntity.OrganizationUnitName = branchEntity.getOrganizationUnitName();
            ChooseBranchFragment fragmentChooseBranch = ChooseBranchFragment.newInstance("GLAccountLedgerMaster", organizationEntity, branchEntity.isIncludeChild(), chooseBranchListener);
            // The chooser is pushed through whichever of the two host activities owns this
            // fragment. Any other host fails the cast, and the exception goes to handleException.
            if (getActivity() instanceof AccountantActivity) {
               ((AccountantActivity) getActivity()).addFragment(fragmentChooseBranch);
            } else {
               ((SMEMainV1Activity) getActivity()).addFragment(fragmentChooseBranch);
            }

         } catch (Exception ex) {
            MISACommon.handleException(ex);
         }
      }
   };

   /**
    * Sự kiện chon cây đơn vị
    */
   ChooseBranchFragment.ChooseBranchListener chooseBranchListener = new ChooseBranchFragment.ChooseBranchListener() {
      @Override
      public void onDone(OrganizationEntity organizationEntity, boolean isIncludeChild) {
         try {
            //lưu vào dữ liệu vào cache
            branchEntity.setOrganizationUnitID(organizationEntity.OrganizationUnitID);
            branchEntity.setOrganizationUnitName(organizationEntity.OrganizationUnitName);
            branchEntity.setIncludeChild(isIncludeChild);
            MISACache.getInstance().putString("SME_BALANCE", ContextCommon.convertJsonToString(branchEntity));
            tvBranch.setText(MISACommon.getStringData(branchEntity.getOrganizationUnitName()));
            // A non-empty search box is searched again under the new unit. The three-character
            // minimum of the editor action is not checked on this path.
            if (!MISACommon.isNullOrEmpty(edSearch.getText().toString().trim())) {
               callServiceGetData();
            }
         } catch (Exception ex) {
            MISACommon.handleException(ex);
         }
      }
   };

   /**
    * Sự kiện search dữ liệu
    */
   private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
         try {
            // Only the keyboard's search action starts a query; a blank box does nothing.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
               if (!MISACommon.isNullOrEmpty(edSearch.getText().toString().trim())) {
                  // For example, "ab" has length 2: a centered toast appears and true is returned,
                  // so the action is consumed and the keyboard stays open.
                  if (edSearch.getText().toString().trim().length() < 3) {
                     Toast toast = Toast.makeText(getActivity(), getString(R.string.accountant_balance_search_error), Toast.LENGTH_SHORT);
                     toast.setGravity(Gravity.CENTER, 0, 0);
                     toast.show();
                     return true;
                  }
                  //ẩn keyboard
                  ContextCommon.hideKeyBoard(getActivity(), edSearch);
                  //lấy dữ liệu
                  callServiceGetData();
               }
            }
         } catch (Exception ex) {
            MISACommon.handleException(ex);
         }
         // A valid search and every other action return false, which leaves the action unconsumed.
         return false;
      }
   };

   /**
    * Lắng nghe sự kiện change
    */
   private TextWatcher textChangeListener = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
         try {
            // Emptying the box brings back the hint panel and hides the clear icon. The old rows
            // stay in the adapter but are hidden until the next search.
            if (MISACommon.isNullOrEmpty(edSearch.getText().toString().trim())) {
               showViewSearchDescription();
               ivClear.setVisibility(View.GONE);
            } else {
               ivClear.setVisibility(View.VISIBLE);
            }
         } catch (Exception ex) {
            MISACommon.handleException(ex);
         }
      }
   };

   /**
    * Sự kiến click clear
    */
   private View.OnClickListener clearListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         try {
            MISACommon.disableView(v);
            // Setting empty text fires afterTextChanged, which switches to the hint panel and
            // hides this icon.
            edSearch.setText("");
            ContextCommon.hideKeyBoard(getActivity(), edSearch);
         } catch (Exception ex) {
            MISACommon.handleException(ex);
         }
      }
   };

   /**
    * Nạp lại dữ liệu kéo
    */
   private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
         swMain.setRefreshing(false);
      }
   };

   /**
    * Api lấy dữ liệu
    */
   private void callServiceGetData() {
      try {
         progressHUD = MISACommon.createProgressDialog(getActivity());
         String accountNumber = edSearch.getText().toString().trim();
         // The cut-off is the end of today in local time, 23:59:00.000, so balances include all of
         // today's entries.
         Calendar cal = Calendar.getInstance();
         cal.set(Calendar.HOUR_OF_DAY, 23);
         cal.set(Calendar.MINUTE, 59);
         cal.set(Calendar.SECOND, 0);
         cal.set(Calendar.MILLISECOND, 0);
         // Uri.encode escapes characters such as spaces, '&', '+' and ':' in the account number
         // and the timestamp before they go into the request parameters.
         new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_BALANCE, SystaxBusiness.getSMEBalanceParam(Uri.encode(accountNumber),
               branchEntity.getOrganizationUnitID(), Uri.encode(DateTimeUtils.convertDateToString(cal.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")), branchEntity.isIncludeChild())) {
            @Override
            public void onError(String input) {
               LogUtil.e(input);
               progressHUD.dismiss();
            }

            @Override
            public void onResponseMessageRespons(String response) {
               try {
                  progressHUD.dismiss();
                  AccountantBalanceResult accountantBalanceResult = ContextCommon.getGson(response, AccountantBalanceResult.class);
                  ArrayList<AccountantBalanceEntity> listData = new ArrayList<>();
                  if (accountantBalanceResult != null && accountantBalanceResult.Success.equalsIgnoreCase("true")
                        && accountantBalanceResult.getData() != null) {
                     listData = accountantBalanceResult.getData();
                     // A non-empty list replaces the adapter data and shows the results panel; an
                     // empty list clears it and shows the no-data panel.
                     if (listData != null && !listData.isEmpty()) {
                        adapter.setData(listData);
                        adapter.notifyDataSetChanged();
                        showViewData();
                     } else {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        showViewNoData();
                     }

                  } else {
                     // A failed or unparsable result also clears the old rows, so results from an
                     // earlier search never stay on screen under a new query.
                     adapter.clear();
                     adapter.notifyDataSetChanged();
                     rlProgress.setVisibility(View.GONE);
                     showViewNoData();
                  }
               } catch (Exception ex) {
                  MISACommon.handleException(ex);
                  progressHUD.dismiss();
               }
            }
         };
      } catch (Exception ex) {
         // Errors while building the request are handled here; the dialog created above is not
         // dismissed on this path.
         MISACommon.handleException(ex);
         swMain.setRefreshing(false);
      }
   }

   /**
    * Show/ Hide giao diện
    */
   private void showViewData() {
      // Each of the three view helpers leaves exactly one of the data, search-hint and no-data
      // panels visible.
      try {
         lnData.setVisibility(View.VISIBLE);
         lnSearchDescription.setVisibility(View.GONE);
         lnNoData.setVisibility(View.GONE);
      } catch (Exception ex) {
         MISACommon.handleException(ex);
      }
   }

   /**
    * Shown on an empty search box, replacing both the results and the no-data message.
    */
   private void showViewSearchDescription() {
      try {
         lnData.setVisibility(View.GONE);
         lnSearchDescription.setVisibility(View.VISIBLE);
         lnNoData.setVisibility(View.GONE);
      } catch (Exception ex) {
         MISACommon.handleException(ex);
      }
   }

   /**
    * Shown after a search that returned no rows or failed.
    */
   private void showViewNoData() {
      try {
         lnData.setVisibility(View.GONE);
         lnSearchDescription.setVisibility(View.GONE);
         lnNoData.setVisibility(View.VISIBLE);
      } catch (Exception ex) {
         MISACommon.handleException(ex);
      }
   }

   /**
    * Sự kiện chọn item
    */
   private AccountantBalanceAdapter.IBalanceListener itemSelected = new AccountantBalanceAdapter.IBalanceListener() {
      @Override
      public void onSelected(AccountantBalanceEntity accountantBalanceEntity) {
         try {
            // Only accounts that have child accounts open the detail screen. It receives
            // branchEntity, so it uses the same unit and include-child scope as this list.
            if (accountantBalanceEntity.isHasChild()) {
               AccountantBalanceDetailFragment fragment = AccountantBalanceDetailFragment.newInstance(accountantBalanceEntity, branchEntity);
               if (getActivity() instanceof AccountantActivity) {
                  ((AccountantActivity) getActivity()).addFragment(fragment);
               } else {
                  ((SMEMainV1Activity) getActivity()).addFragment(fragment);
               }
            } else {
               // A leaf account only triggers a toast naming its account number.
               ContextCommon.showToastError(getActivity(),
                     String.format(getString(R.string.accountant_balance_not_have_child), accountantBalanceEntity.getAccountNumber()));
            }
         } catch (Exception ex) {
            MISACommon.handleException(ex);
         }
      }
   };
}
