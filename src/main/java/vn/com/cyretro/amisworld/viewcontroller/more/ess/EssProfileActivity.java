/*
 * An Android screen that lists six employee profile sections and opens a separate detail activity
 * when the arrow of a section row is tapped. On creation it reads an optional search screen ID
 * from the intent and fetches ESS configuration. When the AMIS version in ContextCommon is null or
 * empty it uses the older config endpoint. Otherwise it uses the organization-scoped endpoint and
 * also requests a list of required updates. Each config request writes the parsed config list to
 * the cache under "Key permission" when parsing succeeds, then calls processSearchID to jump to
 * the section matching the search ID. The required-update request caches its list under
 * "REQUIRE_UPDATE", or an empty string when it fails.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess;

import android.content.Intent;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.RequireUpdateInfoEntity;
import vn.com.cyretro.amisworld.entity.RequireUpdateInfoResponse;
import vn.com.cyretro.amisworld.entity.SearchMoreEntity;
import vn.com.cyretro.amisworld.model.EssConfigMobile;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * @Description: Trang tổng quan
 */
public class EssProfileActivity extends BaseActivity {
    @BindView(R.id.ctvEssProfileGeneralInformation) // Thông tin chung
            CustomTextView ctvEssProfileGeneralInformation;
    @BindView(R.id.ctvEssAddress) // Địa chỉ
            CustomTextView ctvEssAddress;
    @BindView(R.id.ctvEssProCertification) // Hồ sơ chứng chỉ
            CustomTextView ctvEssProCertification;
    @BindView(R.id.ctvEssProEmergency) // Thông tin liên hệ khẩn cấp
            CustomTextView ctvEssProEmergency;
    @BindView(R.id.ctvEssProFamily) // Thông tin gia đình
            CustomTextView ctvEssProFamily;
    @BindView(R.id.ctvEssProfileContactInfo) // Thông tin liên hệ
            CustomTextView ctvEssProfileContactInfo;
    @BindView(R.id.customTabar) // Custom ToolBar
            CustomTabar customTabar;
    /**
     * Set once in onCreateData from the intent extra, with -1 when the extra is absent. It is read
     * later by processSearchID, from inside the config request callbacks.
     */
    private int searchScreenID;

    @Override
    public int getLayout() {
        return R.layout.activity_ess_pro;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void onCreateData() {
        try {
            // The -1 default marks "no search target", and processSearchID returns without opening
            // anything in that case.
            searchScreenID = getIntent().getIntExtra(SearchMoreEntity.SEARCH_SCREEN_ID, -1);
            // The version check picks the request set. With no version only the old config
            // endpoint is called and "REQUIRE_UPDATE" is left untouched. With a version the
            // organization-based config and the required-update list are both requested, each with
            // its own progress dialog.
            if (MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                getAndCachePermission();
            } else {
                getAndCachePermissionByOrganization();
                getAndCacheDataRequireUpdate();// lay danh sach yeu cau bo sung
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onViewCreated() {
        // Each row's listener is built from the row itself, so one factory can branch on the row's
        // id. The rows are null-checked here, but customTabar below is not.
        if (ctvEssProfileGeneralInformation != null)
            ctvEssProfileGeneralInformation.setOnClickArrow(referEssProfileInfo(ctvEssProfileGeneralInformation));
        if (ctvEssAddress != null) ctvEssAddress.setOnClickArrow(referEssProfileInfo(ctvEssAddress));
        if (ctvEssProCertification != null)
            ctvEssProCertification.setOnClickArrow(referEssProfileInfo(ctvEssProCertification));
        if (ctvEssProEmergency != null) ctvEssProEmergency.setOnClickArrow(referEssProfileInfo(ctvEssProEmergency));
        if (ctvEssProFamily != null) ctvEssProFamily.setOnClickArrow(referEssProfileInfo(ctvEssProFamily));
        if (ctvEssProfileContactInfo != null)
            ctvEssProfileContactInfo.setOnClickArrow(referEssProfileInfo(ctvEssProfileContactInfo));
        customTabar.setOnBackPressButton(onBackpress());
    }

    @NonNull
    private CustomTabar.OnBackPressButton onBackpress() {
        return new CustomTabar.OnBackPressButton() {
            @Override
            public void onBackPressClickListtener() {
                EssProfileActivity.this.onBackPressed();
            }
        };
    }

    @NonNull
    private CustomTextView.onClickArrow referEssProfileInfo(CustomTextView view) {
        return new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                switch (view.getId()) {
                    case R.id.ctvEssProfileContactInfo:
                        startActivity(new Intent(EssProfileActivity.this, EssProfileContactInfoActivity.class));
                        break;
                    case R.id.ctvEssProFamily:
                        startActivity(new Intent(EssProfileActivity.this, EssProFamilyActivity.class));
                        break;
                    case R.id.ctvEssProfileGeneralInformation:
                        startActivity(new Intent(EssProfileActivity.this, EssProfileGeneralInformationActivity.class));
                        break;
                    case R.id.ctvEssAddress:
                        startActivity(new Intent(EssProfileActivity.this, EssProfileAddressActivity.class));
                        break;
                    case R.id.ctvEssProCertification:
                        startActivity(new Intent(EssProfileActivity.this, EssProCertificateActivity.class));
                        break;
                    case R.id.ctvEssProEmergency:
                        startActivity(new Intent(EssProfileActivity.this, EssProEmergencyActivity.class));
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Lay danh sach yeu cau bo sung
     */
    private void getAndCacheDataRequireUpdate() {
        try {
            final ProgressHUD progressDialog = MISACommon.createProgressDialog(this);
            // The request object is not stored, so all results are handled inside these two
            // overridden callbacks.
            new LoadRequest(Config.GET_METHOD, Config.URL_REQUIRE_FIELD_UPDATE_CONTACT, null) {
                @Override
                public void onError(String e12) {
                    LogUtil.e(e12);
                    // A failed request stores an empty string, not the previous value. Readers of
                    // "REQUIRE_UPDATE" therefore see "" for both "no data" and "error".
                    MISACache.getInstance().putString("REQUIRE_UPDATE", "");
                    progressDialog.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String newToken) {
                    progressDialog.dismiss();
                    RequireUpdateInfoResponse res_data = ContextCommon.getGson(newToken, RequireUpdateInfoResponse.class);
                    // The list is cached only when the response parsed, its Success field equals
                    // "true" ignoring case, and its data is non-null. For example, Success "TRUE"
                    // with data passes. Success "false", or a null payload, caches "".
                    if (res_data != null && res_data.Success.equalsIgnoreCase("true") && res_data.getData() != null) {
                        ArrayList<RequireUpdateInfoEntity> data = res_data.getData();
                        MISACache.getInstance().putString("REQUIRE_UPDATE", ContextCommon.convertJsonToString(data));
                    } else {
                        MISACache.getInstance().putString("REQUIRE_UPDATE", "");
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
            // An exception while setting up the request also resets the cache entry to "", so that
            // case behaves like a failed response.
            MISACache.getInstance().putString("REQUIRE_UPDATE", "");
        }

    }

    private void getAndCachePermission() {
        final ProgressHUD progressDialog = MISACommon.createProgressDialog(this);
        new LoadRequest(Config.GET_METHOD, Config.URL_ESSCONFIG, null) {
            @Override
            public void onError(String e12) {
                LogUtil.e(e12);
                progressDialog.dismiss();
                // The search screen is still opened on a network error, even though no permission
                // data was cached.
                processSearchID();
            }

            @Override
            public void onResponseMessageRespons(String newToken) {
                try {
                    // The response is parsed into the config wrapper, and only its list of config
                    // entries is re-serialized and stored.
                    EssConfigMobile.EssConfigMobileData data = ContextCommon.getGson(newToken, EssConfigMobile.EssConfigMobileData.class);
                    List<EssConfigMobile> essScreenIDs = data.getEssConfigMobiles();
                    String newDataJson = new Gson().toJson(essScreenIDs);
                    misaCache.putString("Key permission", newDataJson);
                    progressDialog.dismiss();
                    // On success the dialog is dismissed and the screen opened after "Key permission"
                    // has been written. An exception from parsing lands in the catch, which does
                    // both without caching.
                    processSearchID();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                    progressDialog.dismiss();
                    processSearchID();
                }
            }
        };
    }

    // lay danh sach quyen module theo to chuc
    private void getAndCachePermissionByOrganization() {
        final ProgressHUD progressDialog = MISACommon.createProgressDialog(this);
        // The parameter carries the current employee's organization unit ID. This is "" when the
        // lookup in getOrganizationUnitID finds nothing.
        new LoadRequest(Config.GET_METHOD, Config.URL_ESSCONFIG_V2, SystaxBusiness.getEssConfigV2Param(getOrganizationUnitID())) {
            @Override
            public void onError(String e12) {
                LogUtil.e(e12);
                progressDialog.dismiss();
                processSearchID();
            }

            @Override
            public void onResponseMessageRespons(String newToken) {
                // The dialog is dismissed before parsing, unlike the older request. The screen is
                // opened after "Key permission" has been written, or without it when parsing fails.
                progressDialog.dismiss();
                try {
                    EssConfigMobile.EssConfigMobileData data = ContextCommon.getGson(newToken, EssConfigMobile.EssConfigMobileData.class);
                    List<EssConfigMobile> essScreenIDs = data.getEssConfigMobiles();
                    String newDataJson = new Gson().toJson(essScreenIDs);
                    misaCache.putString("Key permission", newDataJson);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                // This runs after both success and a parse failure. A parse failure leaves "Key
                // permission" with whatever it held before.
                processSearchID();
            }
        };
    }

    // Lay OrganizationUnitID cua to chuc chua nhan vien hien tai
    private String getOrganizationUnitID() {
        // Stays "" unless the user's employee record and a matching organization are both found.
        // Any exception below also leaves it as "".
        String organizationUnitID = "";
        try {
            // Step 1: Lay thong tin nhan vien
            String userID = MISACache.getInstance().getString("UserID", "");
            List<String> listOrderBy = new ArrayList<>();
            listOrderBy.add(userID);
            List<EmployeeEntity> listEmployee = ContextCommon.getEmployee(listOrderBy, "dbo.Proc_GetEmployeeByID");
            EmployeeEntity employeeEntity = null;
            if (listEmployee != null && !listEmployee.isEmpty()) {
                employeeEntity = listEmployee.get(0);
            }
            // Step 2: Lay danh sach to chuc
            ArrayList<OrganizationEntity> listOrganization = new ArrayList<>();
            Type userListType = new TypeToken<List<OrganizationEntity>>() {
            }.getType();
            // The organization list comes only from the "LIST_ORGANIZATION" cache entry, not from
            // the network.
            String jsonListOrganization = MISACache.getInstance().getString("LIST_ORGANIZATION");
            try {
                Gson gson = new Gson();
                // If parsing throws, the empty list created above stays in place. If Gson returns
                // null, for example for a null string, the null check below skips the search.
                listOrganization = gson.fromJson(jsonListOrganization, userListType);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

            // Step 3: Lay thong tin to chuc tu ma to chuc
            if (listOrganization != null && !listOrganization.isEmpty() && employeeEntity != null) {
                for (OrganizationEntity organization : listOrganization) {
                    // Organizations are matched to the employee by MISACode, ignoring case, and
                    // the first match wins. For example, employee code "abc" matches an
                    // organization with code "ABC".
                    if (organization.MISACode.equalsIgnoreCase(employeeEntity.MISACode)) {
                        organizationUnitID = organization.OrganizationUnitID;
                        break;
                    }
                }

            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return organizationUnitID;
    }

    // Mo man hinh tuong ung voi ma man hinh tim kiem duoc truyen vao
    private void processSearchID() {
        try {
            // No search target was passed in the intent, so the overview screen stays open.
            if (searchScreenID == -1) {
                return;
            }
            // Maps each search screen constant to the same detail activity that the matching row's
            // arrow opens. An unknown ID opens nothing.
            switch (searchScreenID) {
                case SearchMoreEntity.UPDATE_INFO_CONTACT:
                    startActivity(new Intent(EssProfileActivity.this, EssProfileContactInfoActivity.class));
                    break;
                case SearchMoreEntity.UPDATE_INFO_FAMILY:
                    startActivity(new Intent(EssProfileActivity.this, EssProFamilyActivity.class));
                    break;
                case SearchMoreEntity.GENERAL_INFORMATION:
                    startActivity(new Intent(EssProfileActivity.this, EssProfileGeneralInformationActivity.class));
                    break;
                case SearchMoreEntity.UPDATE_INFO_ADDRESS:
                    startActivity(new Intent(EssProfileActivity.this, EssProfileAddressActivity.class));
                    break;
                case SearchMoreEntity.UPDATE_INFO_CERTIFICATE:
                    startActivity(new Intent(EssProfileActivity.this, EssProCertificateActivity.class));
                    break;
                case SearchMoreEntity.UPDATE_INFO_EMERENCY:
                    startActivity(new Intent(EssProfileActivity.this, EssProEmergencyActivity.class));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
