/*
 * Hosts three tab pages, inland street view, museum and foreign street view, in a ViewPager2 with
 * swiping turned off, so pages change only through the TabLayout. initFragment fills titles and
 * fragments in matching order and attaches a TabLayoutMediator. It then gives each tab a custom
 * TextView whose colour, weight and underline mark the selected tab. The third tab intercepts
 * touches to send non-VIP users to recharge, and every page change is reported to the tracking
 * utilities. The fragment registers with EventBus on create and unregisters on destroy.
 */
package com.dordanor.spot3d.ui.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.dordanor.spot3d.R;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.core.Event;
import com.dordanor.spot3d.engine.utils.DataReportUtil;
import com.dordanor.spot3d.engine.utils.LogUtils;
import com.dordanor.spot3d.engine.utils.PageNavigator;
import com.dordanor.spot3d.engine.utils.UmengEventUtils;
import com.dordanor.spot3d.ui.adapter.FragmentPagerAdapter;
import com.dordanor.spot3d.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VRFragment extends BaseFragment {

    /**
     * An index here, in mTitles and in the pager must refer to the same page; tab styling, the tab
     * 2 guard and the page callback all depend on that order.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private String TAG = "VRFragment";
    TabLayoutMediator tabLayoutMediator;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;

    BridgeWebView webView;
    private boolean isAttach = false;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_vr;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initFragment();
    }

    private void createCustomTabView(final int i) {
        // getTabAt returns null for an index with no tab, so this must run after the mediator has
        // attached and created one tab per page.
        TabLayout.Tab tabAt = tabLayout.getTabAt(i );

        TextView textView = new TextView(getContext());
        textView.setText(mTitles.get(i));
        textView.setGravity(Gravity.CENTER);
        // Custom views are added only after the mediator has populated and selected the tabs, so
        // the selection listener cannot style the first tab; it is styled here to match the
        // selected look.
        if (i == 0) {
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.textGreen));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // setCompoundDrawables draws a drawable only within its bounds, so without setBounds
            // the underline would not appear.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_underline);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, null, drawable);
        }else {
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.textGray));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // Every tab other than 0 starts with the unselected look and no underline.
            textView.setCompoundDrawables(null, null, null, null);
        }

        tabAt.setCustomView(textView);
        // Tab 2 is gated. For non-VIP users, consuming ACTION_DOWN blocks selection and opens
        // recharge instead. The button event is tracked once per touch, on press.
        if ( i == 2 ) {
            tabAt.view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        DataReportUtil.trackBtn("vr_china_list", "vr_foreign_list");
                        if (!AppPreferences.getInstance().isVip()) {
                            PageNavigator.openRecharge(getActivity(), "vr_foreign_list");
                            return true;
                        }
                    }
                    // VIP users and every later action fall through to false, so the tab view
                    // still handles the touch and selects its page.
                    return false;
                }
            });
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus.register throws for a class that has no @Subscribe method, and onMessageEvent
        // below supplies one; the unregister in onDestroy matches this call.
        EventBus.getDefault().register(this);
        setDarkStatusBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setDarkStatusBar();
        }
    }

    /**
     * Delivered on the main thread; the body ignores the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {

    }

    /**
     * The status bar belongs to the host activity, so it is restyled here on create and each time
     * this fragment is shown again.
     */
    private void setDarkStatusBar() {
        ImmersionBar.with(getActivity())
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Titles and fragments are added in the same order, which fixes positions 0 to 2 for the tabs
     * and the pages.
     */
    private void initFragment() {
        mTitles.add(getString(R.string.inland_street_view));
        mTitles.add(getString(R.string.museum));
        mTitles.add(getString(R.string.foreign_street_view));


        mFragments.add(new InternalFragment());
        mFragments.add(new MuseumFragment());
        mFragments.add(new ExternalFragment());

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(this, mFragments);


        viewPager2.setAdapter(adapter);

        // With swiping off, the pager cannot be dragged to page 2 past that tab's touch guard.
        viewPager2.setUserInputEnabled(false);

        //自定义选中与未选中标签的样式
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs that have no custom TextView yet return null here and are skipped.
                Object view = tab.getCustomView();
                if ( view != null && view instanceof  TextView ) {
                    LogUtils.debug("teddy" , "onTabSelected");
                    // The same style as the initial one of tab 0, bold included.
                    TextView textView = (TextView) view;
                    textView.setTextSize(16);
                    textView.setTextColor(getResources().getColor(R.color.textGreen));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_underline);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, null, null, drawable);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Object view = tab.getCustomView();
                if ( view != null && view instanceof  TextView ) {
                    LogUtils.debug("teddy" , "onTabUnselected");
                    TextView textView = (TextView) view;
                    textView.setTextSize(16);
                    textView.setTextColor(getResources().getColor(R.color.textGray));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The configure lambda leaves each tab empty because its text comes from the custom
        // TextView set just after.
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
        });
        // attach creates one tab per adapter page; createCustomTabView below looks those tabs up
        // by index, so it must follow this call.
        tabLayoutMediator.attach();
        isAttach = true;

        for (int i = 0; i < mTitles.size(); i++) {
            createCustomTabView(i);
        }
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Position 2 is the foreign page and 1 is the museum page by the order above.
                if (position == 2) {
                    UmengEventUtils.trackButtonTap("VR_foreign");
                    DataReportUtil.trackPage("vr_foreign_list&&VR-国外街景列表");
                    super.onPageSelected(position);
                } else if (position == 1) {
                    UmengEventUtils.trackButtonTap("VR_museum");
                    DataReportUtil.trackPage("vr_museum_list&&VR-博物馆列表");
                    super.onPageSelected(position);
                } else {
                    UmengEventUtils.trackButtonTap("VR_China");
                    DataReportUtil.trackPage("vr_china_list&&VR-国内街景列表");
                    super.onPageSelected(position);
                }
            }
        });
    }
}
