/*
 * Shows the VR spots returned by SpotApi.fetchVrSpots for argument 1 in a two-column grid, and
 * reports taps and scrolls under "vr_china_list". initView builds the adapter and listeners, and
 * initData starts the request whose callback fills that adapter. A tap opens the spot's web page
 * for VIP users. Non-VIP users may open it while AppPreferences.canEnterIn720 allows, and each
 * such entry increments the stored count; otherwise they go to the recharge page. The status bar
 * is styled white with dark text on creation and whenever the fragment is shown again.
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

public class InternalFragment extends BaseFragment {


    /**
     * Set by InternalFragment_ViewBinding from the view with id recycler_view, and set back to
     * null by its unbind.
     */
    @BindView(R.id.recycler_view)
    RecyclerViewAtViewPager recyclerView;

    private String TAG = InternalFragment.class.getName();

    //当前界面adapter
    private InternalSpotAdapter internalSpotAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_spot;
    }

    @Override
    public void initData() {
        getInternalSpot();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Two columns with the default span size of one per item, so spots fill left then right,
        // row by row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        internalSpotAdapter = new InternalSpotAdapter(getContext());
        recyclerView.setAdapter(internalSpotAdapter);
        internalSpotAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<VrSoptData>() {
            @Override
            public void onItemClick(BaseRecyclerAdapter<VrSoptData> adapter, VrSoptData model, int position) {
                // The page view and the button report fire on every tap; trackStreetViewSpot below
                // fires only when a page actually opens.
                UmengEventUtils.trackPageView("VR_China_" + model.getId());
                DataReportUtil.trackBtn("vr_china_list", "view_street_view", model.getId() + "");
                // VIP users open the page without touching the entry count.
                if (AppPreferences.getInstance().isVip()) {
                    DataReportUtil.trackStreetViewSpot(model.getId() + "", "vr_inner_list");
                    PageNavigator.openWebPage(getActivity(), model.getUrl(), model.getName(), model.getInterceptor_js(), false, true);
                } else if (AppPreferences.getInstance().canEnterIn720()) {
                    // Reads the stored count and writes it back plus one, so 2 becomes 3. This
                    // happens before the page opens, so the entry counts even if the page is
                    // closed at once.
                    AppPreferences.getInstance().setEnterIn720Time(AppPreferences.getInstance().getEnterIn720Time() + 1);
                    DataReportUtil.trackStreetViewSpot(model.getId() + "", "vr_inner_list");
                    // The only difference from the VIP branch is the fifth argument, true here
                    // instead of false.
                    PageNavigator.openWebPage(getActivity(), model.getUrl(), model.getName(), model.getInterceptor_js(), true, true);
                } else {
                    // The recharge source here is "vr_museum", not the list name used in the
                    // reports above.
                    PageNavigator.openRecharge(getActivity(), "vr_museum");
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                DataReportUtil.trackSlide("vr_china_list", dy, recyclerView.getHeight());
            }
        });
    }

    private void getInternalSpot() {
        // The result is appended to the adapter through setSpotListData; nothing clears earlier
        // items.
        SpotApi.fetchVrSpots(1, new ApiCallback<List<VrSoptData>>() {

            @Override
            public void onResult(BaseResponse<List<VrSoptData>> response) {
                // Skips all UI work when the activity is gone or finishing by the time the answer
                // arrives.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                LoadingDialog.dismiss();
                // A non-success response, a null list or an empty list all fall through to the
                // no-spot toast; only a non-empty list reaches the adapter.
                if (response.isSuccess()) {
                    List<VrSoptData> spotList = response.getData();
                    if (spotList != null && spotList.size() > 0) {
                        setSpotListData(spotList);
                        return;
                    }
                }

                ToastHelper.getInstance(getContext()).showToastResId(R.string.no_spot_error);
            }

            @Override
            public void onRequestFailed() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                LoadingDialog.dismiss();
                ToastHelper.getInstance(getContext()).showToastResId(R.string.network_error);
            }
        });
    }


    private void setSpotListData(List<VrSoptData> spotList) {
        internalSpotAdapter.addAll(spotList);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
            // ImmersionBar settings sit on the activity, so they are reapplied whenever this
            // fragment is shown again.
            setDarkStatusBar();
        }
    }

    private void setDarkStatusBar() {
        ImmersionBar.with(getActivity())
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }
}
