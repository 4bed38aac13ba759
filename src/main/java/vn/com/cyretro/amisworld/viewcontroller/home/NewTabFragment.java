package vn.com.cyretro.amisworld.viewcontroller.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.CategoryAdapter;
import vn.com.cyretro.amisworld.adapter.NewsTabAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.customview.view.MISAViewPager;
import vn.com.cyretro.amisworld.entity.CategoryEntity;
import vn.com.cyretro.amisworld.entity.CategoryResponseEntity;
import vn.com.cyretro.amisworld.event.OnUpdateUnreadMessage;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.popup.CategoryPopupWindow;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.ChatActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.NewCategoryFragment;
import vn.com.cyretro.amisworld.viewcontroller.news.NewsFeedFragment;
import vn.com.cyretro.amisworld.viewcontroller.news.NewsFragment;

public class NewTabFragment extends BaseFragment {

    private NewsTabAdapter adapterViewPager;
    private ImageView ivChat;
    private TextView tvUnreadMessage;
    private ImageView ivQuickAdd;
    private RelativeLayout rlFeed;
    private ViewPager mViewPager;
    MISAViewPager viewPager;
    private TextView tvFeed;
    private TextView tvNew;
    private ImageView ivArrowFeed;
    private ImageView ivArrowNew;
    private ImageView ivVoice;
    private ImageView ivSearch;
    private View viewBottomMenu;
    private CategoryPopupWindow categoryPopupWindow;

    private boolean isChooseNewsFirstTime;

    // nút phím tắt
    private View.OnClickListener quickAddListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity)getActivity()).showBottomSheet(0);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    //chức năng tab feed
    private View.OnClickListener feedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (!MISACommon.getLicenseSubApp("QLC")) {
                    showNotifySubApp();
                } else {
                    if (categoryPopupWindow != null && categoryPopupWindow.isShowing()) {
                        categoryPopupWindow.dismiss();
                        ivArrowFeed.setImageResource(R.drawable.ic_arrow_down_white);
                        return;
                    }
                    if (mViewPager.getCurrentItem() != 0) {
                        mViewPager.setCurrentItem(0);
                    } else if (ivArrowFeed.getVisibility() == View.VISIBLE) {
                        createPopup(rlFeed);
                        ivArrowFeed.setImageResource(R.drawable.ic_arrow_up);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private ArrayList<CategoryEntity> listCategory;

    private CategoryAdapter.ICategoryAdapterListener categorySelected = new CategoryAdapter.ICategoryAdapterListener() {
        @Override
        public void onSelected(CategoryEntity category) {
            try {
                if (categoryPopupWindow != null && categoryPopupWindow.isShowing()) {
                    categoryPopupWindow.dismiss();
                }
                for (CategoryEntity categoryEntity : listCategory) {
                    categoryEntity.setSelected(false);
                }
                addCategoryFragment(category);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    public void addCategoryFragment(CategoryEntity category) {
        try {
            NewCategoryFragment newCategoryFragment = NewCategoryFragment.newInstance(category, NewTabFragment.this);
            getFragmentManager().beginTransaction().add(R.id.fragmentContent, newCategoryFragment, NewCategoryFragment.class.getSimpleName()).addToBackStack(null).commit();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void createPopup(View view) {
        try {
            ContextCommon.hideKeyBoard(getActivity());
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setBackgroundTransference(View.VISIBLE);
            }
            categoryPopupWindow = new CategoryPopupWindow(getActivity(), listCategory, categorySelected);
            categoryPopupWindow.showAsDropDown(view, 0, 0, 1);
            categoryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).setBackgroundTransference(View.GONE);
                        ivArrowFeed.setImageResource(R.drawable.ic_arrow_down_white);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void callServiceGetListCategory() {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_CATEGORY_MENU, null) {
                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        CategoryResponseEntity categoryResponseEntity = ContextCommon.getGson(message, CategoryResponseEntity.class);
                        if (categoryResponseEntity != null && categoryResponseEntity.Success.equalsIgnoreCase("true") && categoryResponseEntity.getData() != null) {
                            listCategory = categoryResponseEntity.getData();
                        }
                        if (listCategory != null && !listCategory.isEmpty()) {
                            ivArrowFeed.setVisibility(View.VISIBLE);
                        } else {
                            ivArrowFeed.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
                @Override
                public void onError(String error) {
                    ivArrowFeed.setVisibility(View.INVISIBLE);
                    LogUtil.e(error);
                }
            };
        } catch (Exception e) {
            ivArrowFeed.setVisibility(View.INVISIBLE);
            MISACommon.handleException(e);
        }
    }

    //nút tab tin tức
    private View.OnClickListener newListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (MISACommon.getLicenseSubApp("QLC")) {
                    enableTabNew();
                    mViewPager.setCurrentItem(1);
                } else {
                    showNotifySubApp();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    //chức năng mic
    private View.OnClickListener voiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                if (ContextCommon.isHavePermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                    Intent intent = new Intent(getActivity(), AssistantManagerActivity.class);
                    startActivity(intent);
                } else {
                    if (ContextCommon.isShouldShowCustomDialogPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                        DialogPermission dialogPermission = DialogPermission.newInstance(getActivity(), getString(R.string.permission_micro));
                        dialogPermission.show(getFragmentManager());
                    } else {
                        ContextCommon.requestPermission(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, MainActivity.ASSISTANT_PERMISSION_REQUEST_CODE);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    //nút tìm kiếm
    private View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("input", "");
                intent.putExtra("IS_NEWFEED_SCREEN", true);
                startActivity(intent);
                edSearchBar.setText("");
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
    chuc nang tab feed
     */
    private void enableTabFeed() {
        try {
            tvFeed.setTextColor(getResources().getColor(R.color.white));
            tvNew.setTextColor(getResources().getColor(R.color.white_60));
            ivArrowFeed.setVisibility(View.VISIBLE);
            ivArrowNew.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /*
    chuc nang tab tin tuc
     */
    private void enableTabNew() {
        try {
            tvFeed.setTextColor(getResources().getColor(R.color.white_60));
            tvNew.setTextColor(getResources().getColor(R.color.white));
            ivArrowFeed.setVisibility(View.GONE);
            ivArrowNew.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    try {
                        switch (i) {
                            case 0:
                                enableTabFeed();
                                break;
                            case 1:
                                enableTabNew();
                                if (!MISACommon.getLicenseSubApp("QLC")) {
                                    showNotifySubApp();
                                } else {
                                    if (!isChooseNewsFirstTime) {
                                        isChooseNewsFirstTime = true;
                                        NewsFragment newsFragment = (NewsFragment) adapterViewPager.getItem(1);
                                        newsFragment.loadDataFirstTime();
                                    }
                                }
                                break;
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            tvFeed.setOnClickListener(feedListener);
            tvNew.setOnClickListener(newListener);
            ivVoice.setOnClickListener(voiceListener);
            ivSearch.setOnClickListener(searchListener);
            ivQuickAdd.setOnClickListener(quickAddListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void showNotifySubApp() {
        try {
            String msg = String.format(getString(R.string.sub_app_notice), getString(R.string.string_new), getString(R.string.sub_app_qlc));
            AlertDialogFragment alertDialog = new AlertDialogFragment(null, msg, getString(R.string.string_close), null, new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    mViewPager.setCurrentItem(0);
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

            alertDialog.show(getFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return NewTabFragment.class.getSimpleName();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initView(View parent) {
        try {
            EventBus.getDefault().register(this);
            listCategory = new ArrayList<>();
            rlFeed = parent.findViewById(R.id.rlFeed);
            tvFeed = parent.findViewById(R.id.tvFeed);
            tvNew = parent.findViewById(R.id.tvNew);
            ivArrowFeed = parent.findViewById(R.id.ivArrowFeed);
            ivArrowNew = parent.findViewById(R.id.ivArrowNew);
            ivVoice = parent.findViewById(R.id.ivVoice);
            ivSearch = parent.findViewById(R.id.ivSearch);
            ivQuickAdd = parent.findViewById(R.id.ivQuickAdd);
            mViewPager = parent.findViewById(R.id.vpPager);
            adapterViewPager = new NewsTabAdapter(getChildFragmentManager(), NewTabFragment.this);
            mViewPager.setAdapter(adapterViewPager);
            ivChat = parent.findViewById(R.id.ivChat);
            tvUnreadMessage = parent.findViewById(R.id.tvUnreadMessage);

            ivChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    startActivity(intent);
                }
            });
            initListener();
            callServiceGetListCategory();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tab_news;
    }

    @Override
    public void onBackPressed() {
        if (getFragmentManager().findFragmentByTag(NewCategoryFragment.class.getSimpleName()) != null) {
            getFragmentManager().popBackStack();
        } else {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).callParentOnBackPressed();
            }
        }
    }

    public void setViewPager(MISAViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void scrollToTop() {
        try {
            if (mViewPager.getCurrentItem() == 0) {
                NewsFeedFragment newsFeedFragment = (NewsFeedFragment) adapterViewPager.getItem(0);
                newsFeedFragment.scrollToTop();
            } else {
                NewsFragment newsFragment = (NewsFragment) adapterViewPager.getItem(1);
                newsFragment.scrollToTop();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(OnUpdateUnreadMessage onUpdateUnreadMessage) {
        try {
            setUnreadMessage(onUpdateUnreadMessage.getNumber());
        }catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    public void setUnreadMessage(int unreadMessage) {
        try {
            if (unreadMessage <= 0) {
                tvUnreadMessage.setVisibility(View.GONE);
            } else {
                tvUnreadMessage.setVisibility(View.VISIBLE);
                tvUnreadMessage.setText(String.valueOf(unreadMessage));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }
}
