/*
 * Shows the VR spots returned by SpotApi.fetchVrSpots for argument 2 as a single-column list, and
 * reports taps and scrolls under the name "vr_foreign_list". initView creates the adapter and
 * attaches the click and scroll listeners. initData starts the request, and its callback hands the
 * spots to that adapter, so the adapter must exist before a response comes back. A tap opens the
 * spot's page for VIP users and the recharge page for everyone else.
 */
package com.dordanor.spot3d.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.dordanor.spot3d.ui.adapter.ExternalSpotAdapter;
import com.dordanor.spot3d.ui.base.BaseFragment;
import com.dordanor.spot3d.ui.base.BaseRecyclerAdapter;
import com.dordanor.spot3d.ui.components.LoadingDialog;
import com.dordanor.spot3d.ui.components.RecyclerViewAtViewPager;
import com.dordanor.spot3d.ui.components.ToastHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExternalFragment extends BaseFragment {

    /**
     * Set by ExternalFragment_ViewBinding from the view with id recycler_view, and set back to
     * null by its unbind.
     */
    @BindView(R.id.recycler_view)
    RecyclerViewAtViewPager recyclerView;

    private String TAG = ExternalFragment.class.getName();
    //当前界面adapter
    private ExternalSpotAdapter externalSpotAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_spot;
    }

    @Override
    public void initData() {
        getExternalSpot();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        externalSpotAdapter = new ExternalSpotAdapter(getContext(), true);
        recyclerView.setAdapter(externalSpotAdapter);
        externalSpotAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<VrSoptData>() {
            @Override
            public void onItemClick(BaseRecyclerAdapter<VrSoptData> adapter, VrSoptData model, int position) {
                // The list name is joined to the spot id with no separator, so id 15 gives
                // "vr_foreign_list15". The same key is the page-view name for VIP users and the
                // source passed to the recharge page for everyone else.
                String page = "vr_foreign_list" + model.getId();
                // All three reports run on every tap, before the VIP check, so taps that end on
                // the recharge page are counted too.
                DataReportUtil.trackBtn("vr_foreign_list", "view_street_view", model.getId() + "");
                DataReportUtil.trackBtnSpot("view_street_view", "vr_foreign_list", model.getId() + "");
                DataReportUtil.trackStreetViewSpot(model.getId() + "", "vr_foreign_list");
                // The VIP flag is read from AppPreferences at tap time; MineFragment rewrites it
                // after each user info request.
                if (AppPreferences.getInstance().isVip()) {
                    UmengEventUtils.trackPageView(page);
                    PageNavigator.openWebLimited(getActivity(), model.getUrl(),
                            model.getName(), model.getInterceptor_js(), false);
                } else {
                    PageNavigator.openRecharge(getActivity(), page);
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
                // Runs on every scroll step, reporting the vertical delta (positive toward later
                // items, negative back) together with the list's current height.
                DataReportUtil.trackSlide("vr_foreign_list", dy, recyclerView.getHeight());
            }
        });
    }

    /**
     * The spots go to the adapter's addAll, so they are added to whatever it already holds;
     * nothing here clears the list first.
     */
    private void getExternalSpot() {
        SpotApi.fetchVrSpots(2, new ApiCallback<List<VrSoptData>>() {

            @Override
            public void onResult(BaseResponse<List<VrSoptData>> response) {
                // The response can arrive after the activity is gone or finishing; returning here
                // skips the dialog, the adapter and the toast.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                LoadingDialog.dismiss();
                // Only a successful response with a non-empty list fills the adapter; failure, a
                // null list and an empty list all end at the same no-spot toast.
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
                // On a failed request the list keeps its current contents and only the network
                // error toast appears.
                ToastHelper.getInstance(getContext()).showToastResId(R.string.network_error);
            }
        });
    }

    private void setSpotListData(List<VrSoptData> spotList) {
        externalSpotAdapter.addAll(spotList);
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
            // ImmersionBar is built on the activity, so these status bar settings are reapplied
            // whenever this fragment becomes visible again after being hidden.
            setDarkStatusBar();
        }
    }

    private void setDarkStatusBar() {
        // Needs an attached activity; fitsSystemWindows keeps the content below the status bar,
        // which gets a white background with dark text.
        ImmersionBar.with(getActivity())
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }
}
