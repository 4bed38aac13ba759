/*
 * Shows an employee's temporary and native address in ten read-only rows, lets the user edit them,
 * and posts the edited address back to the server. The address is fetched when the view is created
 * and kept in employeeAddress, which onEdit, validateDataChange and onSave all read. Until that
 * reply is parsed the field is null, so onEdit returns false and onSave only resets the title.
 * Every loop walks the ids in lstID and maps each id to one EmployeeAddress getter or setter
 * through its own switch, so a new field needs a case in each of those switches. onSave takes a
 * JSON snapshot of the address before writing the edit boxes into it, and restores that snapshot
 * when the server rejects the save or its reply cannot be handled.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess;

import android.text.InputType;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.BaseFormListDetail;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeAddress;
import vn.com.cyretro.amisworld.model.Result;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EssProfileAddressActivity extends BaseFormListDetail {

    /**
     * Address last loaded or saved. It is null until the GET reply is parsed, and becomes null if
     * that reply holds no address. onSave edits it in place and replaces it with a copy rebuilt
     * from its JSON snapshot when a save fails.
     */
    private EmployeeAddress employeeAddress;
    /**
     * get detail information employee
     */
    private void getdetailInforEmp() {
        // The dialog is dismissed on every path the reply can take (parsed, thrown, or transport
        // error), so any new early return must dismiss it too.
        final ProgressHUD progressDialog = MISACommon.createProgressDialog(this);
        // GET request to URL_EMPLOYEE2. Its reply text arrives in onResponseMessageRespons and is
        // parsed there as EmployeeAddressData.
        LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD ,Config.URL_EMPLOYEE2, SystaxBusiness.mapEssContactProfileParam(String.valueOf(8))) {
            @Override
            public void onResponseMessageRespons(String stringResult) {
               try {
                   EmployeeAddress.EmployeeAddressData data = ContextCommon.getGson(stringResult,EmployeeAddress.EmployeeAddressData.class);
                   if(data != null) {
                       // Stored before the loop, so a reply whose data holds no address leaves
                       // employeeAddress null. The first getter in the loop then throws, the catch
                       // dismisses the dialog, and onEdit will later return false.
                       employeeAddress = data.getEmployeeAddress();
                       for (int i = 0; i < lstID.length; i++) {
                           CustomTextView customTextView = findViewById(lstID[i]);
                           // Each row's layout is disabled so the loaded values show in view mode.
                           // The save reply handler does the same when it refills the rows.
                           customTextView.getLnCustomTextView().setEnabled(false);
                           // The switch matches ids, not positions, so the order of lstID only
                           // decides the order in which rows are filled.
                           switch (lstID[i]) {
                               case R.id.ctvTemporaryAddress:
                                   customTextView.setContent(employeeAddress.getTemporaryAddress());
                                   break;
                               case R.id.ctvTemporaryNational:
                                   customTextView.setContent(employeeAddress.getTemporaryCountry());
                                   break;
                               case R.id.ctvTemporaryProvince:
                                   customTextView.setContent(employeeAddress.getTemporaryProvince());
                                   break;
                               case R.id.ctvTemporaryDistrict:
                                   customTextView.setContent(employeeAddress.getTemporaryDistrict());
                                   break;
                               case R.id.ctvTemporaryWard:
                                   customTextView.setContent(employeeAddress.getTemporaryWard());
                                   break;
                               case R.id.ctvNativeAddress:
                                   customTextView.setContent(employeeAddress.getNativeAddress());
                                   break;
                               case R.id.ctvNativeCountry:
                                   customTextView.setContent(employeeAddress.getNativeCountry());
                                   break;
                               case R.id.ctvNativeProvince:
                                   customTextView.setContent(employeeAddress.getNativeProvince());
                                   break;
                               case R.id.ctvNativeDistrict:
                                   customTextView.setContent(employeeAddress.getNativeDistrict());
                                   break;
                               case R.id.ctvNativeWard:
                                   customTextView.setContent(employeeAddress.getNativeWard());
                                   break;
                           }
                       }
                   }
                   // Also reached when getGson gives null. The rows then keep what they showed,
                   // and employeeAddress keeps its earlier value.
                   progressDialog.dismiss();
               } catch (Exception e) {
                  MISACommon.handleException(e);
                  progressDialog.dismiss();
               }
            }

            @Override
            public void onError(String error) {
                // When this is the first load, employeeAddress stays null, so onEdit returns false
                // and onSave only sets the title.
                progressDialog.dismiss();
            }
        };
    }


    @Override
    public int getLayout() {
        return R.layout.activity_ess_profile_adress_info;
    }

    @Override
    public void onCreateData() {
        super.onCreateData();
    }

    @Override
    public void initView() {
        super.initView();
        // The three arrays hold ten entries in the same order, so index i of each names one field:
        // its view id, its display key and its required-text key. Adding or removing a field means
        // changing all three arrays and the switches in the load, edit, change-check, save and
        // save-reply code.
        lstID = new int[] {R.id.ctvTemporaryAddress,R.id.ctvTemporaryNational,R.id.ctvTemporaryProvince,R.id.ctvTemporaryDistrict,R.id.ctvTemporaryWard,R.id.ctvNativeAddress,R.id.ctvNativeCountry,R.id.ctvNativeProvince,R.id.ctvNativeDistrict,R.id.ctvNativeWard
        };
        lstDisplayText = new String[] {"ESS_TemporaryAddress","ESS_TemporaryCountry","ESS_TemporaryProvince","ESS_TemporaryDistrict","ESS_TemporaryWard",
                "ESS_NativeAddress"
                ,"ESS_NativeCountry"
                ,"ESS_NativeProvince"
                ,"ESS_NativeDistrict"
                ,"ESS_NativeWard"
        };
        lstRequireText = new String[] {"TemporaryAddress"
                ,"TemporaryCountry"
                ,"TemporaryProvince"
                ,"TemporaryDistrict"
                ,"TemporaryWard",
                "NativeAddress"
                ,"NativeCountry"
                ,"NativeProvince"
                ,"NativeDistrict"
                ,"NativeWard"
        };
    }

    /**
     * init listener
     */
    private void initListener() {
        for(int i = 0; i< lstID.length ; i++){
            CustomTextView customTextView = findViewById(lstID[i]);
            int id = lstID[i];
        }
    }

    @Override
    public int checkValidate() {
        return 0;
    }

    @Override
    public boolean validateDataChange() {
        // Any exception in the loop, for example employeeAddress still being null before the load
        // reply, is reported, and the form counts as unchanged because true is returned.
        try {
            // Returns false at the first field that differs from the loaded value, case included
            // and a loaded null counting as empty, and true otherwise: loaded "abc", typed "ABC"
            // or a cleared field gives false.
            for(int i = 0; i < lstID.length ; i++){
                // Each id selects one property to compare. An id in lstID with no case here is
                // skipped, so edits to it never count as a change.
                int id = lstID[i];
                CustomTextView customTextView = findViewById(lstID[i]);
                switch (id){
                    case R.id.ctvTemporaryAddress:
                        if(!customTextView.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeAddress.getTemporaryAddress()))){
                            return false;
                        }
                        break;
                    case R.id.ctvTemporaryNational:
                        if(!customTextView.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeAddress.getTemporaryCountry()))){
                            return false;
                        }
                        break;
                    case R.id.ctvTemporaryProvince:
                        if(!customTextView.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeAddress.getTemporaryProvince()))){
                            return false;
                        }
                        break;
                    case R.id.ctvTemporaryDistrict:
                        if(!customTextView.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeAddress.getTemporaryDistrict()))){
                            return false;
                        }
                        break;
                    case R.id.ctvTemporaryWard:
                        if(!customTextView.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeAddress.getTemporaryWard()))){
                            return false;
                        }
                        break;
                    case R.id.ctvNativeAddress:
                        if(!customTextView.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeAddress.getNativeAddress()))){
                            return false;
                        }
                        break;
                    case R.id.ctvNativeCountry:
                        if(!customTextView.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeAddress.getNativeCountry()))){
                            return false;
                        }
                        break;
                    case R.id.ctvNativeProvince:
                        if(!customTextView.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeAddress.getNativeProvince()))){
                            return false;
                        }
                        break;
                    case R.id.ctvNativeDistrict:
                        if(!customTextView.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeAddress.getNativeDistrict()))){
                            return false;
                        }
                        break;
                    case R.id.ctvNativeWard:
                        if(!customTextView.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeAddress.getNativeWard()))){
                            return false;
                        }
                        break;
                }
            }
        } catch (Exception e) {
           MISACommon.handleException(e);
           return true;
        }
        return true;
    }

    @Override
    public void onViewCreated() {
        tvTitle.setText(R.string.string_address);
        super.onViewCreated();
        // This only starts the address request. The reply arrives later, so employeeAddress may
        // still be null when the user first taps edit or save.
        getdetailInforEmp();
        initListener();
    }

    @Override
    public Boolean onEdit() {
        // Before the load reply has set the address there is nothing to edit, so false is returned
        // and the title and rows stay in view mode.
        if (employeeAddress == null) {
            return false;
        }
        tvTitle.setText(R.string.string_edit_address);
        for(int i = 0; i < lstID.length ; i++){
            int id = lstID[i];
            CustomTextView customTextView = findViewById(lstID[i]);
            customTextView.setVisibleEditContent();
            //Cho phep nhap lieu
            customTextView.getEdContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            // Each box is filled from employeeAddress, not from the text the row shows. After a
            // rejected save, edit mode therefore starts from the restored pre-edit address.
            switch (id){
                case R.id.ctvTemporaryAddress:
                    customTextView.getEdContent().setText(employeeAddress.getTemporaryAddress());
                    // Puts the cursor after the last character, for example at 9 for a
                    // nine-character value, so typing appends. A null value leaves the box empty,
                    // because TextView treats null text as empty, and the cursor goes to 0.
                    if(customTextView.getEdContent().getText()!= null)
                        customTextView.getEdContent().setSelection(customTextView.getEdContent().getText().toString().length());
                    break;
                case R.id.ctvTemporaryNational:
                    customTextView.getEdContent().setText(employeeAddress.getTemporaryCountry());
                    if(customTextView.getEdContent().getText()!= null)
                        customTextView.getEdContent().setSelection(customTextView.getEdContent().getText().toString().length());
                    break;
                case R.id.ctvTemporaryProvince:
                    customTextView.getEdContent().setText(employeeAddress.getTemporaryProvince());
                    if(customTextView.getEdContent().getText()!= null)
                        customTextView.getEdContent().setSelection(customTextView.getEdContent().getText().toString().length());
                    break;
                case R.id.ctvTemporaryDistrict:
                    customTextView.getEdContent().setText(employeeAddress.getTemporaryDistrict());
                    if(customTextView.getEdContent().getText()!= null)
                        customTextView.getEdContent().setSelection(customTextView.getEdContent().getText().toString().length());
                    break;
                case R.id.ctvTemporaryWard:
                    customTextView.getEdContent().setText(employeeAddress.getTemporaryWard());
                    if(customTextView.getEdContent().getText()!= null)
                        customTextView.getEdContent().setSelection(customTextView.getEdContent().getText().toString().length());
                    break;
                case R.id.ctvNativeAddress:
                    customTextView.getEdContent().setText(employeeAddress.getNativeAddress());
                    if(customTextView.getEdContent().getText()!= null)
                        customTextView.getEdContent().setSelection(customTextView.getEdContent().getText().toString().length());
                    break;
                case R.id.ctvNativeCountry:
                    customTextView.getEdContent().setText(employeeAddress.getNativeCountry());
                    if(customTextView.getEdContent().getText()!= null)
                        customTextView.getEdContent().setSelection(customTextView.getEdContent().getText().toString().length());
                    break;
                case R.id.ctvNativeProvince:
                    customTextView.getEdContent().setText(employeeAddress.getNativeProvince());
                    if(customTextView.getEdContent().getText()!= null)
                        customTextView.getEdContent().setSelection(customTextView.getEdContent().getText().toString().length());
                    break;
                case R.id.ctvNativeDistrict:
                    customTextView.getEdContent().setText(employeeAddress.getNativeDistrict());
                    if(customTextView.getEdContent().getText()!= null)
                        customTextView.getEdContent().setSelection(customTextView.getEdContent().getText().toString().length());
                    break;
                case R.id.ctvNativeWard:
                    customTextView.getEdContent().setText(employeeAddress.getNativeWard());
                    if(customTextView.getEdContent().getText()!= null)
                        customTextView.getEdContent().setSelection(customTextView.getEdContent().getText().toString().length());
                    break;
            }
        }
        return true;
    }

    @Override
    public boolean onUnDo() {
        // The view-mode title is put back before the base class undoes the edit, and
        // super.onUnDo()'s result is returned unchanged.
        tvTitle.setText(R.string.string_address);
        return super.onUnDo();
    }

    @Override
    public void onSave() {
        // The view-mode title is set first, so it changes even when no address is loaded and the
        // method returns at once.
        tvTitle.setText(R.string.string_address);
        if (employeeAddress == null) {
            return;
        }
        // Copies every edit box back into employeeAddress before it is serialized. An empty box is
        // stored as "", not skipped, because only a null text is skipped. A rejected save puts
        // employeeAddress back to the copy taken here first.
        String savedData = ContextCommon.convertJsonToString(employeeAddress);
        for(int i = 0; i < lstID.length ; i++){
            CustomTextView ctvAddress = findViewById(lstID[i]);
            int id = lstID[i];
            // An id with no case here is never written back into employeeAddress, so its box is
            // left out of the JSON sent below.
            switch (id){
                case R.id.ctvTemporaryAddress:
                    if(ctvAddress.getEdContent().getText() != null){
                        employeeAddress.setTemporaryAddress(ctvAddress.getEdContent().getText().toString());
                    }
                    break;
                case R.id.ctvTemporaryNational:
                    if(ctvAddress.getEdContent().getText() != null){
                        employeeAddress.setTemporaryCountry(ctvAddress.getEdContent().getText().toString());
                    }
                    break;
                case R.id.ctvTemporaryProvince:
                    if(ctvAddress.getEdContent().getText() != null){
                        employeeAddress.setTemporaryProvince(ctvAddress.getEdContent().getText().toString());
                    }
                    break;
                case R.id.ctvTemporaryDistrict:
                    if(ctvAddress.getEdContent().getText() != null){
                        employeeAddress.setTemporaryDistrict(ctvAddress.getEdContent().getText().toString());
                    }
                    break;
                case R.id.ctvTemporaryWard:
                    if(ctvAddress.getEdContent().getText() != null){
                        employeeAddress.setTemporaryWard(ctvAddress.getEdContent().getText().toString());
                    }
                    break;
                case R.id.ctvNativeAddress:
                    if(ctvAddress.getEdContent().getText() != null){
                        employeeAddress.setNativeAddress(ctvAddress.getEdContent().getText().toString());
                    }
                    break;
                case R.id.ctvNativeCountry:
                    if(ctvAddress.getEdContent().getText() != null){
                        employeeAddress.setNativeCountry(ctvAddress.getEdContent().getText().toString());
                    }
                    break;
                case R.id.ctvNativeProvince:
                    if(ctvAddress.getEdContent().getText() != null){
                        employeeAddress.setNativeProvince(ctvAddress.getEdContent().getText().toString());
                    }
                    break;
                case R.id.ctvNativeDistrict:
                    if(ctvAddress.getEdContent().getText() != null){
                        employeeAddress.setNativeDistrict(ctvAddress.getEdContent().getText().toString());
                    }
                    break;
                case R.id.ctvNativeWard:
                    if(ctvAddress.getEdContent().getText() != null){
                        employeeAddress.setNativeWard(ctvAddress.getEdContent().getText().toString());
                    }
                    break;
            }
        }

        // Serialized after the copy loop, so the body carries the edited values, while savedData
        // still holds the ones from before the edit.
        String json = ContextCommon.convertJsonToString(employeeAddress);
        final ProgressHUD progressDialog = MISACommon.createProgressDialog(this);
        // POST to EMPLOYEE_ADDRESS with no query parameters and the edited address JSON as the
        // body.
        LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, Config.EMPLOYEE_ADDRESS,null ,json) {
            @Override
            public void onError(String error) {
                // A transport error only dismisses the dialog. saveCompleted is not called, and
                // employeeAddress keeps the edited values from the copy loop.
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onResponseMessageRespons(String stringResult) {
                try {
                   Result result = ContextCommon.getGson(stringResult,Result.class);
                   // saveCompleted gets the server's verdict before the rows are refilled. A null
                   // Result throws here and goes to the catch, which restores the snapshot and
                   // reports failure.
                   saveCompleted(result.isSuccess());
                   // Only on success is the dialog shown as done. On failure it is dismissed and
                   // the snapshot is restored before the refill below, so the rows show the values
                   // from before the edit.
                   if(result.isSuccess()){
                       progressDialog.showDoneStatus();
                   }else{
                       progressDialog.dismiss();
                       // Rebuilt from the JSON snapshot as a new object, so edits from the copy
                       // loop are dropped. A ward changed from "A" to "B" reads "A" again.
                       employeeAddress = ContextCommon.getGson(savedData, EmployeeAddress.class);
                   }
                    // The views are refilled from employeeAddress whether or not the save
                    // succeeded, so they show the values just sent, or after a rejected save the
                    // values held before it, and go back to disabled view mode.
                    for(int i = 0; i < lstID.length ; i++){
                        CustomTextView customTextView = findViewById(lstID[i]);
                        // Each row is disabled again, as in the load path, which returns it from
                        // edit mode to view mode.
                        customTextView.getLnCustomTextView().setEnabled(false);
                        switch (lstID[i]){
                            case R.id.ctvTemporaryAddress:
                                customTextView.setContentValue(employeeAddress.getTemporaryAddress());
                                break;
                            case R.id.ctvTemporaryNational:
                                customTextView.setContentValue(employeeAddress.getTemporaryCountry());
                                break;
                            case R.id.ctvTemporaryProvince:
                                customTextView.setContentValue(employeeAddress.getTemporaryProvince());
                                break;
                            case R.id.ctvTemporaryDistrict:
                                customTextView.setContentValue(employeeAddress.getTemporaryDistrict());
                                break;
                            case R.id.ctvTemporaryWard:
                                customTextView.setContentValue(employeeAddress.getTemporaryWard());
                                break;
                            case R.id.ctvNativeAddress:
                                customTextView.setContentValue(employeeAddress.getNativeAddress());
                                break;
                            case R.id.ctvNativeCountry:
                                customTextView.setContentValue(employeeAddress.getNativeCountry());
                                break;
                            case R.id.ctvNativeProvince:
                                customTextView.setContentValue(employeeAddress.getNativeProvince());
                                break;
                            case R.id.ctvNativeDistrict:
                                customTextView.setContentValue(employeeAddress.getNativeDistrict());
                                break;
                            case R.id.ctvNativeWard:
                                customTextView.setContentValue(employeeAddress.getNativeWard());
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Reached when the reply cannot be parsed or a row update throws. The address
                    // goes back to the snapshot and the save is reported as failed, but the rows
                    // are not refilled here.
                    MISACommon.handleException(e);
                    progressDialog.dismiss();
                    employeeAddress = ContextCommon.getGson(savedData, EmployeeAddress.class);
                    saveCompleted(false);
                }
            }
        };
    }
}
