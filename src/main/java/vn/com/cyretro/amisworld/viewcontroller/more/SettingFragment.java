/*
 * Builds the settings screen: it shows the cached company code and login name, shows or hides two
 * branch rows from cached organization JSON, and wires each setting row to a sub-screen fragment
 * or activity. Views are bound in initView. onViewCreated then fills the data, attaches listeners
 * and, last, opens the sub-screen picked by searchID through processSearchID. Branch rows are
 * refreshed when an OnChooseBranchDone event arrives on the EventBus; the fragment registers for
 * it in initView and unregisters in onDestroy. The reload action wipes local data, restarts the
 * contact sync and refetches the number format settings into the cache.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.NumberFormatInfo;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.SearchMoreEntity;
import vn.com.cyretro.amisworld.event.OnChooseBranchDone;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.home.SyncFirstContact;
import vn.com.cyretro.amisworld.viewcontroller.more.task.JobReceiveMailSettingActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.task.JobRemindContentSettingActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.task.JobTagSettingActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.task.SubstitutePersonListActivity;

/**
 * Sub-screen fragments are opened by casting getActivity() to MoreItemActivity, so this fragment
 * must be hosted by a MoreItemActivity; any other host gives a ClassCastException on those taps.
 */
public class SettingFragment extends BaseFragment {
    @BindView(R.id.ctvLanguage)
    CustomTextView ctvLanguage;
    @BindView(R.id.ctvNotice)
    CustomTextView ctvNotice;
    @BindView(R.id.ctvUnBlock)
    CustomTextView ctvUnBlock;
    @BindView(R.id.ctvProtectCode)
    CustomTextView ctvProtectCode;
    @BindView(R.id.ctvMobileSeparator)
    CustomTextView ctvMobileSeparator;
    @BindView(R.id.ctvAddContact)
    CustomTextView ctvAddContact;
    @BindView(R.id.ctvCompanyCode)
    CustomTextView ctvCompanyCode;
    @BindView(R.id.ctvLoginName)
    CustomTextView ctvLoginName;
    @BindView(R.id.tvReloadData)
    TextView tvReloadData;
    @BindView(R.id.ivSyncData)
    ImageView ivSyncData;
    @BindView(R.id.ctvTaskSettingContentAlarm)
    CustomTextView ctvTaskSettingContentAlarm;
    @BindView(R.id.ctvTaskSettingSendMail)
    CustomTextView ctvTaskSettingSendMail;
    @BindView(R.id.ctvTaskSettingTag)
    CustomTextView ctvTaskSettingTag;
    @BindView(R.id.ctvTaskSettingSubstitutePerson)
    CustomTextView ctvTaskSettingSubstitutePerson;
    @BindView(R.id.lnOrganizationPOC)
    LinearLayout lnOrganizationPOC;
    @BindView(R.id.lnOrganizationPOCParent)
    LinearLayout lnOrganizationPOCParent;
    @BindView(R.id.tvBranch)
    TextView tvBranch;
    @BindView(R.id.lnOrganizationHRM)
    LinearLayout lnOrganizationHRM;
    @BindView(R.id.lnOrganizationHRMParent)
    LinearLayout lnOrganizationHRMParent;
    @BindView(R.id.tvBranchHRM)
    TextView tvBranchHRM;
    @BindView(R.id.ctvMessModel)
    CustomTextView ctvMessModel;

    /**
     * Chooses which sub-screen processSearchID opens right after the view is created; -1 and
     * unmatched values open nothing. It is set only by newInstance.
     */
    private int searchID;

    /**
     * Listeners for the four task-setting rows are kept as fields and attached at the end of
     * initialListener; each one catches and reports its own start failure, so a failed start
     * doesn't crash the tap.
     */
    private CustomTextView.onClickArrow contentAlarmListener = new CustomTextView.onClickArrow() {
        @Override
        public void clickRight() {
            try {

                startActivity(new Intent(getActivity(), JobRemindContentSettingActivity.class));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private CustomTextView.onClickArrow sendMailListener = new CustomTextView.onClickArrow() {
        @Override
        public void clickRight() {
            try {
                startActivity(new Intent(getActivity(), JobReceiveMailSettingActivity.class));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Opens the substitute-person list in its settings mode rather than a plain launch.
     */
    private CustomTextView.onClickArrow SubstitutePersonListener = new CustomTextView.onClickArrow() {
        @Override
        public void clickRight() {
            try {
                Intent intent = new Intent(getActivity(), SubstitutePersonListActivity.class);
                // Same "TYPE" extra as the SETTING_EMPLOYEE case in processSearchID; keep the two in step.
                intent.putExtra(SubstitutePersonListActivity.TYPE, SubstitutePersonListActivity.TYPE_SETTING);
                startActivity(intent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    private CustomTextView.onClickArrow tagListener = new CustomTextView.onClickArrow() {
        @Override
        public void clickRight() {
            try {
                startActivity(new Intent(getActivity(), JobTagSettingActivity.class));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Reads the organization JSON cached under "BRANCH" and shows its unit name in tvBranch. The
     * whole POC branch row is hidden when nothing usable is cached.
     */
    private void initBranchData() {
        try {
            String branch = MISACache.getInstance().getString("BRANCH");
            OrganizationEntity organizationEntity = null;
            // Parse errors are handled here, leaving organizationEntity null. An unreadable cache
            // value therefore hides the row instead of skipping the visibility update.
            try {
                if (!MISACommon.isNullOrEmpty(branch)) {
                    organizationEntity = ContextCommon.getGson(branch, OrganizationEntity.class);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            // Null or empty cache and failed parsing all end here with null, so the row's
            // visibility always follows whether a branch could be read.
            if (organizationEntity != null) {
                tvBranch.setText(MISACommon.getStringData(organizationEntity.OrganizationUnitName));
                lnOrganizationPOCParent.setVisibility(View.VISIBLE);
            } else {
                lnOrganizationPOCParent.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same logic as initBranchData, but it reads the "BRANCH_HRM" key and drives the HRM row
     * views. Change both together.
     */
    private void initBranchHRMData() {
        try {
            String branch = MISACache.getInstance().getString("BRANCH_HRM");
            OrganizationEntity organizationEntity = null;
            try {
                if (!MISACommon.isNullOrEmpty(branch)) {
                    organizationEntity = ContextCommon.getGson(branch, OrganizationEntity.class);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            if (organizationEntity != null) {
                tvBranchHRM.setText(MISACommon.getStringData(organizationEntity.OrganizationUnitName));
                lnOrganizationHRMParent.setVisibility(View.VISIBLE);
            } else {
                lnOrganizationHRMParent.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fills the read-only account rows and then both branch rows. It needs the bound views, so it
     * runs only after ButterKnife.bind in initView.
     */
    private void initDataUI() {
        try {
            ctvCompanyCode.getTvRight().setText(misaCache.getString("CompanyCode"));
            ctvLoginName.getTvRight().setText(misaCache.getString("username"));

            initBranchData();

            initBranchHRMData();


        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Attaches click handlers to the title bar back button and to every setting row. Rows marked
     * as arrows react through CustomTextView's clickRight, not through a plain view click.
     */
    private void initialListener() {
        titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
            @Override
            public void onBackPressClickListtener() {
                onBackPressed();
            }
        });

        // These casts sit outside any try, so a host that is not a MoreItemActivity throws
        // straight out of the click.
        ctvMessModel.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                ((MoreItemActivity) getActivity()).addFragment(new MessageModelFragment());
            }
        });
        ctvMobileSeparator.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                ((MoreItemActivity) getActivity()).addFragment(new SeparatorFragment());
            }
        });
        ctvAddContact.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                ((MoreItemActivity) getActivity()).addFragment(new SettingAddContactFragment());
            }
        });
        ctvNotice.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                ((MoreItemActivity) getActivity()).addFragment(new NoticeReviceSettingFragment());
            }
        });
        ctvLanguage.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                ((MoreItemActivity) getActivity()).addFragment(new LanguageFragment());
            }
        });
        // The text and the icon start the same full reload.
        tvReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLoadData();
            }
        });
        ivSyncData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLoadData();
            }
        });
        ctvUnBlock.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                ((MoreItemActivity) getActivity()).addFragment(new UnBlockUserFragment());
            }
        });
        ctvProtectCode.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                try {
                    startActivity(new Intent(getActivity(), SecurityCodeSettingActivity.class));
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            }
        });
        // Both branch rows open ChooseBranchActivity and differ only in the ORGANIZATION_TYPE
        // extra. That extra comes back as the event type that onEvent uses to decide which row to
        // refresh.
        lnOrganizationPOC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), ChooseBranchActivity.class);
                    intent.putExtra(ChooseBranchActivity.ORGANIZATION_TYPE, ChooseBranchActivity.CFO_TYPE);
                    startActivity(intent);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }


            }
        });
        lnOrganizationHRM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), ChooseBranchActivity.class);
                    intent.putExtra(ChooseBranchActivity.ORGANIZATION_TYPE, ChooseBranchActivity.HRM_TYPE);
                    startActivity(intent);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            }
        });
        // The task rows share the listener fields declared above.
        ctvTaskSettingContentAlarm.setOnClickArrow(contentAlarmListener);
        ctvTaskSettingSendMail.setOnClickArrow(sendMailListener);
        ctvTaskSettingTag.setOnClickArrow(tagListener);
        ctvTaskSettingSubstitutePerson.setOnClickArrow(SubstitutePersonListener);
    }

    /**
     * searchID is stored in a field and not in the arguments Bundle, so only instances created
     * here carry it.
     */
    public static SettingFragment newInstance(int searchID) {
        SettingFragment fragment = new SettingFragment();
        fragment.searchID = searchID;
        return fragment;
    }

    // Opens the setting screen matching the search result this fragment was started from
    private void processSearchID() {
        try {
            // Each case mirrors the click handler of the matching row, so a search result opens
            // the same screen a tap would. Keep each case in step with its listener in
            // initialListener and the fields above.
            switch (searchID) {
                // -1 is the "no search target" value and, like default, opens nothing.
                case -1:
                    break;
                case SearchMoreEntity.SETTING_SECURITY_CODE:
                    startActivity(new Intent(getActivity(), SecurityCodeSettingActivity.class));
                    break;
                case SearchMoreEntity.SETTING_MESSAGE_TEMPLATE:
                    ((MoreItemActivity) getActivity()).addFragment(new MessageModelFragment());
                    break;
                case SearchMoreEntity.SETTING_CONTACT:
                    ((MoreItemActivity) getActivity()).addFragment(new SettingAddContactFragment());
                    break;
                case SearchMoreEntity.SETTING_MOBILE:
                    ((MoreItemActivity) getActivity()).addFragment(new SeparatorFragment());
                    break;
                case SearchMoreEntity.SETTING_UN_BLOCK:
                    ((MoreItemActivity) getActivity()).addFragment(new UnBlockUserFragment());
                    break;
                case SearchMoreEntity.SETTING_NOTIFY:
                    ((MoreItemActivity) getActivity()).addFragment(new NoticeReviceSettingFragment());
                    break;
                case SearchMoreEntity.SETTING_LANGUAGE:
                    ((MoreItemActivity) getActivity()).addFragment(new LanguageFragment());
                    break;
                case SearchMoreEntity.SETTING_REMINE_TASK:
                    startActivity(new Intent(getActivity(), JobRemindContentSettingActivity.class));
                    break;
                case SearchMoreEntity.SETTING_EMAIL:
                    startActivity(new Intent(getActivity(), JobReceiveMailSettingActivity.class));
                    break;
                case SearchMoreEntity.SETTING_TASK_TAG:
                    startActivity(new Intent(getActivity(), JobTagSettingActivity.class));
                    break;
                case SearchMoreEntity.SETTING_EMPLOYEE:
                    Intent intent = new Intent(getActivity(), SubstitutePersonListActivity.class);
                    intent.putExtra(SubstitutePersonListActivity.TYPE, SubstitutePersonListActivity.TYPE_SETTING);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    // Resets the sync markers, clears the local database and syncs everything again
    private void reLoadData() {
        try {
            // The progress dialog is created first so it can be handed to SyncFirstContact, which
            // then owns showing progress for the sync.
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            // Sync markers are reset before the local database is cleared and before the sync
            // starts. The sync that follows then treats every data kind as never synced.
            misaCache.putLong("LAST_SYNC_EMOTION", -1L);
            misaCache.putLong("LAST_SYNC", -1L);
            misaCache.putInt("0", -1);
            misaCache.putLong("LAST_SYNC_EMOTION_CATEGORY", -1L);
            ContextCommon.deleteAllDataInLocalDB();
            SyncFirstContact.getInstance().setProgressHUD(progressHUD);
            // LAST_SYNC, set to -1 above, is written again here as 0 just before startSync runs,
            // so the sync reads 0.
            MISACache.getInstance().putLong("LAST_SYNC", 0L);
            SyncFirstContact.getInstance().startSync(getActivity(), false);
            // The number format settings are fetched after the sync has been started and do not
            // wait for it to finish.
            getNumberFormatInfo();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Registers with the EventBus here, and onDestroy unregisters. The title bar is set up before
     * ButterKnife.bind fills the annotated fields that initDataUI and initialListener later read.
     */
    @Override
    public void initView(View view) {
        try {
            EventBus.getDefault().register(this);
            // Returning true consumes every touch that reaches the root view, so the touch is not
            // dispatched on to views stacked beneath this fragment.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            initTitleBar(view);
            ButterKnife.bind(this, view);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Unregisters before super.onDestroy, matching the register in initView, so no branch event
     * reaches the fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Branch choices can be reported from outside the UI thread, so the refresh is posted with
     * runOnUiThread. If the fragment is detached, getActivity() returns null and the outer catch
     * takes the exception.
     */
    @Subscribe
    public void onEvent(final OnChooseBranchDone event) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // CFO_TYPE refreshes the POC row. Any other type, HRM_TYPE included,
                        // refreshes the HRM row.
                        if (event.getType() == ChooseBranchActivity.CFO_TYPE) {
                            initBranchData();
                        } else {
                            initBranchHRMData();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The order matters: data and listeners are in place before processSearchID may open a
     * sub-screen on top of this one.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        try {
            initDataUI();
            initialListener();
            processSearchID();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    public String getTAG() {
        return SettingFragment.class.getSimpleName().trim();
    }

    /**
     * Back finishes the whole host activity rather than popping this fragment.
     */
    @Override
    public void onBackPressed() {
        getActivity().finish();
    }

    /**
     * Builds a GET request for the number format settings. Its outcome arrives only through the
     * two callbacks below; nothing is returned.
     */
    public void getNumberFormatInfo() {
        new LoadRequest(Config.GET_METHOD, Config.URL_FORMAT_NUMBER, null) {
            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    NumberFormatInfo numberFormatInfo = ContextCommon.getGson(response, NumberFormatInfo.class);
                    // Only a reply with non-empty data replaces the cached value. A null reply,
                    // null data or an empty list leaves "NUMBER_FORMAT_INFO" as it was.
                    if (numberFormatInfo != null && numberFormatInfo.getData() != null && !numberFormatInfo.getData().isEmpty()) {
                        Gson gson = new Gson();
                        String jsonNumOfDecimal = gson.toJson(numberFormatInfo.getData());
                        MISACache.getInstance().putString("NUMBER_FORMAT_INFO", jsonNumOfDecimal);
                        // The application reloads its number format from the cache, so the cache
                        // write above must come first.
                        AmiswordApplication.setNumberFormatInfo();
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            // A failed request leaves the cached number format unchanged.
            @Override
            public void onError(String error) {

            }
        };
    }
}
