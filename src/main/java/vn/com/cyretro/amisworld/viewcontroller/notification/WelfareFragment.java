/*
 * Shows one benefit record fetched by its ID and lets the employee register for it, unregister, or
 * edit the list of subscribers attached to it. The ID comes from newInstance. initView binds the
 * views, wires the listeners and starts the GET request. A successful response fills the screen
 * through initData, which also creates the adapter and picks the register or unregister layout
 * from isConfirmed. Edit mode snapshots the adapter rows and the switch so that closing can
 * restore them. Closing compares a JSON serialization of the current state with a baseline taken
 * at load or at the last successful save. Register, save and unregister each post an
 * EmployeeBenefitForUpdate with entity state 1, 2 or 3, and on success switch the layout.
 */
package vn.com.cyretro.amisworld.viewcontroller.notification;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.SubscriberAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.CustomProgressDialog;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.BenefitEntity;
import vn.com.cyretro.amisworld.entity.EmployeeBenefitForUpdate;
import vn.com.cyretro.amisworld.entity.Subscriber;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class WelfareFragment extends BaseFragment {

    private ImageView ivBack;
    private ImageView ivClose;
    private TextView tvEdit;
    private TextView tvSave;
    private TextView tvWelfareTitle;
    private TextView tvWelfareTime;
    private TextView tvWelfareLocation;
    private TextView tvWelfareDateline;
    private TextView tvWelfareSupport;
    private TextView tvWelfareEmployee;
    private LinearLayout lnSubscriberRegistration;
    private LinearLayout lnSubscriberSwitch;
    private SwitchCompat swRegistration;
    private TextView tvListSubscriber;
    private View divider;
    private LinearLayout lnListSubscriber;
    private LinearLayout lnAddSubscriber;
    private RecyclerView rcvSubscriber;
    private Button btnRegistration;
    private Button btnUnRegistration;
    private Button btnSave;
    /**
     * Loading overlay shown while the first GET is pending; it is hidden by callServiceGetData's
     * callbacks.
     */
    private LinearLayout lnLoading;
    /**
     * Created lazily by the first showProgress call and reused for every later request.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Benefit data from the last successful GET; initData reads every displayed field from it.
     */
    private BenefitEntity.BenefitEntityData benefit;
    /**
     * Set only through newInstance; used for the GET, for every update body and for new
     * subscribers.
     */
    private String benefitId;
    /**
     * Subscriber rows as delivered by the server; initData hands this list to the adapter.
     */
    private ArrayList<Subscriber> listSubscriber;

    /**
     * Rows as they were when Edit was tapped; closeListener puts them back when an edit is
     * discarded.
     */
    private ArrayList<Subscriber> listSubscriberCache;
    /**
     * Null until initData runs, so every listener or display method that touches it depends on a
     * successful load first.
     */
    private SubscriberAdapter adapter;

    /**
     * Switch state captured together with listSubscriberCache, so a discarded edit also restores
     * whether the list section is shown.
     */
    private boolean switchCache;
    /**
     * JSON baseline for closeListener's change check, built from the loaded benefit and rebuilt
     * after each successful save.
     */
    private String cloneOriginEntity;
    /**
     * Holds the loaded benefit, whose detail list is overwritten with the current rows just before
     * it is serialized for comparison or after a save.
     */
    private BenefitEntity.BenefitEntityData cloneBenefit;

    /**
     * Tapping a row opens the add/edit screen with that subscriber and false as the third
     * argument; addSubscriberListener passes true. The host must be WelfareAndTrainingActivity,
     * otherwise nothing happens. Results come back through addEditSubscriberListener.
     */
    private SubscriberAdapter.ISubscriberAdapterListener onItemSelected = new SubscriberAdapter.ISubscriberAdapterListener() {
        @Override
        public void onSelected(Subscriber subscriber) {
            try {
                if (getActivity() instanceof WelfareAndTrainingActivity) {
                    AddEditSubscriberFragment addEditSubscriberFragment = AddEditSubscriberFragment.newInstance(subscriber, addEditSubscriberListener, false);
                    ((WelfareAndTrainingActivity) getActivity()).addFragment(addEditSubscriberFragment);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Leaves edit mode. It first builds the current state the same way a save would: the rows when
     * the switch is on, an empty list when it is off. If the serialization matches the baseline,
     * the cached rows and switch are restored at once. Otherwise a confirmation dialog appears,
     * and only its OK button restores them, while Cancel keeps the screen in edit mode.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A copy of the adapter list is stored, so later row edits do not change
                // cloneBenefit between closes.
                if (swRegistration.isChecked()) {
                    cloneBenefit.setListEmployeeBenefitDetail(new ArrayList<>(adapter.getData()));
                } else {
                    cloneBenefit.setListEmployeeBenefitDetail(new ArrayList<>());
                }
                String newString = ContextCommon.convertJsonToString(cloneBenefit);
                // The comparison is case-sensitive, so an edit that only changes letter case still
                // asks.
                if (newString.equals(cloneOriginEntity)) {
                    // Edit is reachable only from the unregister layout, where tvEdit is visible,
                    // so leaving edit mode returns to that layout.
                    displayForUnregister();
                    // The data is set before the switch; setting the switch fires
                    // switchRegistrationListener, which shows or hides the restored list.
                    adapter.setData(listSubscriberCache);
                    swRegistration.setChecked(switchCache);
                    adapter.notifyDataSetChanged();
                } else {
                    AlertDialogFragment.OnClickListener clickListener = new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            displayForUnregister();
                            adapter.setData(listSubscriberCache);
                            swRegistration.setChecked(switchCache);
                            adapter.notifyDataSetChanged();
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
                    // The dialog has no title; R.string.welfare_confirm_close is the message and
                    // OK/Cancel are the button labels.
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, getString(R.string.welfare_confirm_close), getString(R.string.string_OK), getString(R.string.string_cancel), clickListener);
                    alertDialogFragment.show(getFragmentManager(), null);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * The back icon finishes the whole host activity rather than popping this fragment.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Enters edit mode. The snapshot is taken here rather than at load, so a discarded edit
     * returns to the state after the last save.
     */
    private View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Replace the cache with a new list. This takes a snapshot of the rows as they are
                // now, before edits add to or replace adapter rows.
                listSubscriberCache = new ArrayList<>(adapter.getData());
                // The switch is cached along with the rows; without it a discarded edit could
                // leave the list hidden or shown incorrectly.
                switchCache = swRegistration.isChecked();
                displayForEdit();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

    };
    /**
     * Lets the whole row act as the switch. Flipping it programmatically still fires
     * switchRegistrationListener.
     */
    private View.OnClickListener subscriberRegistrationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                swRegistration.setChecked(!swRegistration.isChecked());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Registered checked-change listener; it only shows or hides the subscriber list container and
     * never changes the rows themselves.
     */
    private SwitchCompat.OnCheckedChangeListener switchRegistrationListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                if (isChecked) {
                    lnListSubscriber.setVisibility(View.VISIBLE);
                } else {
                    lnListSubscriber.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Registration needs a confirmation first; only OK calls callServiceRegister.
     */
    private View.OnClickListener registrationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, getString(R.string.welfare_confirm), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        callServiceRegister();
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
                alertDialogFragment.show(getFragmentManager(), null);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Unregistering also asks first; only OK calls callServiceUnRegister.
     */
    private View.OnClickListener unRegistrationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, getString(R.string.welfare_confirm_unregister), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        callServiceUnRegister();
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
                alertDialogFragment.show(getFragmentManager(), null);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Shared by btnSave and tvSave; both ask for confirmation before callServiceSave.
     */
    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, getString(R.string.welfare_confirm_edit), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        callServiceSave();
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
                alertDialogFragment.show(getFragmentManager(), null);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Opens the add/edit screen for a blank subscriber in add mode (true), on the same host
     * activity condition as onItemSelected.
     */
    private View.OnClickListener addSubscriberListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (getActivity() instanceof WelfareAndTrainingActivity) {
                    // The new subscriber is tied to this benefit before the form opens, so a row
                    // added later already carries the benefit ID.
                    Subscriber subscriber = new Subscriber();
                    subscriber.setEmployeeBenefitID(benefitId);
                    AddEditSubscriberFragment addEditSubscriberFragment = AddEditSubscriberFragment.newInstance(subscriber, addEditSubscriberListener, true);
                    ((WelfareAndTrainingActivity) getActivity()).addFragment(addEditSubscriberFragment);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Receives results from AddEditSubscriberFragment. It changes the adapter's own list in place,
     * so the next save, close comparison or unregister sees the change.
     */
    private AddEditSubscriberFragment.SubscriberListener addEditSubscriberListener = new AddEditSubscriberFragment.SubscriberListener() {
        @Override
        public void onAddSubscriber(Subscriber subscriber) {
            // New rows are appended at the end. Duplicates are not checked, so adding the same
            // subscriber twice gives two rows.
            try {
                adapter.getData().add(subscriber);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onEditSubscriber(Subscriber subscriber) {
            try {
                // Finds the first row whose EmployeeBenefitDetailID matches, ignoring case, and
                // keeps -1 when none does. For example, with rows of IDs a, B, c and an edited
                // subscriber with ID b, the search stops at index 1.
                int index = -1;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).getEmployeeBenefitDetailID().equalsIgnoreCase(subscriber.getEmployeeBenefitDetailID())) {
                        index = i;
                        break;
                    }
                }
                // Removing and reinserting at the same index replaces the row in place and keeps
                // the order. Continuing the example, the result is a, edited b, c. With no match
                // the list is left unchanged.
                if (index != -1) {
                    adapter.getData().remove(index);
                    adapter.getData().add(index, subscriber);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * The ID is kept in a field rather than in the fragment arguments.
     */
    public static WelfareFragment newInstance(String benefitId) {
        WelfareFragment fragment = new WelfareFragment();
        fragment.benefitId = benefitId;
        return fragment;
    }

    /**
     * Called with the inflated layout. The empty lists exist before any data arrives. Listeners
     * are attached before the request starts, so initData's setChecked(true) already reaches
     * switchRegistrationListener.
     */
    @Override
    public void initView(View view) {
        try {
            listSubscriber = new ArrayList<>();
            listSubscriberCache = new ArrayList<>();
            ivBack = view.findViewById(R.id.ivBack);
            ivClose = view.findViewById(R.id.ivClose);
            tvEdit = view.findViewById(R.id.tvEdit);
            tvSave = view.findViewById(R.id.tvSave);
            tvWelfareTitle = view.findViewById(R.id.tvWelfareTitle);
            tvWelfareTime = view.findViewById(R.id.tvWelfareTime);
            tvWelfareLocation = view.findViewById(R.id.tvWelfareLocation);
            tvWelfareDateline = view.findViewById(R.id.tvWelfareDateline);
            tvWelfareSupport = view.findViewById(R.id.tvWelfareSupport);
            tvWelfareEmployee = view.findViewById(R.id.tvWelfareEmployee);
            lnSubscriberRegistration = view.findViewById(R.id.lnSubscriberRegistration);
            lnSubscriberSwitch = view.findViewById(R.id.lnSubscriberSwitch);
            swRegistration = view.findViewById(R.id.swSubscriberRegistration);
            tvListSubscriber = view.findViewById(R.id.tvListSubscriber);
            divider = view.findViewById(R.id.divider);
            lnListSubscriber = view.findViewById(R.id.lnListSubscriber);
            lnAddSubscriber = view.findViewById(R.id.lnAddSubscriber);
            rcvSubscriber = view.findViewById(R.id.rcvSubscriber);
            btnRegistration = view.findViewById(R.id.btnRegistration);
            btnUnRegistration = view.findViewById(R.id.btnUnRegistration);
            btnSave = view.findViewById(R.id.btnSave);
            lnLoading = view.findViewById(R.id.lnLoading);
            // Must run before callServiceGetData; otherwise the switch change made in initData
            // would not show the list.
            initListener();
            callServiceGetData(benefitId);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fetches the benefit with a GET. The request object is not stored, so results arrive only
     * through the two overridden callbacks below.
     */
    private void callServiceGetData(String benefitId) {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_BENEFIT, SystaxBusiness.getBenefitData(benefitId)) {
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        BenefitEntity benefitEntity = ContextCommon.getGson(response, BenefitEntity.class);
                        // The loading view is hidden only when the response has Success "true" and
                        // non-null data, or on onError. On any other response it stays visible.
                        if (benefitEntity != null && benefitEntity.Success.equalsIgnoreCase("true") && benefitEntity.getData() != null) {
                            lnLoading.setVisibility(View.GONE);
                            benefit = benefitEntity.getData();
                            cloneBenefit = benefitEntity.getData();
                            // Serializing the freshly loaded benefit gives the baseline that
                            // closeListener compares against.
                            cloneOriginEntity = ContextCommon.convertJsonToString(benefit);
                            initData();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                // A network failure hides the overlay and shows the generic error text. The screen
                // stays unfilled and the adapter stays null.
                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    try {
                        lnLoading.setVisibility(View.GONE);
                        ContextCommon.showMessage(getActivity(), getString(R.string.string_error));
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Posts a registration with MISAEntityState 1. Subscriber rows are sent only when the switch
     * is on; otherwise the detail list of the body is left unset.
     */
    private void callServiceRegister() {
        try {
            showProgress();
            EmployeeBenefitForUpdate updateBenefit = new EmployeeBenefitForUpdate();
            updateBenefit.setEmployeeBenefitID(benefitId);
            if (swRegistration.isChecked()) {
                updateBenefit.setListEmployeeBenefitDetail(new ArrayList<>(adapter.getData()));
            }
            // State 1 here, 2 in callServiceSave and 3 in callServiceUnRegister mark the kind of
            // update for the same endpoint.
            updateBenefit.setMISAEntityState(1);
            new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_BENEFIT, null, new Gson().toJson(updateBenefit)) {
                // A failed request only hides the progress dialog and logs the message. The user
                // sees no text and the layout stays the same.
                @Override
                public void onError(String message) {
                    hideProgress();
                    LogUtil.e(message);
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        hideProgress();
                        BaseEntity baseEntity = ContextCommon.getGson(response, BaseEntity.class);
                        // Success is checked ignoring case, so "True" also counts. Any other
                        // response just closes the progress dialog.
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            ContextCommon.showMessage(getActivity(), getString(R.string.registration_success));
                            displayForUnregister();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Posts the edited list with MISAEntityState 2. It also writes the same state into
     * cloneBenefit, so a successful response can refresh the baseline from it.
     */
    private void callServiceSave() {
        try {
            showProgress();
            EmployeeBenefitForUpdate updateBenefit = new EmployeeBenefitForUpdate();
            updateBenefit.setEmployeeBenefitID(benefitId);
            if (swRegistration.isChecked()) {
                updateBenefit.setListEmployeeBenefitDetail(new ArrayList<>(adapter.getData()));
                // cloneBenefit gets the adapter's own list rather than a copy, unlike the request
                // body on the line above.
                cloneBenefit.setListEmployeeBenefitDetail((ArrayList<Subscriber>) adapter.getData());
            } else {
                // With the switch off, the body carries no rows and the baseline records an empty
                // list, matching what closeListener builds for the same state.
                cloneBenefit.setListEmployeeBenefitDetail(new ArrayList<>());
            }
            updateBenefit.setMISAEntityState(2);
            new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_BENEFIT, null, new Gson().toJson(updateBenefit)) {
                @Override
                public void onError(String message) {
                    hideProgress();
                    LogUtil.e(message);
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        hideProgress();
                        // The baseline is refreshed only on success, so the next close compares
                        // against what was just saved.
                        BaseEntity baseEntity = ContextCommon.getGson(response, BaseEntity.class);
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            cloneOriginEntity = ContextCommon.convertJsonToString(cloneBenefit);
                            ContextCommon.showMessage(getActivity(), getString(R.string.edit_success));
                            displayForUnregister();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Posts an unregistration with MISAEntityState 3 and always sends the current rows, whatever
     * the switch shows.
     */
    private void callServiceUnRegister() {
        try {
            showProgress();
            EmployeeBenefitForUpdate updateBenefit = new EmployeeBenefitForUpdate();
            updateBenefit.setEmployeeBenefitID(benefitId);
            updateBenefit.setListEmployeeBenefitDetail(new ArrayList<>(adapter.getData()));
            updateBenefit.setMISAEntityState(3);
            new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_BENEFIT, null, new Gson().toJson(updateBenefit)) {
                @Override
                public void onError(String message) {
                    hideProgress();
                    LogUtil.e(message);
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        hideProgress();
                        BaseEntity baseEntity = ContextCommon.getGson(response, BaseEntity.class);
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            ContextCommon.showMessage(getActivity(), getString(R.string.un_registration_success));
                            // On success the screen returns to the register layout, so the user
                            // can register again.
                            displayForRegister();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Fills the screen from benefit and builds the adapter. It runs once per successful GET, and
     * every adapter-dependent method relies on it having run.
     */
    private void initData() {
        try {
            tvWelfareTitle.setText(benefit.getBenefitName());
            // thời gian sự kiện
            String fromDate = DateTimeUtils.convertDateTime(benefit.getAnticipatedFromDate(), "dd/MM/yyyy");
            String toDate = DateTimeUtils.convertDateTime(benefit.getAnticipatedToDate(), "dd/MM/yyyy");
            // The resource is a format string taking the two dates in order. It is parsed as HTML,
            // so markup inside it is rendered as styled text.
            String time = String.format(getString(R.string.welfare_time), fromDate, toDate);
            Spanned timeHtml = Html.fromHtml(time);
            tvWelfareTime.setText(timeHtml);
            tvWelfareLocation.setText(benefit.getPlace());
            String date = DateTimeUtils.convertDateTime(benefit.getRegisterToDate(), "dd/MM/yyyy");
            tvWelfareDateline.setText(date);
            // Both amounts use the shared money formatter from the application class.
            tvWelfareSupport.setText(AmiswordApplication.decimalFormatMoney.format(benefit.getCompanyDeduction()));
            tvWelfareEmployee.setText(AmiswordApplication.decimalFormatMoney.format(benefit.getEmployeeDeduction()));
            listSubscriber = benefit.getListEmployeeBenefitDetail();
            // The adapter is created here rather than in initView, which is why it is null until
            // the first successful load.
            adapter = new SubscriberAdapter(getActivity(), onItemSelected);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rcvSubscriber.setLayoutManager(layoutManager);
            rcvSubscriber.setAdapter(adapter);
            // Removing the item animator stops change animations when the many
            // notifyDataSetChanged calls redraw the list.
            rcvSubscriber.setItemAnimator(null);
            rcvSubscriber.setLayoutManager(layoutManager);
            adapter.setData(listSubscriber);
            adapter.notifyDataSetChanged();
            // The switch is turned on only for a non-empty list. A null or empty list leaves the
            // switch and the list container as the layout defines them.
            if (listSubscriber != null && !listSubscriber.isEmpty()) {
                swRegistration.setChecked(true);
            }
            // A confirmed benefit already has a registration, so it opens in the read-only
            // unregister layout; otherwise it opens in the register layout.
            if (benefit.isConfirmed()) {
                displayForUnregister();
            } else {
                displayForRegister();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Returns no tag for the base class.
     */
    @Override
    public String getTAG() {
        return null;
    }

    /**
     * Left empty, so this hook takes no action for this fragment on back.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Wires every listener once. The save icon and the save button share saveListener.
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivClose.setOnClickListener(closeListener);
            tvEdit.setOnClickListener(editListener);
            lnSubscriberRegistration.setOnClickListener(subscriberRegistrationListener);
            swRegistration.setOnCheckedChangeListener(switchRegistrationListener);
            lnAddSubscriber.setOnClickListener(addSubscriberListener);
            btnRegistration.setOnClickListener(registrationListener);
            btnUnRegistration.setOnClickListener(unRegistrationListener);
            btnSave.setOnClickListener(saveListener);
            // Both save controls share saveListener, so the save icon and the save button behave
            // the same.
            tvSave.setOnClickListener(saveListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The first call creates the dialog through ContextCommon; later calls show the existing
     * instance again.
     */
    private void showProgress() {
        try {
            // The create branch calls no show itself, so whether the first dialog appears depends
            // on createProgressDialog.
            if (customProgressDialog == null) {
                customProgressDialog = ContextCommon.createProgressDialog(null, false, getActivity());
            } else {
                customProgressDialog.show();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Called only from request callbacks that follow showProgress, so the dialog field is set by
     * then. It dismisses only a dialog that is showing.
     */
    private void hideProgress() {
        try {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Edit layout: only the save controls, the add row and the switch row are shown, rows can be
     * tapped, and the close icon replaces the back icon so that leaving runs closeListener.
     */
    private void displayForEdit() {
        try {
            btnRegistration.setVisibility(View.GONE);
            btnUnRegistration.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
            lnAddSubscriber.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            lnSubscriberSwitch.setVisibility(View.VISIBLE);
            tvListSubscriber.setVisibility(View.GONE);
            tvEdit.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
            // Enabling clicks here lets onItemSelected open existing rows for editing.
            adapter.setDisableClick(false);
            adapter.notifyDataSetChanged();
            // Close and back are swapped together, so exactly one of them is visible in every
            // layout.
            ivClose.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Register layout: the register button, the add row and the switch row are shown, and rows can
     * be tapped before registering.
     */
    private void displayForRegister() {
        try {
            btnRegistration.setVisibility(View.VISIBLE);
            btnUnRegistration.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
            lnAddSubscriber.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            lnSubscriberSwitch.setVisibility(View.VISIBLE);
            tvListSubscriber.setVisibility(View.GONE);
            // INVISIBLE keeps the space of the edit text in the toolbar while hiding it, unlike
            // GONE in displayForEdit.
            tvEdit.setVisibility(View.INVISIBLE);
            tvSave.setVisibility(View.GONE);
            adapter.setDisableClick(false);
            adapter.notifyDataSetChanged();
            ivClose.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Unregister layout: read-only, with a plain list title instead of the switch, no add row, and
     * only the unregister button and the edit text as actions.
     */
    private void displayForUnregister() {
        try {
            btnRegistration.setVisibility(View.GONE);
            btnUnRegistration.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.GONE);
            lnAddSubscriber.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            lnSubscriberSwitch.setVisibility(View.GONE);
            tvListSubscriber.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
            // Disabling clicks keeps rows from opening the edit form until Edit is tapped.
            adapter.setDisableClick(true);
            adapter.notifyDataSetChanged();
            ivClose.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Layout inflated by the base class and passed to initView.
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_welfare;
    }
}
