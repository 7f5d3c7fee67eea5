/*
 * Shows a two-column grid of VR museum spots fetched from SpotApi. On each tap it opens the spot's
 * page, spends a limited non-VIP entry, or sends the user to recharge. Both fetch callbacks return
 * early when the host activity is gone or finishing, so no dialog or toast call reaches a closed
 * screen. setSpotListData depends on museumSpotAdapter, which initView creates. Scroll distance
 * and item taps are reported through DataReportUtil, and the status bar is styled on create and
 * again whenever the fragment is shown after being hidden.
 */
package com.dordanor.spot3d.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.dordanor.spot3d.R;
import com.dordanor.spot3d.api.SpotApi;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.engine.utils.DataReportUtil;
import com.dordanor.spot3d.engine.utils.PageNavigator;
import com.dordanor.spot3d.engine.utils.UmengEventUtils;
import com.dordanor.spot3d.entity.BaseResponse;
import com.dordanor.spot3d.entity.VrSoptData;
import com.dordanor.spot3d.net.ApiCallback;
import com.dordanor.spot3d.ui.adapter.InternalSpotAdapter;
import com.dordanor.spot3d.ui.base.BaseFragment;
import com.dordanor.spot3d.ui.base.BaseRecyclerAdapter;
import com.dordanor.spot3d.ui.components.LoadingDialog;
import com.dordanor.spot3d.ui.components.RecyclerViewAtViewPager;
import com.dordanor.spot3d.ui.components.ToastHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MuseumFragment extends BaseFragment {

    /**
     * Assigned by MuseumFragment_ViewBinding and set back to null when that binding is unbound.
     */
    @BindView(R.id.recyclerView)
    RecyclerViewAtViewPager recyclerView;

    private InternalSpotAdapter museumSpotAdapter;
    private String TAG = MuseumFragment.class.getName();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_museum;
    }

    @Override
    public void initData() {
        getMuseumSpot();
    }

    private void getMuseumSpot() {
        SpotApi.fetchVrSpots(6, new ApiCallback<List<VrSoptData>>() {

            @Override
            public void onRequestFailed() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Both outcomes dismiss the loading dialog before showing any toast, so a failed
                // request does not leave it on screen.
                LoadingDialog.dismiss();
                ToastHelper.getInstance(getContext()).showToastResId(R.string.error_net);
            }

            @Override
            public void onResult(BaseResponse<List<VrSoptData>> response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                LoadingDialog.dismiss();
                if (response.isSuccess()) {
                    List<VrSoptData> spotBeans = response.getData();
                    // A successful response with null or empty data is handled like a failure: it
                    // shows the bad-network toast and leaves the grid as it was.
                    if (spotBeans != null && spotBeans.size() > 0) {
                        setSpotListData(spotBeans);
                    } else {
                        ToastHelper.getInstance(getContext()).showToastResId(R.string.error_badnetwork);
                    }

                } else {
                    ToastHelper.getInstance(getContext()).showToastResId(R.string.error_badnetwork);
                }
            }
        });

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Two cells per row; with no span size lookup set, each spot takes one cell.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        museumSpotAdapter = new InternalSpotAdapter(getContext());
        recyclerView.setAdapter(museumSpotAdapter);
        museumSpotAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<VrSoptData>() {
            @Override
            public void onItemClick(BaseRecyclerAdapter<VrSoptData> adapter, VrSoptData item, int position) {
                //统计景点跳转
                UmengEventUtils.trackPageView("VR_Museum_" + item.getId());
                // Both trackers run before the VIP check, so taps that end on the recharge page
                // are counted as well.
                DataReportUtil.trackBtn("vr_museum_list", "view_street_view", item.getId()+"");
                // 会员
                if (AppPreferences.getInstance().isVip()) {
                    DataReportUtil.trackStreetViewSpot(item.getId()+"", "vr_museum_list");
                    // The VIP call differs from the non-VIP one below only in the fifth argument,
                    // which is false here and true there.
                    PageNavigator.openWebPage(getActivity(), item.getUrl(), item.getName(), item.getInterceptor_js(), false, false);
                } else {
                    //非会员
                    if (AppPreferences.getInstance().canEnterIn720()) {
                        //非会员但仍可进入，记录进入次数
                        AppPreferences.getInstance().setEnterIn720Time(AppPreferences.getInstance().getEnterIn720Time() + 1);
                        // The stored count is read and written back plus one before the page
                        // opens; for example, 2 becomes 3 for this entry.
                        DataReportUtil.trackStreetViewSpot(item.getId()+"", "vr_museum_list");
                        PageNavigator.openWebPage(getActivity(), item.getUrl(), item.getName(), item.getInterceptor_js(), true, false);
                    } else {
                        // Non-VIP users for whom canEnterIn720 is false go to recharge, tagged
                        // with vr_museum as the source.
                        PageNavigator.openRecharge(getActivity(), "vr_museum");
                    }
                }
            }
        });
        //添加滚动事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reports every scroll step's vertical delta together with the list height; dy is
                // positive when moving toward later items and can be 0 after a layout pass.
                DataReportUtil.trackSlide("vr_museum_list", dy, recyclerView.getHeight());
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar belongs to the host activity, so it is styled here and again in
        // onHiddenChanged whenever this fragment becomes visible.
        setDarkStatusBar();
    }

    private void setDarkStatusBar() {
        // fitsSystemWindows keeps content below the status bar, and the dark font keeps its icons
        // readable on the white background.
        ImmersionBar.with(getActivity())
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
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

    private void setSpotListData(List<VrSoptData> spotBeans) {
        // Appends to whatever the adapter already holds instead of replacing it.
        museumSpotAdapter.addAll(spotBeans);
    }
}
