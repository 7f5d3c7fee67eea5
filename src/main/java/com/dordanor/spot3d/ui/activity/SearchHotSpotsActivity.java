/*
 * initView sets up two lists that share the screen, and showResults keeps exactly one of them
 * visible. initData fills the spots list once from the nearby request, while search replaces the
 * result list on each query. A result click posts its location and closes the screen. A spot click
 * goes through openSpot, which picks the URL and checks VIP status and the search quota before
 * opening the web page.
 */
package com.dordanor.spot3d.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.api.SpotApi;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.core.Event;
import com.dordanor.spot3d.engine.utils.KeyboardUtil;
import com.dordanor.spot3d.engine.utils.PageNavigator;
import com.dordanor.spot3d.entity.BaseResponse;
import com.dordanor.spot3d.entity.SpotBean;
import com.dordanor.spot3d.entity.SpotSearchResult;
import com.dordanor.spot3d.net.ApiCallback;
import com.dordanor.spot3d.ui.adapter.SearchSpotsAdapter;
import com.dordanor.spot3d.ui.adapter.SearchSpotsSingleImageAdapter;
import com.dordanor.spot3d.ui.adapter.SpotSearchResultAdapter;
import com.dordanor.spot3d.ui.base.BaseActivity;
import com.dordanor.spot3d.ui.base.BaseRecyclerAdapter;
import com.dordanor.spot3d.ui.components.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Hometown search. Before a search it lists the spots others look at (their street view goes
 * through the search quota for non-VIP users); a search lists places by keyword, and picking one
 * sends its location to the map (event 106) and closes. An empty keyword goes back to the spots.
 */
public class SearchHotSpotsActivity extends BaseActivity {

    private EditText etSearch;
    private RecyclerView rvSearchResult;
    private RecyclerView rvSearchSpots;

    private SpotSearchResultAdapter resultAdapter;
    private BaseRecyclerAdapter<SpotBean> spotsAdapter;

    /**
     * Starts the screen without extras; it needs no input.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SearchHotSpotsActivity.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_hot_spots;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        toolBarTitle.setText(R.string.search);
        etSearch = findViewById(R.id.et_search);
        rvSearchResult = findViewById(R.id.rv_search_result);
        rvSearchSpots = findViewById(R.id.rv_search_spots);

        resultAdapter = new SpotSearchResultAdapter(this);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResult.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener((adapter, item, position) -> {
            EventBus.getDefault().post(new Event(106, item.getLocation()));
            finish();
        });

        // The two list styles are the A/B package groups: all images, or the first one only.
        spotsAdapter = "A".equals(AppPreferences.getInstance().getPackageType())
                ? new SearchSpotsAdapter(this) : new SearchSpotsSingleImageAdapter(this);
        rvSearchSpots.setLayoutManager(new LinearLayoutManager(this));
        rvSearchSpots.setAdapter(spotsAdapter);
        // Spot clicks go through openSpot's VIP and quota checks rather than opening the page
        // directly.
        spotsAdapter.setOnItemClickListener((adapter, item, position) -> openSpot(item));

        findViewById(R.id.tv_search_btn).setOnClickListener(v -> search());
        // The keyboard's search action runs the same search as the button. Returning true consumes
        // it; any other action falls through to default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    @Override
    public void initData() {
        // Filled once when the screen opens. A failed request or an unsuccessful response leaves
        // the list empty and shows no message.
        SpotApi.fetchNearbySpots(new ApiCallback<List<SpotBean>>() {
            @Override
            public void onResult(BaseResponse<List<SpotBean>> result) {
                if (result.isSuccess() && result.getData() != null) {
                    spotsAdapter.addAll(result.getData());
                }
            }

            @Override
            public void onRequestFailed() {
            }
        });
    }

    private void search() {
        // Trimmed, so a keyword of only spaces counts as empty and brings back the spots list
        // instead of searching.
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showResults(false);
            return;
        }
        // The keyboard is hidden only when a real search goes out.
        KeyboardUtil.hideKeyboard(this);
        SpotApi.searchSpots(1, keyword, new ApiCallback<List<SpotSearchResult>>() {
            @Override
            public void onResult(BaseResponse<List<SpotSearchResult>> result) {
                // The response can arrive after the screen has started closing; in that case the
                // views are left alone.
                if (isFinishing()) {
                    return;
                }
                // Cleared first, so a failed or empty search also drops the previous hits. The
                // result list keeps whatever visibility it had, with a toast instead of rows.
                resultAdapter.clear();
                List<SpotSearchResult> list = result.getData();
                if (result.isSuccess() && list != null && !list.isEmpty()) {
                    resultAdapter.addAll(list);
                    showResults(true);
                } else {
                    ToastHelper.getInstance(SearchHotSpotsActivity.this).showToastResId(R.string.no_spot_error);
                }
            }

            @Override
            public void onRequestFailed() {
                if (!isFinishing()) {
                    ToastHelper.getInstance(SearchHotSpotsActivity.this).showToastResId(R.string.network_error);
                }
            }
        });
    }

    /**
     * true shows the search results and hides the spots; false does the opposite.
     */
    private void showResults(boolean show) {
        rvSearchResult.setVisibility(show ? View.VISIBLE : View.GONE);
        rvSearchSpots.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /** The same rule as the map's spot lists, on the search quota. */
    private void openSpot(SpotBean item) {
        // The coordinate-built street view URL is only the fallback; a non-empty spot URL replaces
        // it.
        String url = PageNavigator.buildStreetViewUrl(item.getLat(), item.getLng());
        if (!TextUtils.isEmpty(item.getUrl())) {
            url = item.getUrl();
        }
        // A VIP opens the page with the last flag false. Otherwise, while canEnterSearchStreet
        // allows it, the counter goes up by one and the page opens with the flag true. Once the
        // quota refuses, the recharge page opens, tagged search_hometown.
        if (AppPreferences.getInstance().isVip()) {
            PageNavigator.openWebLimited(this, url, "高清街景", item.getInterceptor_js(), false);
        } else if (AppPreferences.getInstance().canEnterSearchStreet()) {
            // Counted before the page opens, so each visit uses quota even if the user leaves it
            // at once.
            AppPreferences.getInstance().setSearchStreetTime(AppPreferences.getInstance().getSearchStreetTime() + 1);
            PageNavigator.openWebLimited(this, url, "高清街景", item.getInterceptor_js(), true);
        } else {
            PageNavigator.openRecharge(this, "search_hometown");
        }
    }
}
