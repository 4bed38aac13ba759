/*
 * Shows a single-choice list of cancel reasons fetched from the server and returns the tapped one
 * through ChooseReasonListener. newInstance stores the previous choice and the callback, and
 * initView sets up the list, wires the back icon and starts the request. The loaded list begins
 * with a localized all-reasons entry, followed by the server's reasons, with the previous choice
 * checked. Tapping a row reports it at once and pops the back stack, so there is no separate Done
 * step.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.PoolOpportunityReasonAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.OpportunityProductEntity;
import vn.com.cyretro.amisworld.entity.OpportunityProductResult;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityChooseReasonFragment extends BaseFragment {
  //region View
  @BindView(R.id.ivBack)
  ImageView ivBack;
  @BindView(R.id.rcvData)
  RecyclerView rcvData;
  //endregion

  //region Khởi tạo
  private PoolOpportunityReasonAdapter adapter;
  /**
   * Previous choice as a single name; when it is null or empty, the all-reasons entry is checked
   * once the list loads.
   */
  private String listName;
  /**
   * Callback set by newInstance and called when a row is tapped.
   */
  private ChooseReasonListener listener;
  //endregion

  //region Action
  PoolOpportunityReasonAdapter.ReasonListener chooseReasonListener = new PoolOpportunityReasonAdapter.ReasonListener() {
    // Maps the all-reasons entry to an empty string and passes any other name unchanged; a server
    // reason whose name equals the all-reasons label, ignoring case, is also reported as empty.
    @Override
    public void onChoose(OpportunityProductEntity entity) {
      try {
        String value = entity.getName().toLowerCase().equalsIgnoreCase(getString(R.string.all_reason).toLowerCase())
            ? "" : entity.getName();
        listener.onDone(value);
        // Closes the screen right after reporting, so each visit returns one reason.
        getFragmentManager().popBackStack();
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
  //endregion

  //region Override
  public static PoolOpportunityChooseReasonFragment newInstance(String listName, ChooseReasonListener listener) {

    PoolOpportunityChooseReasonFragment fragment = new PoolOpportunityChooseReasonFragment();
    fragment.listName = listName;
    fragment.listener = listener;
    return fragment;
  }

  /**
   * Empty override: back presses delivered here do nothing; the back icon is the exit this class
   * wires.
   */
  @Override
  public void onBackPressed() {

  }

  @Override
  public void initView(View view) {
    try {
      ButterKnife.bind(view);

      LinearLayoutManager lnm = new LinearLayoutManager(getActivity());
      rcvData.setLayoutManager(lnm);
      adapter = new PoolOpportunityReasonAdapter(getActivity(), chooseReasonListener);
      rcvData.setAdapter(adapter);

      initListener();
      initData();
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_pool_opportunity_reason;
  }

  @Override
  public String getTAG() {
    return this.getClass().getSimpleName();
  }
  //endregion

  //region Hàm dùng chung
  private void callServiceGetReason(){
    try{
      // The dialog is dismissed in both callbacks, and on success before parsing starts.
      ProgressHUD progressHUD =   MISACommon.createProgressDialog(getActivity());
      new LoadRequest(Config.GET_METHOD, Config.URL_GET_CANCEL_REASON, null) {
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
            // Only a Success text of "true", ignoring case, fills the list; parse failures or a
            // missing Success value go to handleException and leave the list unchanged.
            if (result!=null && result.Success.equalsIgnoreCase("true")){
              // listName is compared as one whole name, without splitting on ';' as the product
              // screen does.
              if (result.getData()!=null){
                ArrayList<OpportunityProductEntity> lstData = new ArrayList<>();
                //Default item all reason, checked when no reason selected
                lstData.add(new OpportunityProductEntity(getString(R.string.all_reason),
                    MISACommon.isNullOrEmpty(listName)));

                //Add other reasons
                for (String value: result.getData()){
                  // With no previous selection, no other reason is checked. Otherwise a reason is
                  // checked when its name equals listName, ignoring case.
                  lstData.add(new OpportunityProductEntity(value,
                      MISACommon.isNullOrEmpty(listName)?false:listName.equalsIgnoreCase(value)));
                }

                // No button state is recomputed here, because the tap itself completes the choice.
                adapter.setData(lstData);
                adapter.notifyDataSetChanged();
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

  private void initListener(){
    try{
      ivBack.setOnClickListener(backListener);
    }catch (Exception e){
      MISACommon.handleException(e);
    }
  }

  private void initData() {
    try {
      callServiceGetReason();
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }
  //endregion

  //region Interace return
  public interface ChooseReasonListener{
    /**
     * Receives the chosen reason name, or an empty string for the all-reasons entry.
     */
    void onDone(String value);
  }
  //endregion
}
