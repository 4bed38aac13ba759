/*
 * Shows a checklist of products fetched from the server and reports the user's picks back through
 * ChooseProductListener as a ';'-separated string of names. newInstance stores the previous
 * selection and the callback, and initView sets up the list, wires the click handlers and starts
 * the request. When the response arrives, products are checked from the previous selection. After
 * the load, a row toggle or the select-all button, checkDisplayButtonAction recomputes the shared
 * isSelectAll flag and enableOrDisableDone updates the Done button. Done sends the joined names,
 * or an empty string when everything is checked, then pops the back stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.PoolOpportunityProductAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.OpportunityProductEntity;
import vn.com.cyretro.amisworld.entity.OpportunityProductResult;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityChooseProductFragment extends BaseFragment {
  //region View
  @BindView(R.id.ivBack)
  ImageView ivBack;
  @BindView(R.id.tvDone)
  TextView tvDone;
  @BindView(R.id.rcvData)
  RecyclerView rcvData;
  @BindView(R.id.btnAction)
  TextView btnAction;
  //endregion

  //region Khởi tạo
  private PoolOpportunityProductAdapter adapter;
  /**
   * Callback set by newInstance and invoked when Done is tapped.
   */
  private ChooseProductListener listener;
  /**
   * Previous selection as ';'-separated names; when it is null or empty, every product starts
   * checked.
   */
  private String listName;
  /**
   * True when every loaded product is checked; only checkDisplayButtonAction sets it, and both the
   * select-all button and Done read it.
   */
  private boolean isSelectAll;
  //endregion

  //region Action
  PoolOpportunityProductAdapter.ProductListener chooseProductListener = new PoolOpportunityProductAdapter.ProductListener() {
    // Called by the adapter after a row's check state changes; it refreshes both the Done button
    // and the select-all label so isSelectAll matches the new state.
    @Override
    public void onChoose() {
      try {
        enableOrDisableDone();
        checkDisplayButtonAction();
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    }
  };

  private View.OnClickListener backListener = new View.OnClickListener() {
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
  private View.OnClickListener actionListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      try {
        MISACommon.disableView(v);
        // Works as a toggle: with everything checked it unchecks all, otherwise it checks all, so
        // a partial selection becomes a full one.
        if (isSelectAll) {
          for (OpportunityProductEntity entity : adapter.getData()) {
            entity.setChecked(false);
          }
        } else {
          for (OpportunityProductEntity entity : adapter.getData()) {
            entity.setChecked(true);
          }
        }
        // The whole list is redrawn because every row may have changed, then isSelectAll is
        // recomputed before Done is updated.
        adapter.notifyDataSetChanged();
        checkDisplayButtonAction();
        enableOrDisableDone();
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    }
  };
  private View.OnClickListener doneListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      try {
        MISACommon.disableView(v);
        StringBuilder builder = new StringBuilder();
        // Joins the checked names in adapter order, each followed by ';'; with A and C checked the
        // builder holds "A;C;".
        for (OpportunityProductEntity entity : adapter.getData()) {
          if (entity.isChecked()) {
            builder.append(entity.getName());
            builder.append(";");
          }
        }
        String result = builder.toString();
        // Drops the trailing separator, turning "A;C;" into "A;C"; with nothing checked the string
        // stays empty, though Done is disabled in that state.
        if (!MISACommon.isNullOrEmpty(result)) {
          result = result.substring(0, result.length() - 1);
        }

        // Sends an empty string when every product is checked, the same value that makes a new
        // instance start with all products checked.
        listener.onDone(isSelectAll ? "" : result);
        getFragmentManager().popBackStack();
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    }
  };
  //endregion

  //region Override
  public static PoolOpportunityChooseProductFragment newInstance(String listName, ChooseProductListener listener) {

    // The fields are assigned directly on this instance rather than passed as fragment arguments.
    PoolOpportunityChooseProductFragment fragment = new PoolOpportunityChooseProductFragment();
    fragment.listName = listName;
    fragment.listener = listener;
    return fragment;
  }

  /**
   * Empty override: back presses delivered to this method do nothing, leaving the back icon and
   * Done as the ways out that this class handles.
   */
  @Override
  public void onBackPressed() {

  }

  @Override
  public void initView(View view) {
    try {
      ButterKnife.bind(view);

      // The adapter is created before initData runs, so the response handler has a list to fill.
      LinearLayoutManager lnm = new LinearLayoutManager(getActivity());
      rcvData.setLayoutManager(lnm);
      adapter = new PoolOpportunityProductAdapter(getActivity(), chooseProductListener);
      rcvData.setAdapter(adapter);

      initListener();
      initData();
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_pool_opportunity_product;
  }

  @Override
  public String getTAG() {
    return this.getClass().getSimpleName();
  }
  //endregion

  //region Hàm dùng chung
  private void callServiceGetProduct(){
    try{
      // The progress dialog is dismissed in both the error and the response callback.
      ProgressHUD progressHUD =   MISACommon.createProgressDialog(getActivity());
      // The anonymous LoadRequest is not stored; its two overrides handle the outcome, one for
      // errors and one for the raw response text.
      new LoadRequest(Config.GET_METHOD, Config.URL_GET_PRODUCT_LIST, null) {
        @Override
        public void onError(String error) {
          LogUtil.e(error);
          progressHUD.dismiss();
        }

        @Override
        public void onResponseMessageRespons(String data) {
          try{
            progressHUD.dismiss();
            OpportunityProductResult result = ContextCommon.getGson(data, OpportunityProductResult.class);
            // Only a response whose Success text is "true", ignoring case, fills the list; any
            // other reply leaves it unchanged, and an exception from parsing or a missing Success
            // value goes to handleException.
            if (result!=null && result.Success.equalsIgnoreCase("true")){
              if (result.getData()!=null){
                ArrayList<OpportunityProductEntity> lstData = new ArrayList<>();

                //Add product, checked when no product selected or product in selected list
                for (String value: result.getData()){
                  // With no previous selection, every product starts checked. Otherwise a product
                  // is checked when its name equals one of the ";"-separated names in listName,
                  // ignoring case.
                  lstData.add(new OpportunityProductEntity(value,
                      MISACommon.isNullOrEmpty(listName)?true:isInListName(value)));
                }

                // Once the new data is shown, the button label and the Done state are recomputed,
                // since the starting checks may already cover every product.
                adapter.setData(lstData);
                adapter.notifyDataSetChanged();

                //Check hiển thị button action
                checkDisplayButtonAction();
                enableOrDisableDone();
              }
            }
          }catch (Exception e){
            MISACommon.handleException(e);
          }
        }
      };
    }catch (Exception e){
      MISACommon.handleException(e);
    }
  }

  /**
   * Splits listName on ';' and compares each piece ignoring case: for listName "Phone;tv", the
   * value "TV" matches. Pieces are not trimmed, so a piece " tv" would not match. It is called
   * only when listName is non-empty.
   */
  private boolean isInListName(String value) {
    for (String name : listName.split(";")) {
      if (name.equalsIgnoreCase(value)) {
        return true;
      }
    }
    return false;
  }

  private void initListener(){
    try{
      ivBack.setOnClickListener(backListener);
      tvDone.setOnClickListener(doneListener);
      btnAction.setOnClickListener(actionListener);
    }catch (Exception e){
      MISACommon.handleException(e);
    }
  }

  private void initData() {
    try {
      callServiceGetProduct();
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  /**
   * Enable button done
   * Nếu có 1 item check thì enable, ngược lại disable
   */
  private void enableOrDisableDone() {
    try {
      //Check dữ liệu hiển thị button
      boolean isEnable = false;
      // The loop only looks for at least one checked product; an empty list leaves Done disabled
      // and dimmed to half opacity.
      for (OpportunityProductEntity entity : adapter.getData()) {
        if (entity.isChecked()) {
          isEnable = true;
        }
      }

      tvDone.setEnabled(isEnable);
      tvDone.setAlpha(isEnable ? 1.0f : 0.5f);
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  /**
   * Hiển thị text button
   * Nếu check all thì hiển thị bỏ chọn tất cả
   * Ngược lại hiển thị chọn tất cả
   */
  private void checkDisplayButtonAction() {
    try {
      btnAction.setVisibility(View.VISIBLE);
      // Starts as true and turns false at any unchecked product, so an empty list counts as all
      // selected and shows the unselect-all label.
      isSelectAll= true;
      for (OpportunityProductEntity entity : adapter.getData()) {
        if (!entity.isChecked()){
          isSelectAll = false;
        }
      }

      // The label names the action the button takes next: unselect all in red when everything is
      // checked, select all in the primary color otherwise.
      if (isSelectAll) {
        btnAction.setText(getString(R.string.un_choose_all));
        btnAction.setTextColor(getResources().getColor(R.color.background_red));
      } else {
        btnAction.setText(getString(R.string.choose_all));
        btnAction.setTextColor(getResources().getColor(R.color.colorPrimary));
      }
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }
  //endregion

  //region Interface return
  public interface ChooseProductListener{
    /**
     * Receives ';'-separated product names, or an empty string when all products were checked.
     */
    void onDone(String value);
  }
  //endregion
}
