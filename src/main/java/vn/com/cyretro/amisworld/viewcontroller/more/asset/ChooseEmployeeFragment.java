/*
 * Shows a searchable, alphabet-indexed list of employees and lets the user pick one or several,
 * returning the picks to the host activity as JSON. onViewCreated sets up the title bar and
 * listeners, shows the progress bar and starts loadContact. loadContact runs on a background
 * thread: it reads the cached organizations and the database employees, optionally keeps only
 * those under one organization's code, then calls bindData on the UI thread. listEmployeeNoSearch
 * keeps every loaded employee, while listEmployee is the adapter's list, refilled by search and
 * restored by showListEmployee. Picks are held in listEmployeeSelected, shown as chips, and
 * returned by the title bar's right-hand button.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.viethoa.RecyclerViewFastScroller;
import com.viethoa.models.AlphabetItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.EmployeeAdapter;
import vn.com.cyretro.amisworld.adapter.EmployeeImageAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.TextWatcherBase;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.interfaces.IContactListenner;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.EmployeeCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ChooseEmployeeFragment extends BaseFragment implements IContactListenner {

  /**
   * Set in onViewCreated; read by the loading thread and by the search timer, which checks it for
   * null.
   */
  Activity activity;
  EmployeeImageAdapter adapterEmployee;
  /**
   * The adapter keeps this same object, so search and restore mutate it in place rather than
   * replacing it.
   */
  List<EmployeeEntity> listEmployee;
  List<EmployeeEntity> listEmployeeNoSearch;
  List<EmployeeEntity> listEmployeeSelected;
  /**
   * One string tested with String.contains, so each employee whose ID occurs anywhere in it is
   * pre-selected.
   */
  String listSelectedId;
  private EmployeeAdapter adapter;
  private String title;
  /**
   * Biến lưu các dữ liệu được truyền từ fragment trước
   */
  private String employeeID;
  private String organizationID;
  /**
   * 2 means multi choice, 1 means single; any other value pre-selects nothing and leaves the
   * adapter in single mode.
   */
  private int applyTyle;
  @BindView(R.id.edSearch) EditText edSearch;
  @BindView(R.id.fast_scroller) RecyclerViewFastScroller fastScrollBar;
  @BindView(R.id.rvEmployee) RecyclerView rvEmployee;
  @BindView(R.id.fscProgressBar) ProgressBar fscProgressBar;
  @BindView(R.id.lnNoResult) LinearLayout lnNoResult;
  @BindView(R.id.ivClean) ImageView ivClean;
  @BindView(R.id.rvEmployeeRelate) RecyclerView rvEmployeeRelate;
  private List<AlphabetItem> mAlphabetItems;
  /**
   * Index into listEmployeeNoSearch of the employee highlighted from a chip, or -1 when none is.
   */
  private int positionFocus = -1;
  /**
   * Replaced on every search request; cancelling the old timer drops the pending search, so only
   * the last keystroke within Constants.DELAY_TIME runs.
   */
  Timer delayTimer = new Timer();

  public ChooseEmployeeFragment() {

  }

  /**
   * Tapping a chip first restores the full list, so an index in listEmployeeNoSearch equals the
   * adapter position used for scrolling. The matching employee is focused and every other one
   * unfocused.
   */
  private EmployeeImageAdapter.MemberImageListener memberImageListener = new EmployeeImageAdapter.MemberImageListener() {
    @Override
    public void onClickItem(String employeeID) {
      try {

        showListEmployee();
        positionFocus = -1;
        for (int i = 0, sizei = listEmployeeNoSearch.size(); i < sizei; i++) {
          EmployeeEntity employeeEntity = listEmployeeNoSearch.get(i);
          if (employeeEntity.EmployeeID.equalsIgnoreCase(employeeID)) {
            positionFocus = i;
            employeeEntity.setFocus(true);
          } else {
            employeeEntity.setFocus(false);
          }
        }
        adapter.notifyDataSetChanged();
        if (positionFocus >= 0) {
          rvEmployee.scrollToPosition(positionFocus);
        }
      } catch (Exception e) {
        MISACommon.handleException(e);
      }

    }
  };

  /**
   * Runs on the UI thread once loading ends, on success and on failure, and creates both adapters
   * and a fresh selection list.
   */
  private void bindData() {
    try {
      rvEmployeeRelate.setVisibility(View.GONE);
      adapter = new EmployeeAdapter(listEmployee, activity);
      listEmployeeSelected = new ArrayList<>();
      // 2: chọn nhiều, 1: chọn một
      if (applyTyle == 2) {
        adapter.setMult(true);
        if (listSelectedId != null && !listSelectedId.isEmpty()) {
          // The predicate always returns false, so select serves only to visit each employee;
          // every match is flagged isChoose and added to the selection chips.
          CollectionUtils.select(listEmployee, new Predicate<EmployeeEntity>() {
            @Override
            public boolean evaluate(EmployeeEntity object) {
              if (listSelectedId.contains(object.EmployeeID)) {
                listEmployeeSelected.add(object);
                object.isChoose = true;
              }
              return false;
            }
          });
        }
      } else if (applyTyle == 1) {
        // Single mode only checks the first employee whose ID matches employeeID, ignoring case;
        // it is not added to listEmployeeSelected.
        for (EmployeeEntity employeeEntity : listEmployee) {
          if (employeeEntity.EmployeeID.equalsIgnoreCase(MISACommon.getStringData(employeeID))) {
            employeeEntity.isChoose = true;
            break;
          }
        }
      }
      adapterEmployee = new EmployeeImageAdapter(activity, listEmployeeSelected, memberImageListener);
      rvEmployeeRelate.setAdapter(adapterEmployee);
      adapter.setiContactListenner(this);
      rvEmployee.setLayoutManager(new LinearLayoutManager(activity));
      setVisibilityView(true);
      rvEmployee.setAdapter(adapter);
      createAlphaletUI();
      // Text typed while data was still loading is applied now that there is data to filter.
      if (!Util_String.isNullOrEmpty(edSearch.getText().toString().trim())) {
        searchEmployee();
      }
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  /**
   * The alphabet index is built from listEmployee while it still holds every loaded employee.
   */
  private void createAlphaletUI() {
    fastScrollBar.setRecyclerView(rvEmployee);
    mAlphabetItems = ContextCommon.createAlphabetList(listEmployee);
    fastScrollBar.setUpAlphabet(mAlphabetItems);
  }

  private void initListener() {
    titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
      @Override
      public void onBackPressClickListtener() {
        getActivity().finish();
      }
    });
    ivClean.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Clearing the text also fires the text watcher, which later runs searchEmployee with
        // empty text and restores the list once more.
        edSearch.getText().clear();
        showListEmployee();
      }
    });

    edSearch.addTextChangedListener(new TextWatcherBase(edSearch) {
      @Override
      public void onTextChanged() {
        searchEmployee();
      }
    });
    titleBar.getTvRight().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        updateEmployeeOption(listEmployeeSelected);
      }
    });
  }

  /**
   * Fills listEmployee and listEmployeeNoSearch off the UI thread before any adapter exists, then
   * hands over to bindData on the UI thread.
   */
  private void loadContact() {
    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() {
        try {

          String misaOrganization = "";
          ArrayList<OrganizationEntity> cachedList = new ArrayList<>();
          Type type = new TypeToken<List<OrganizationEntity>>() {
          }.getType();
          String cacheData = MISACache.getInstance().getString("LIST_ORGANIZATION_FOR_USER");
          try {
            // A parse error is logged and leaves cachedList empty; a null cache string makes Gson
            // return null, which the check below handles.
            cachedList = new Gson().fromJson(cacheData, type);
          } catch (Exception e) {
            MISACommon.handleException(e);
          }
          if (cachedList != null && !cachedList.isEmpty()) {
            for (OrganizationEntity organizationEntity : cachedList) {
              // The first organization whose unit ID matches organizationID, ignoring case, gives
              // the code prefix to filter by.
              if (organizationEntity.OrganizationUnitID.equalsIgnoreCase(MISACommon.getStringData(organizationID))) {
                misaOrganization = organizationEntity.MISACode;
                break;
              }
            }
          }
          List<EmployeeEntity> listEmployeeTmp = ContextCommon.loadListFromDB();
          if (MISACommon.isNullOrEmpty(organizationID)) {
            listEmployee.addAll(listEmployeeTmp);
          } else {

            for (EmployeeEntity employeeEntity : listEmployeeTmp) {
              // Prefix match on the code: organization code "A01" keeps employees coded "A01" and
              // "A0102" but not "B01"; employees without a code are skipped.
              if (employeeEntity.MISACode != null && employeeEntity.MISACode.startsWith(misaOrganization)) {
                listEmployee.add(employeeEntity);
              }
            }
          }
          listEmployeeNoSearch.addAll(listEmployee);
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              bindData();
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
          listEmployee.clear();
          listEmployeeNoSearch.clear();
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              bindData();
            }
          });
        }
      }
    });
    thread.start();
  }

  /**
   * Debounces typing: each call cancels the previous timer and schedules a new one, whose task
   * hops back to the UI thread.
   */
  private void searchEmployee() {
    delayTimer.cancel();
    delayTimer = new Timer();
    delayTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        Activity activity = ChooseEmployeeFragment.this.activity;
        if (activity != null) {
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              try {

                // Before bindData there is nothing to filter; bindData reruns the search itself if
                // text is present.
                if (adapter == null) {
                  return;
                }
                if (!Util_String.isNullOrEmpty(edSearch.getText().toString().trim())) {
                  ivClean.setVisibility(View.VISIBLE);
                  // Every query searches the full list, not the previous result, so deleting
                  // characters widens the result again.
                  List<EmployeeEntity> listSearch = EmployeeCommon.searchEmployee(listEmployeeNoSearch, edSearch.getText().toString().trim());
                  if (listSearch.size() == 0) {
                    lnNoResult.setVisibility(View.VISIBLE);
                  } else {
                    lnNoResult.setVisibility(View.GONE);
                  }
                  listEmployee.clear();
                  listEmployee.addAll(listSearch);
                  adapter.notifyDataSetChanged();
                } else {
                  showListEmployee();
                }
              } catch (Exception e) {
                MISACommon.handleException(e);
              }
            }
          });
        }
      }
    }, Constants.DELAY_TIME);
  }

  /**
   * Values are stored straight into fields. applyTyle 2 enables multi choice, and listSelectedId
   * is the source of pre-selection in that mode.
   */
  public static ChooseEmployeeFragment newInstance(int applyTyle, String listSelectedId, String title) {
    ChooseEmployeeFragment fragment = new ChooseEmployeeFragment();
    fragment.applyTyle = applyTyle;
    fragment.listSelectedId = listSelectedId;
    fragment.title = title;
    return fragment;
  }

  /**
   * Enable hoặc disable check box hoàn thành
   */

  private void setEnableDoneButton() {
    if (listEmployeeSelected.isEmpty()) {
      titleBar.getTvRight().setAlpha(0.3f);
      titleBar.getTvRight().setEnabled(false);
    } else {
      titleBar.getTvRight().setAlpha(1.0f);
      titleBar.getTvRight().setEnabled(true);
    }
  }

  /**
   * Nếu hiển thị multi thì thấy check box hoàn thành
   */

  private void setMultiChoose() {

    // Only multi mode labels the right-hand title bar button as done; the chip row starts hidden
    // in both modes.
    if (applyTyle == 2) {
      titleBar.getTvRight().setText(R.string.string_done);
    }
    rvEmployeeRelate.setVisibility(View.GONE);
  }

  /**
   * true shows the list and fast scroller and hides the progress bar; false does the reverse.
   */
  private void setVisibilityView(boolean isVisibility) {
    if (isVisibility) {
      rvEmployee.setVisibility(View.VISIBLE);
      fscProgressBar.setVisibility(View.GONE);
      fastScrollBar.setVisibility(View.VISIBLE);
    } else {
      fscProgressBar.setVisibility(View.VISIBLE);
      fastScrollBar.setVisibility(View.GONE);
      rvEmployee.setVisibility(View.GONE);
    }
  }

  /**
   * Needs bindData to have run, since it uses the adapter; restores every loaded employee and
   * hides the clear icon and the no-result view.
   */
  private void showListEmployee() {
    ivClean.setVisibility(View.GONE);
    lnNoResult.setVisibility(View.GONE);
    listEmployee.clear();
    listEmployee.addAll(listEmployeeNoSearch);
    adapter.notifyDataSetChanged();
  }


  /* Method trả danh sách nhân viên đã chọn về màn hình trước
   */


  private void updateEmployeeOption(List<EmployeeEntity> listSelected) {
    try {

      // The picks are serialized to JSON and returned with RESULT_OK, then the host activity
      // closes.
      String data = ContextCommon.convertJsonToString(listSelected);
      Intent intent = new Intent();
      intent.putExtra(ChooseEmployeeActivity.LIST_EMPLOYEE_SELECTED, data);
      getActivity().setResult(Activity.RESULT_OK, intent);
      getActivity().finish();
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  @Override
  public void onDestroyView() {
    // Stops a pending search so it cannot touch this fragment's views after they are destroyed.
    delayTimer.cancel();
    super.onDestroyView();
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_employees;
  }

  @Override
  public String getTAG() {
    return ChooseEmployeeFragment.class.getSimpleName();
  }

  @Override
  public void initView(View view) {
    ButterKnife.bind(ChooseEmployeeFragment.this, view);
    // The keyboard is opened 250 ms later on this thread's looper rather than immediately.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        MISACommon.showKeyboardWithEditText(edSearch);
      }
    }, 250L);
    initTitleBar(view);
  }

  @Override
  public void onBackPressed() {
    getActivity().finish();
  }

  @Override
  public void onEmplyeeLongPressListener(EmployeeEntity employee) {

  }

  @Override
  public void onEmployeeClicklistener(EmployeeEntity employeeEntity) {

    // Every previous pick except the tapped one is unchecked and the selection emptied, so after
    // any tap at most one employee is selected. With [A,B] selected, tapping C leaves [C]; tapping
    // B leaves B still flagged, the toggle below then unchecks it, and the selection ends empty.
    for (EmployeeEntity item : listEmployeeSelected) {
      if (!item.EmployeeID.equalsIgnoreCase(employeeEntity.EmployeeID)) {
        int index = listEmployee.indexOf(item);
        item.isChoose = false;
        adapter.notifyItemChanged(index);
      }
    }
    listEmployeeSelected.clear();
    // The chips are fully refreshed here, so the insert or remove notifications below apply to the
    // emptied list.
    adapterEmployee.notifyDataSetChanged();

    int index = listEmployee.indexOf(employeeEntity);
    employeeEntity.isChoose = !employeeEntity.isChoose;
    adapter.notifyItemChanged(index);
    if (employeeEntity.isChoose) {
      if (!listEmployeeSelected.contains(employeeEntity)) {
        listEmployeeSelected.add(employeeEntity);
        int insertedIndex = listEmployeeSelected.indexOf(employeeEntity);
        adapterEmployee.notifyItemInserted(insertedIndex);
        rvEmployeeRelate.scrollToPosition(insertedIndex);
      }
    } else {
      if (listEmployeeSelected.contains(employeeEntity)) {
        int removedIndex = listEmployeeSelected.indexOf(employeeEntity);
        listEmployeeSelected.remove(employeeEntity);
        adapterEmployee.notifyItemRemoved(removedIndex);
      }
    }
    // A highlight set from the chip row is removed once any employee is tapped. positionFocus was
    // taken on listEmployeeNoSearch, so the row is looked up in the list now shown.
    if (positionFocus >= 0 && positionFocus < listEmployeeNoSearch.size()) {
      EmployeeEntity focusEntity = listEmployeeNoSearch.get(positionFocus);
      focusEntity.setFocus(false);
      int indexFocus = listEmployee.indexOf(focusEntity);
      if (indexFocus >= 0) {
        adapter.notifyItemChanged(indexFocus);
      }
    }
  }

  /**
   * Lists are created before loadContact because its thread adds to them; the progress bar stays
   * visible until bindData.
   */
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    try {

      activity = getActivity();
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
      rvEmployeeRelate.setLayoutManager(linearLayoutManager);
      titleBar.getTvTitle().setText(MISACommon.getStringData(title));
      initListener();
      setVisibilityView(false);
      setMultiChoose();
      listEmployee = new ArrayList<>();
      listEmployeeNoSearch = new ArrayList<>();
      loadContact();
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  public String getEmployeeID() {
    return employeeID;
  }

  /**
   * Read by bindData in single mode to pre-check one employee, so it must be set before loading
   * finishes.
   */
  public void setEmployeeID(String employeeID) {
    this.employeeID = employeeID;
  }

  /**
   * Read by the loading thread to filter employees by organization; empty or null keeps everyone.
   */
  public void setOrganizationID(String organizationID) {
    this.organizationID = organizationID;
  }
}
