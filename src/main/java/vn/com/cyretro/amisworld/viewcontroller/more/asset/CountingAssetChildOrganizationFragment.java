/*
 * Shows how one asset type in an asset tally is split across child organization units or, when the
 * cache is in location mode, child locations, and lets the user delete one or all of those child
 * entries. initView binds the list, adds a first row for the current unit or location built from
 * detailEntity, shows the counted-versus-book total, and then requests the remaining rows from the
 * server. Each deletion goes through a confirmation dialog and then callServiceDelete or
 * callServiceDeleteLocation; the key in the server reply decides whether the removed counts are
 * subtracted from detailEntity or a dialog reports that the tally changed state.
 * currentCache.isCheckLocation() picks the organization or location variant at every step, and
 * detailEntity's real sums are state that is updated in place.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.AssetTallyDetailChildAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AssetTallyDetailChildEntity;
import vn.com.cyretro.amisworld.entity.AssetTallyDetailChildResult;
import vn.com.cyretro.amisworld.entity.AssetTallyDetailEntity;
import vn.com.cyretro.amisworld.entity.AssetTallyEntity;
import vn.com.cyretro.amisworld.entity.OrganizationAssetCache;
import vn.com.cyretro.amisworld.entity.UpdateAssetDetailEntity;
import vn.com.cyretro.amisworld.entity.UpdateAssetDetailResult;
import vn.com.cyretro.amisworld.event.OnAssetTallyChangedByOtherFromOrganization;
import vn.com.cyretro.amisworld.event.OnDeleteAssetTallyDetailChildOrganization;
import vn.com.cyretro.amisworld.event.OnRefreshListAssetTallyDetail;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Screen for one asset type's child breakdown; newInstance must be used so that the three entities
 * are set before initView reads them.
 */
public class CountingAssetChildOrganizationFragment extends BaseFragment {
    @BindView(R.id.tvDelete)
    TextView tvDelete;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    //tổng số lượng đã đếm
    @BindView(R.id.tvTotalCounted)
    TextView tvTotalCounted;

    @BindView(R.id.tvBranch)
    TextView tvBranch;

    @BindView(R.id.tvAsset)
    TextView tvAsset;

    //recylerview có id là rcvData
    @BindView(R.id.rcvData)
    RecyclerView rcvData;

    private AssetTallyDetailChildAdapter adapter;

    /**
     * Holds the selected organization or location; its isCheckLocation flag picks the URLs,
     * parameter builders, dialog texts and row-0 values used throughout.
     */
    private OrganizationAssetCache currentCache;

    /**
     * Supplies the tally ID for the delete requests and the description that is formatted into the
     * tally-state warning messages.
     */
    private AssetTallyEntity assetTallyEntity;

    /**
     * Supplies the asset type ID and name, and carries the real and book sums that
     * processDisplaySum shows; the delete handlers overwrite its real sums in place.
     */
    private AssetTallyDetailEntity detailEntity;


    /**
     * Reply key for a deleted tally; processDeleteAll also passes it as the position, so the
     * delete handlers take their whole-list branch because -1 is not greater than 0.
     */
    private static final int ASSET_TALLY_DELETED = -1;

    /**
     * Reply key handled like the other state codes: the progress HUD is dismissed and a warning is
     * shown that pops back to the previous screen.
     */
    private static final int ASSET_TALLY_PLAN = -2;

    private static final int ASSET_TALLY_COMPLETED = -3;

    /**
     * Reply key on which the delete handlers only dismiss the progress HUD and leave the list and
     * sums unchanged.
     */
    private static final int FAILD = 0;

    /**
     * Reply key on which the delete handlers update detailEntity's sums, refresh the list, and
     * post the refresh and delete events.
     */
    private static final int SUCCESS = 1;

    /**
     * Assigns the fields directly on the new instance, so the caller's objects are shared with
     * this fragment; detailEntity changes made here are visible to the caller's references.
     */
    public static CountingAssetChildOrganizationFragment newInstance(AssetTallyEntity assetTallyEntity,
                                                                     AssetTallyDetailEntity detailEntity,
                                                                     OrganizationAssetCache currentCache) {

        CountingAssetChildOrganizationFragment fragment = new CountingAssetChildOrganizationFragment();

        fragment.assetTallyEntity = assetTallyEntity;

        fragment.currentCache = currentCache;

        fragment.detailEntity = detailEntity;

        return fragment;
    }

    /**
     * Row delete callback from the adapter: it shows a confirmation whose text carries the asset
     * type name and the row's unit or location name, and only a positive click sends the delete.
     */
    private AssetTallyDetailChildAdapter.ItemListener itemListener = new AssetTallyDetailChildAdapter.ItemListener() {
        @Override
        public void onDelete(AssetTallyDetailChildEntity entity, int position) {
            try {
                DialogFragment dialog = new AlertDialogFragment(null, String.format(currentCache.isCheckLocation() ? getString(R.string.confirm_delete_asset_tally_detail_child_location) : getString(R.string.confirm_delete_asset_tally_detail_child), detailEntity.getAssetTypeName(), entity.getOrganizationUnitName()), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        try {
                            // The row's organization unit ID field also holds the location ID in
                            // location mode, because initData and the fetched rows use the same
                            // entity type for both.
                            if (currentCache.isCheckLocation()) {
                                callServiceDeleteLocation(entity.getOrganizationUnitID(), position);
                            } else {
                                callServiceDelete(entity.getOrganizationUnitID(), position);
                            }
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
                });
                // A null tag is passed, so each confirmation is added as a new untagged dialog.
                dialog.show(getActivity().getSupportFragmentManager(), null);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Shared by every tally-state warning: pressing OK closes this screen and posts
     * OnAssetTallyChangedByOtherFromOrganization so that subscribers can react to the tally's new
     * state.
     */
    private AlertDialogFragment.OnClickListener assetTallyListener = new AlertDialogFragment.OnClickListener() {
        @Override
        public void onClickPostive() {
            try {

                // Popping the back stack before posting the event means subscribers run after this
                // screen has been removed from the stack.
                getFragmentManager().popBackStack();

                EventBus.getDefault().post(new OnAssetTallyChangedByOtherFromOrganization());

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

    // bắt đầu khởi tạo cho toàn bộ file, dựng layout
    @Override
    public void initView(View view) {
        try {
            // Runs before anything touches the bound views; later steps use rcvData, ivBack,
            // tvDelete and the text views.
            ButterKnife.bind(view);

            adapter = new AssetTallyDetailChildAdapter(getActivity(), itemListener);

            // The adapter starts with an empty list so that initData can add the current unit's
            // row at index 0 before any server rows arrive.
            adapter.setData(new ArrayList<>());

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

            rcvData.setLayoutManager(layoutManager);

            // With no item animator, the notifyDataSetChanged calls after a fetch or a delete
            // redraw the list without change animations.
            rcvData.setItemAnimator(null);

            rcvData.setAdapter(adapter);

            initListener();

            // initData must run before the fetch so that the locally built row is already at index
            // 0; the delete handlers and processDeleteAll rely on index 0 being this row and skip
            // it.
            initData();

            if (currentCache.isCheckLocation()) {
                callServiceGetDataLocation();
            } else {
                callServiceGetDataOrganization();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fills the header labels, shows the totals, and adds the current unit or location as the
     * first list row.
     */
    private void initData() {
        try {
            if (currentCache.isCheckLocation()) {
                tvBranch.setText(currentCache.getAssetLocationEntity().getLocationName());
            } else {
                tvBranch.setText(currentCache.getOrganizationEntity().OrganizationUnitName);
            }
            tvAsset.setText(detailEntity.getAssetTypeName());

            processDisplaySum();
            //dòng đầu tiên của danh sách là đơn vị/vị trí hiện tại
            AssetTallyDetailChildEntity entity = new AssetTallyDetailChildEntity();

            // The row takes the detail's tally ID as its audit asset ID and the detail's per-unit
            // real quantities, not the summed ones, as its sums.
            entity.setAuditAssetID(detailEntity.getAssetTallyID());

            entity.setOrganizationUnitID(currentCache.isCheckLocation() ? currentCache.getAssetLocationEntity().getLocationID() : currentCache.getOrganizationEntity().OrganizationUnitID);

            entity.setOrganizationUnitName(currentCache.isCheckLocation() ? currentCache.getAssetLocationEntity().getLocationName() : currentCache.getOrganizationEntity().OrganizationUnitName);

            entity.setSumQuantityUsedReal(detailEntity.getQuantityUsedReal());

            entity.setSumQuantityUnUsedReal(detailEntity.getQuantityUnUsedReal());

            entity.setSumQuantityBrokenReal(detailEntity.getQuantityBrokenReal());

            adapter.getData().add(entity);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {

            ivBack.setOnClickListener(backListener);

            tvDelete.setOnClickListener(deleteListener);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Sends the delete for one organization unit ID, or for several IDs joined with semicolons by
     * processDeleteAll. A position above 0 removes that single row; any other value subtracts
     * every child row from the totals and closes the screen.
     */
    private void callServiceDelete(String organizationUnitIds, int position) {
        try {
            // The progress HUD is created before the request so that each reply handler and
            // onError can close it.
            ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());

            LoadRequest load = new LoadRequest(Config.GET_METHOD, Config.URL_COUNTING_DELETE_ASSET_TALLY_DETAIL_ORGANIZATION, SystaxBusiness.getDeleteAssetTallyDetailOrganizationParam(assetTallyEntity.getAssetTallyID(), detailEntity.getAssetTypeID(), organizationUnitIds)) {
                @Override
                public void onResponseMessageRespons(String result) {
                    try {

                        // The reply is parsed with Gson; a null result, a Success value other than
                        // "true" in any letter case, or missing data only dismisses the HUD.
                        UpdateAssetDetailResult updateAssetDetailResult = ContextCommon.getGson(result, UpdateAssetDetailResult.class);

                        UpdateAssetDetailEntity updateAssetDetailEntity = new UpdateAssetDetailEntity();

                        if (updateAssetDetailResult != null && updateAssetDetailResult.Success.equalsIgnoreCase("true") && updateAssetDetailResult.getData() != null) {

                            updateAssetDetailEntity = updateAssetDetailResult.getData();

                            // The key is compared with the class constants: 0 failed, 1 succeeded,
                            // and -1, -2 or -3 report that the tally was deleted, is still
                            // planned, or is completed.
                            switch (updateAssetDetailEntity.getKey()) {
                                case FAILD:
                                    progressDialog.dismiss();
                                    break;
                                case SUCCESS:
                                    progressDialog.showDoneStatus();

                                    // Posting this event lets other subscribers reload the tally
                                    // detail list, whichever branch below runs.
                                    EventBus.getDefault().post(new OnRefreshListAssetTallyDetail());

                                    // Null sums count as 0 so that the subtraction below does not
                                    // unbox a null.
                                    long quantityUsed = detailEntity.getSumQuantityUsedReal() == null ? 0 : detailEntity.getSumQuantityUsedReal();
                                    long quantityUnUsed = detailEntity.getSumQuantityUnUsedReal() == null ? 0 : detailEntity.getSumQuantityUnUsedReal();
                                    long quantityBroken = detailEntity.getSumQuantityBrokenReal() == null ? 0 : detailEntity.getSumQuantityBrokenReal();

                                    // Single delete: with sums 10 used and a removed row holding 4
                                    // used, detailEntity becomes 6; the row is taken out of the
                                    // adapter and the header is redrawn.
                                    if (position > 0) {

                                        // The row is read before it is removed, because its counts
                                        // are needed for the subtraction.
                                        AssetTallyDetailChildEntity entity = adapter.getData().get(position);

                                        detailEntity.setSumQuantityUsedReal(quantityUsed - entity.getSumQuantityUsedReal());

                                        detailEntity.setSumQuantityUnUsedReal(quantityUnUsed - entity.getSumQuantityUnUsedReal());

                                        detailEntity.setSumQuantityBrokenReal(quantityBroken - entity.getSumQuantityBrokenReal());

                                        adapter.getData().remove(position);

                                        adapter.notifyDataSetChanged();

                                        processDisplaySum();

                                    } else {
                                        // Delete all: starting from index 1 skips the current
                                        // unit's row. The running value is reread after each row,
                                        // so used 10 with rows of 3 and 4 gives 7 and then 3.
                                        for (int i = 1; i < adapter.getData().size(); i++) {

                                            AssetTallyDetailChildEntity entity = adapter.getData().get(i);

                                            detailEntity.setSumQuantityUsedReal(quantityUsed - entity.getSumQuantityUsedReal());

                                            detailEntity.setSumQuantityUnUsedReal(quantityUnUsed - entity.getSumQuantityUnUsedReal());

                                            detailEntity.setSumQuantityBrokenReal(quantityBroken - entity.getSumQuantityBrokenReal());

                                            quantityUsed = detailEntity.getSumQuantityUsedReal() == null ? 0 : detailEntity.getSumQuantityUsedReal();

                                            quantityUnUsed = detailEntity.getSumQuantityUnUsedReal() == null ? 0 : detailEntity.getSumQuantityUnUsedReal();

                                            quantityBroken = detailEntity.getSumQuantityBrokenReal() == null ? 0 : detailEntity.getSumQuantityBrokenReal();

                                        }

                                        // No list update is made in this branch, because the
                                        // screen is closed after the totals are adjusted.
                                        getFragmentManager().popBackStack();
                                    }

                                    // Posted after the sums have changed, so subscribers see the
                                    // adjusted detailEntity.
                                    EventBus.getDefault().post(new OnDeleteAssetTallyDetailChildOrganization());

                                    break;
                                case ASSET_TALLY_DELETED:
                                    progressDialog.dismiss();

                                    String message = String.format(getString(R.string.asset_tally_update_notify_deleted), assetTallyEntity.getDescription());

                                    // assetTallyListener closes this screen when the user accepts
                                    // the warning.
                                    showDialogNotify(message, assetTallyListener);

                                    break;
                                case ASSET_TALLY_PLAN:
                                    progressDialog.dismiss();

                                    String assetTallyPlan = String.format(getString(R.string.asset_tally_update_notify_plan), assetTallyEntity.getDescription());

                                    showDialogNotify(assetTallyPlan, assetTallyListener);

                                    break;
                                case ASSET_TALLY_COMPLETED:
                                    progressDialog.dismiss();

                                    String assetComplete = String.format(getString(R.string.asset_tally_update_notify_completed), assetTallyEntity.getDescription());

                                    showDialogNotify(assetComplete, assetTallyListener);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            progressDialog.dismiss();
                        }

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String msgError) {
                    // Only the error is logged; the list and the sums stay as they were.
                    LogUtil.e(msgError);
                    progressDialog.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same flow as callServiceDelete, but it uses the location delete URL and the same parameter
     * builder that the location fetch uses, with the location ID or the semicolon-joined IDs.
     */
    private void callServiceDeleteLocation(String locationId, int position) {
        try {
            ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());

            LoadRequest load = new LoadRequest(Config.GET_METHOD, Config.URL_COUNTING_ASSET_TALLY_DELETE_DETAIL_LOCATION, SystaxBusiness.getTallyAssetChildLocationParam(assetTallyEntity.getAssetTallyID(), detailEntity.getAssetTypeID(), locationId)) {
                @Override
                public void onResponseMessageRespons(String result) {
                    try {

                        UpdateAssetDetailResult updateAssetDetailResult = ContextCommon.getGson(result, UpdateAssetDetailResult.class);

                        UpdateAssetDetailEntity updateAssetDetailEntity = new UpdateAssetDetailEntity();

                        if (updateAssetDetailResult != null && updateAssetDetailResult.Success.equalsIgnoreCase("true") && updateAssetDetailResult.getData() != null) {

                            updateAssetDetailEntity = updateAssetDetailResult.getData();

                            switch (updateAssetDetailEntity.getKey()) {
                                case FAILD:
                                    progressDialog.dismiss();
                                    break;
                                case SUCCESS:
                                    progressDialog.showDoneStatus();

                                    EventBus.getDefault().post(new OnRefreshListAssetTallyDetail());

                                    // Null sums count as 0 before the subtraction, as in the
                                    // organization handler.
                                    long quantityUsed = detailEntity.getSumQuantityUsedReal() == null ? 0 : detailEntity.getSumQuantityUsedReal();
                                    long quantityUnUsed = detailEntity.getSumQuantityUnUsedReal() == null ? 0 : detailEntity.getSumQuantityUnUsedReal();
                                    long quantityBroken = detailEntity.getSumQuantityBrokenReal() == null ? 0 : detailEntity.getSumQuantityBrokenReal();

                                    // Single delete: a positive position removes that row and
                                    // subtracts its counts; -1 from processDeleteAll, or 0, takes
                                    // the loop below.
                                    if (position > 0) {
                                        AssetTallyDetailChildEntity entity = adapter.getData().get(position);

                                        detailEntity.setSumQuantityUsedReal(quantityUsed - entity.getSumQuantityUsedReal());

                                        detailEntity.setSumQuantityUnUsedReal(quantityUnUsed - entity.getSumQuantityUnUsedReal());

                                        detailEntity.setSumQuantityBrokenReal(quantityBroken - entity.getSumQuantityBrokenReal());

                                        adapter.getData().remove(position);

                                        adapter.notifyDataSetChanged();

                                        processDisplaySum();

                                    } else {
                                        // Index 0 is skipped and the totals are reread after each
                                        // row, so every child row's counts are taken off one after
                                        // another before the screen is popped.
                                        for (int i = 1; i < adapter.getData().size(); i++) {

                                            AssetTallyDetailChildEntity entity = adapter.getData().get(i);

                                            detailEntity.setSumQuantityUsedReal(quantityUsed - entity.getSumQuantityUsedReal());

                                            detailEntity.setSumQuantityUnUsedReal(quantityUnUsed - entity.getSumQuantityUnUsedReal());

                                            detailEntity.setSumQuantityBrokenReal(quantityBroken - entity.getSumQuantityBrokenReal());

                                            quantityUsed = detailEntity.getSumQuantityUsedReal() == null ? 0 : detailEntity.getSumQuantityUsedReal();

                                            quantityUnUsed = detailEntity.getSumQuantityUnUsedReal() == null ? 0 : detailEntity.getSumQuantityUnUsedReal();

                                            quantityBroken = detailEntity.getSumQuantityBrokenReal() == null ? 0 : detailEntity.getSumQuantityBrokenReal();
                                        }

                                        getFragmentManager().popBackStack();
                                    }

                                    // Posted in both branches once the sums have been adjusted.
                                    EventBus.getDefault().post(new OnDeleteAssetTallyDetailChildOrganization());

                                    break;
                                case ASSET_TALLY_DELETED:
                                    progressDialog.dismiss();
                                    // The tally description is formatted into the deleted-tally
                                    // text, and pressing OK through assetTallyListener pops this
                                    // screen.
                                    String message = String.format(getString(R.string.asset_tally_update_notify_deleted), assetTallyEntity.getDescription());

                                    showDialogNotify(message, assetTallyListener);
                                    break;
                                case ASSET_TALLY_PLAN:
                                    progressDialog.dismiss();

                                    String assetTallyPlan = String.format(getString(R.string.asset_tally_update_notify_plan), assetTallyEntity.getDescription());

                                    showDialogNotify(assetTallyPlan, assetTallyListener);
                                    break;
                                case ASSET_TALLY_COMPLETED:
                                    progressDialog.dismiss();

                                    String assetComplete = String.format(getString(R.string.asset_tally_update_notify_completed), assetTallyEntity.getDescription());

                                    showDialogNotify(assetComplete, assetTallyListener);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            progressDialog.dismiss();
                        }

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String msgError) {
                    LogUtil.e(msgError);
                    progressDialog.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Closing the screen is done only through this button; the onBackPressed override below is
     * empty.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Delete-all button: its confirmation text includes only the asset type name, and the location
     * or organization wording follows the cache mode.
     */
    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The tapped view is passed to MISACommon.disableView before the dialog opens.
                MISACommon.disableView(v);

                DialogFragment dialog = new AlertDialogFragment(null, String.format(currentCache.isCheckLocation() ? getString(R.string.confirm_delete_all_asset_tally_detail_child_location) : getString(R.string.confirm_delete_all_asset_tally_detail_child), detailEntity.getAssetTypeName()), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        // The mode is read again when OK is pressed and passed to processDeleteAll
                        // to choose the endpoint.
                        processDeleteAll(currentCache.isCheckLocation());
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
                });
                dialog.show(getActivity().getSupportFragmentManager(), null);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Joins the IDs of every row after index 0 with semicolons, for example rows [current, A, B]
     * give "A;B", and sends them with position -1 so that the whole-list branch runs.
     */
    private void processDeleteAll(boolean isCheckLocation) {
        try {

            StringBuilder builder = new StringBuilder();

            for (int i = 1; i < adapter.getData().size(); i++) {

                AssetTallyDetailChildEntity entity = adapter.getData().get(i);

                // The first ID appended, at i equal to 1, gets no separator, so the string never
                // starts with a semicolon.
                if (i == 1) {
                    builder.append(entity.getOrganizationUnitID());
                } else {
                    builder.append(";").append(entity.getOrganizationUnitID());
                }
            }
            String entityId = builder.toString();
            if (isCheckLocation) {
                callServiceDeleteLocation(entityId, ASSET_TALLY_DELETED);
            } else {
                callServiceDelete(entityId, ASSET_TALLY_DELETED);
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Loads the child organization rows for this tally, asset type and the selected organization
     * unit, and hands them to the adapter after row 0.
     */
    private void callServiceGetDataOrganization() {
        try {

            ProgressHUD prd = MISACommon.createProgressDialog(getActivity());

            // The query uses detailEntity's tally ID, while the delete calls use
            // assetTallyEntity's.
            LoadRequest load = new LoadRequest(Config.GET_METHOD, Config.URL_COUNTING_ASSET_TALLY_CHILD_ORGANIZATION, SystaxBusiness.getTallyAssetChildOrganizationParam(detailEntity.getAssetTallyID(), detailEntity.getAssetTypeID(), currentCache.getOrganizationEntity().OrganizationUnitID)) {
                @Override
                public void onResponseMessageRespons(String result) {
                    try {

                        // The HUD is dismissed first, so it closes even if parsing or the adapter
                        // update throws.
                        prd.dismiss();

                        AssetTallyDetailChildResult assetTallyDetailChildResult = ContextCommon.getGson(result, AssetTallyDetailChildResult.class);

                        if (assetTallyDetailChildResult != null && assetTallyDetailChildResult.Success.equalsIgnoreCase("true") && assetTallyDetailChildResult.getData() != null) {

                            adapter.addAll(assetTallyDetailChildResult.getData());

                        } else {
                            // On an unsuccessful reply an empty list is passed, so only the
                            // locally built row 0 stays visible.
                            adapter.addAll(new ArrayList<>());
                        }

                        adapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String msgError) {
                    // On a network error the list keeps only row 0 and nothing is shown to the
                    // user beyond the HUD closing.
                    LogUtil.e(msgError);
                    prd.dismiss();
                }
            };

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Shows the counted total against the book total: used 5, unused 2 and broken 1 give 8
     * counted; book values 4, 4 and 2 give 10; both are formatted into the string resource.
     */
    private void processDisplaySum() {
        try {
            // Null real sums count as 0; the book sums are added without a null check.
            long quantityReal = detailEntity.getSumQuantityUsedReal() == null ? 0 : detailEntity.getSumQuantityUsedReal();

            long quantityUnUsedReal = detailEntity.getSumQuantityUnUsedReal() == null ? 0 : detailEntity.getSumQuantityUnUsedReal();

            long quantityBrokenReal = detailEntity.getSumQuantityBrokenReal() == null ? 0 : detailEntity.getSumQuantityBrokenReal();

            long totalCounted = quantityReal + quantityUnUsedReal + quantityBrokenReal;

            long quantityTotalBook = detailEntity.getSumQuantityUsedBook() + detailEntity.getSumQuantityUnUsedBook() + detailEntity.getSumQuantityBrokenBook();

            // Both numbers go through the application's shared count formatter before they are
            // placed into the two format slots.
            String totalCountedValue = String.format(getString(R.string.counting_list_total_item_counted_value), AmiswordApplication.decimalFormatCount.format(totalCounted), AmiswordApplication.decimalFormatCount.format(quantityTotalBook));

            tvTotalCounted.setText(totalCountedValue);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Location-mode counterpart of callServiceGetDataOrganization, keyed by the selected location
     * ID, with the same success, failure and error handling.
     */
    private void callServiceGetDataLocation() {
        try {
            ProgressHUD prd = MISACommon.createProgressDialog(getActivity());

            LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_COUNTING_ASSET_TALLY_CHILD_LOCATION, SystaxBusiness.getTallyAssetChildLocationParam(detailEntity.getAssetTallyID(), detailEntity.getAssetTypeID(), currentCache.getAssetLocationEntity().getLocationID())) {
                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        // Dismissed before parsing, as in the organization fetch, so a parse
                        // failure cannot leave the HUD open.
                        prd.dismiss();

                        AssetTallyDetailChildResult assetTallyDetailChildResult = ContextCommon.getGson(result, AssetTallyDetailChildResult.class);

                        if (assetTallyDetailChildResult != null && assetTallyDetailChildResult.Success.equalsIgnoreCase("true") && assetTallyDetailChildResult.getData() != null) {

                            adapter.addAll(assetTallyDetailChildResult.getData());

                        } else {
                            adapter.addAll(new ArrayList<>());
                        }

                        adapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String msgError) {
                    LogUtil.e(msgError);
                    prd.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Shows a dialog with only a positive button, because the negative text is null; the given
     * listener decides what OK does, and every caller here passes assetTallyListener.
     */
    private void showDialogNotify(String message, AlertDialogFragment.OnClickListener listener) {
        try {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, message, getString(R.string.string_positive), null, listener);

            alertDialogFragment.show(getActivity().getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        // Layout inflated by BaseFragment for this screen.
        return R.layout.fragment_counting_asset_child_organization;
    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    /**
     * Empty override of the BaseFragment hook; leaving this screen is handled by the ivBack
     * listener and by the delete and warning paths that pop the back stack.
     */
    @Override
    public void onBackPressed() {

    }
}
