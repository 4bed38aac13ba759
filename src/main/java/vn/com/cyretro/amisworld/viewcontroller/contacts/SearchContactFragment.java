/*
 * Shows employee search results in one tab of the search screen. An employee list is loaded from
 * the local database on a background thread and is cut down by organization branch when that
 * cached option is on. The result is then filtered by the current key on the UI thread into the
 * list that the adapter displays. New keys arrive as OnSearchDone events on EventBus. Tapping a
 * row opens the employee's detail after a permission check. The call action splits the Mobile
 * field into numbers, asks the user to pick one when there are several, and dials with any
 * extension added after a comma.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.SearchEmployeeAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.customview.dialog.ListSingleDialog;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.event.OnSearchDone;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.interfaces.INewContactListener;
import vn.com.cyretro.amisworld.model.StringBooleanItem;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.EmployeeCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.NoticeReviceSettingFragment;

public class SearchContactFragment extends BaseFragment implements INewContactListener {
    /**
     * Employees left after the branch filter. The loader thread swaps in a new list while holding
     * the fragment's lock, and getResultSearch reads it under that same lock.
     */
    private List<EmployeeEntity> listEmployee;
    /**
     * Numbers split from one employee's Mobile field. callPhone resets it, and splitMobilePhone
     * fills it in place rather than returning a result.
     */
    List<String> lsMobileNumber = new ArrayList();
    private ListSingleDialog listSingleDialog;
    private Activity activity;
    private SearchEmployeeAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place and is
     * never reassigned after onViewCreated.
     */
    private List<EmployeeEntity> listEmployeeResult;
    /**
     * Raw rows from the database procedure, before any branch filtering.
     */
    private List<EmployeeEntity> listEmployeeDB;

    @BindView(R.id.rvDetail)
    RecyclerView rvDetail;
    @BindView(R.id.lnNoResult)
    LinearLayout lnNoResult;
    @BindView(R.id.tvNoPermission)
    TextView tvNoPermission;

    /**
     * True when the mobile string contains none of the enabled separators, meaning it is treated
     * as a single number.
     */
    private boolean isNotSeparator = true;
    private String inputSearch;
    /**
     * The separator settings in use for the latest split. Each item pairs a separator string with
     * an enabled flag.
     */
    List<StringBooleanItem> lsSeparator = new ArrayList();

    /**
     * A call starts only for a non-null employee whose Mobile is non-null. Otherwise nothing
     * happens.
     */
    @Override
    public void onEmployeeCall(EmployeeEntity employeeEntity) {
        try {
            if (employeeEntity != null && employeeEntity.Mobile != null) {
                callPhone(employeeEntity.Mobile, employeeEntity);
            } else {
                if (employeeEntity != null && employeeEntity.Mobile != null) {
                    callPhone(employeeEntity.Mobile, employeeEntity);
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onEmplyeeLongPressListener(EmployeeEntity employeeEntity) {

    }

    private static final String ARG_INPUT_SEARCH = "ARG_INPUT_SEARCH";

    public SearchContactFragment() {
        // Required empty public constructor. The system recreates the fragment through it, and
        // onCreate then reads the key back from the arguments.
    }

    public SearchContactFragment(String keySearch) {
        // The key is trimmed here, so a null key throws. It is also kept in the arguments for a
        // fragment the system recreates.
        this.inputSearch = keySearch.trim();
        Bundle args = new Bundle();
        args.putString(ARG_INPUT_SEARCH, this.inputSearch);
        setArguments(args);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tab_search_contact;
    }

    @Override
    public void initView(View mView) {
        try {
            //khởi tạo thư viện butter knife
            ButterKnife.bind(this, mView);
            activity = getActivity();
            if (ContextCommon.isHaveContactPermission()) {
                rvDetail.setVisibility(View.VISIBLE);
                lnNoResult.setVisibility(View.VISIBLE);
                tvNoPermission.setVisibility(View.GONE);
            } else {
                rvDetail.setVisibility(View.GONE);
                lnNoResult.setVisibility(View.GONE);
                tvNoPermission.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Subscribe
    public void onEvent(OnSearchDone event) {
        // Events are ignored while contact permission is missing. The key must be non-null,
        // because it is trimmed.
        if (event != null && ContextCommon.isHaveContactPermission()) {
            inputSearch = event.getKeySearch().trim();
            // The new key is also written to the arguments, so a fragment the system recreates
            // starts with the latest key and not the first one.
            getArguments().putString(ARG_INPUT_SEARCH, inputSearch);
            getResultSearch();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets the host window's pixel format to translucent before the fragment's own creation
        // runs.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        // inputSearch is still null only when the fragment was built through the no-arg
        // constructor. In that case the key is read back from the arguments.
        if (inputSearch == null && getArguments() != null) {
            inputSearch = getArguments().getString(ARG_INPUT_SEARCH);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lists and the adapter are set up before loadDataFromSQL, because its UI callback
        // runs getResultSearch, which uses the adapter and rvDetail.
        listEmployee = new ArrayList<>();
        listEmployeeResult = new ArrayList<>();
        adapter = new SearchEmployeeAdapter(listEmployeeResult, activity);
        rvDetail.setLayoutManager(new LinearLayoutManager(activity));
        rvDetail.setAdapter(adapter);
        adapter.setINewContactListener(SearchContactFragment.this);
        loadDataFromSQL();
        // The check stops a second registration when the view is created again while the fragment
        // still lives, since unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * load data từ SQLite
     */
    private void loadDataFromSQL() {
        // The query runs off the UI thread. Only getResultSearch, which touches views, is posted
        // back to it. If the query throws, the exception is handled and the list is not refreshed.
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<String> listInput = new ArrayList<String>();
                try {
                    listEmployeeDB = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetAllEmployee", listInput, EmployeeEntity.class);
                    // A fresh list is built and filled while the lock is held, so getResultSearch
                    // never reads a half-filled list.
                    synchronized (SearchContactFragment.this) {
                        listEmployee = new ArrayList<>();
                        // When the cached branch option is on, processDataEmployee keeps only
                        // employees of the cached organizations. Otherwise every database row is
                        // kept.
                        if (MISACache.getInstance().getBoolean("KEY_USE_BRANCH_OPTION")) {
                            processDataEmployee();
                        } else {
                            listEmployee.addAll(listEmployeeDB);

                        }
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getResultSearch();
                        }
                    });
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

        }).start();
    }

    /**
     * Filters listEmployee by inputSearch through EmployeeCommon. It shows the no-result panel
     * when nothing matches and scrolls back to the top after each refresh.
     */
    private void getResultSearch() {
        listEmployeeResult.clear();
        synchronized (this) {
            listEmployeeResult.addAll(EmployeeCommon.searchEmployeeWithCategory(getActivity(), listEmployee, inputSearch));
        }
        if (listEmployeeResult.isEmpty()) {
            lnNoResult.setVisibility(View.VISIBLE);
        } else {
            lnNoResult.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        rvDetail.scrollToPosition(0);
    }

    @Override
    public String getTAG() {
        return SearchContactFragment.class.getSimpleName();
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, which pairs with the registration made in onViewCreated.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEmployeeClicklistener(EmployeeEntity employeeEntity) {
        try {
            ContextCommon.hideKeyBoard(getActivity());
            // kiểm tra quyền trước khi vào danh bạ chi tiết
            if (!ContextCommon.isHaveContactPermissionWithToast(getActivity(), employeeEntity.EmployeeID)) {
                return;
            }
            Intent intent = new Intent(getActivity(), EmployeeDetailActivity.class);
            // The whole entity goes to the detail screen under the "KEY_EMPLOYEE" extra.
            intent.putExtra("KEY_EMPLOYEE", employeeEntity);
            startActivity(intent);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * With zero numbers nothing happens, with one number it dials directly, and with more it opens
     * a picker. For example, "0901/0902" with "/" enabled gives two numbers, so the picker opens.
     */
    private void callPhone(String mobile, EmployeeEntity employeeEntity) {
        try {
            lsMobileNumber = new ArrayList<>();
            //Tách điện thoại
            splitMobilePhone(mobile);
            if (lsMobileNumber != null && lsMobileNumber.size() > 1) {
                showDialogChoose(lsMobileNumber, employeeEntity);
            } else if (lsMobileNumber.size() == 1) {
                callOfficeTel(lsMobileNumber.get(0));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void callOfficeTel(String officePhone) {
        try {
            // Removes parentheses before the extension is parsed.
            officePhone = officePhone.replaceAll("\\(|\\)", "");
            String pb = processExtNumberPhone(officePhone);
            actionCall(pb);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * bắn intent gọi điện
     */
    private void actionCall(String phoneNumber) {
        try {
            // Dots are dropped and a leading "84" gets a "+". For example, "84.90.123" becomes
            // "+8490123".
            if (phoneNumber.contains(".")) {
                phoneNumber = phoneNumber.replaceAll("\\.", "");
            }
            if (phoneNumber.startsWith("84")) {
                phoneNumber = "+" + phoneNumber;
            }
            String uri = "tel:" + phoneNumber;
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
            // With CALL_PHONE granted, it dials at once. Otherwise it shows the custom explanation
            // dialog when the helper says so, or else makes the system request with code 10002,
            // and no call is made in that pass.
            if (ContextCommon.isHavePermission(getActivity(), Manifest.permission.CALL_PHONE)) {
                startActivity(intent);
            } else {
                if (ContextCommon.isShouldShowCustomDialogPermission(getActivity(),
                        Manifest.permission.CALL_PHONE)) {
                    DialogPermission dialogPermission = DialogPermission.newInstance(getActivity(),
                            getString(R.string.permission_call));
                    dialogPermission.show(getActivity().getSupportFragmentManager());
                } else {
                    ContextCommon.requestPermission(getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                            10002);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Uppercases the input and splits at the first marker found, checking "EXT" first, then "(",
     * then the local-language marker. The digits after the marker are collected, stopping at the
     * first non-digit once digits have started. For example, "0243 ext 12 34" becomes "0243,12".
     * With no digits after the marker, the result ends in a bare comma. Input with no marker comes
     * back uppercased and otherwise unchanged.
     */
    private String processExtNumberPhone(String extNumber) {
        StringBuilder string = new StringBuilder();
        extNumber = extNumber.toUpperCase();
        int index = -1;

        if (extNumber.contains("EXT") || extNumber.contains("(") || extNumber.contains("MÁY LẺ")) {
            index = extNumber.indexOf("EXT");

            if (index == -1) {
                index = extNumber.indexOf("(");
            }
            if (index == -1) {
                index = extNumber.indexOf("MÁY LẺ");
            }
            String pb = extNumber.substring(0, index);
            pb = pb.trim();

            for (int i = index; i < extNumber.length(); i++) {
                char ch = extNumber.charAt(i);
                if (Character.isDigit(ch)) {
                    string.append(ch);
                } else {
                    if (string.length() > 0) {
                        break;
                    }
                }
            }
            return (pb + "," + string.toString());
        }
        return extNumber;

    }

    /**
     * The picker is shown through the child fragment manager, so it belongs to this fragment. It
     * is built with the employee and the candidate numbers, and sending messages is turned off.
     */
    private void showDialogChoose(List<String> items, EmployeeEntity employeeEntity) {
        try {
            listSingleDialog = new ListSingleDialog(getActivity().getString(R.string.string_mobile_choose) ,
                    items, employeeEntity);

            listSingleDialog.setSendMess(false);
            listSingleDialog.setiCallSendMessage(new ICallSendMessage() {
                @Override
                public void callSendMessage(int typeCall, String mobile, EmployeeEntity employeeEntity) {
                }
            });
            listSingleDialog.show(getChildFragmentManager());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void splitMobilePhone(String mobile) {
        try {
            if (!Util_String.isNullOrEmpty(mobile)) {
                // The separator settings are read from the cache as a JSON list. When nothing is
                // cached, the six defaults are used.
                String myValue = MISACache.getInstance().getString("CURRENT_SETTING_SEPARATOR");
                if (myValue == null) {
                    lsSeparator = settingSeparatorDefault();
                } else {
                    lsSeparator = ContextCommon.getListFromBase(ContextCommon.getGson(myValue), StringBooleanItem.class);
                }

                List<String> lsSS = new ArrayList<String>();
                for (StringBooleanItem item : lsSeparator) {
                    if (item.isCheck()) {
                        lsSS.add(item.getValueFirst());
                    }
                }
                // Each enabled separator that occurs in the string replaces lsMobileNumber with a
                // new split, which is given the full separator list. Only the last matching
                // separator's result is kept.
                for (String lsValidate : lsSS) {
                    if (mobile.contains(lsValidate)) {
                        lsMobileNumber = ContextCommon.split(mobile, lsValidate, lsSS);
                    }
                }
                //check kí tự đặc biết (ngoài dánh sách xuống hàng)
                isNotSeparator = checkIsSeparator(lsSS, mobile);
                // kiểm tra trong số này có ký từ đặc biệt (như https ...)
                if (isNotSeparator) {
                    if (ContextCommon.containsChar(mobile)) {
                    } else {
                        lsMobileNumber.add(mobile);
                    }
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * The defaults are six separators, all enabled.
     */
    private List<StringBooleanItem> settingSeparatorDefault() {
        List<StringBooleanItem> listSep = new ArrayList<>();
        listSep.add(new StringBooleanItem("/", true));
        listSep.add(new StringBooleanItem("|", true));
        listSep.add(new StringBooleanItem(";", true));
        listSep.add(new StringBooleanItem(",", true));
        listSep.add(new StringBooleanItem("-", true));
        listSep.add(new StringBooleanItem("_", true));
        return listSep;
    }

    /**
     * Returns true when the string contains none of the given separators.
     */
    private boolean checkIsSeparator(List<String> listdb, String str) {
        // For example, with "/" in the list, "0901/0902" gives false.
        for (String item : listdb) {
            if (str.contains(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * lấy ra nhom cha
     */
    private ArrayList<String> getListMisaCode() {
        ArrayList<String> lsReturn = new ArrayList<>();
        try {
            String dataAll = MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName());
            List<OrganizationEntity> list = ContextCommon.getListFromBase(ContextCommon.getGson(dataAll), OrganizationEntity.class);
           for (OrganizationEntity entity : list) {
               if (MISACommon.isNullOrEmpty(entity.ParentID)) {
                   lsReturn.add(0, entity.MISACode);
               } else {
                   lsReturn.add(entity.MISACode);
               }
           }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return lsReturn;
    }

    /**
     * Runs on the loader thread under the fragment's lock and appends to the fresh listEmployee.
     * When nothing is cached, the list stays empty.
     */
    public void processDataEmployee() {
        try {
            String dataAll = MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName());
            if (!MISACommon.isNullOrEmpty(dataAll)) {

                List<OrganizationEntity> list = ContextCommon.getListFromBase(ContextCommon.getGson(dataAll), OrganizationEntity.class);
                OrganizationEntity.processListOrganizationUseBranch(list);

                // An empty parsed list throws here. The catch handles it and leaves listEmployee
                // empty.
                OrganizationEntity organizationEntity = list.get(0);
                // When the first organization is a root, employees are gathered per code from
                // getListMisaCode. The first code needs an exact, case-insensitive match, and
                // later codes match by prefix. For example, codes [R, R01] give the employees
                // coded R, then those whose code starts with R01 that are not already listed.
                if (MISACommon.isNullOrEmpty(organizationEntity.ParentID)) {
                    // getListMisaCode parses the cache again, so its order comes from the raw
                    // cached list, not from the list processed above.
                    ArrayList<String> lsReturn = getListMisaCode();
                    for (int i = 0; i < lsReturn.size(); i++) {
                        ArrayList<EmployeeEntity> listEmployeeOfCode = new ArrayList<>();
                        String misaCode = lsReturn.get(i);
                        if (i == 0) {
                            for (EmployeeEntity entity : listEmployeeDB) {
                                if (entity.MISACode.equalsIgnoreCase(misaCode)) {
                                    listEmployeeOfCode.add(entity);
                                }
                            }
                        } else {
                            for (EmployeeEntity entity : listEmployeeDB) {
                                // The duplicate check uses EmployeeEntity's equals against
                                // employees added for earlier codes.
                                if (entity.MISACode.startsWith(misaCode) && !listEmployee.contains(entity)) {
                                    listEmployeeOfCode.add(entity);
                                }
                            }
                        }
                        listEmployee.addAll(listEmployeeOfCode);
                    }
                } else {
                    // When the first organization is not a root, every employee whose code starts
                    // with that organization's code is kept.
                    for (EmployeeEntity entity : listEmployeeDB) {
                        if (entity.MISACode.startsWith(organizationEntity.MISACode)) {
                            listEmployee.add(entity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Back presses take no action in this fragment.
     */
    @Override
    public void onBackPressed() {

    }
}
