/*
 * Runs the first-launch introduction: four static GuideBean pages feed a GuideAdapter in a
 * ViewPager2. Each page change reports a page-view event, moves the selected dot and shows the
 * launch button on the last page. The skip button, the launch button and the adapter's skip
 * callback all lead to goMainActivity, which clears the first-enter flag, starts MainActivity and
 * finishes. Back and home key presses are consumed while this screen is showing.
 */
package com.dordanor.spot3d.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.engine.utils.DataReportUtil;
import com.dordanor.spot3d.entity.GuideBean;
import com.dordanor.spot3d.ui.adapter.GuideAdapter;
import com.dordanor.spot3d.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements GuideAdapter.OnSkipClickListener {

    @BindView(R.id.view_pager2)
    ViewPager2 viewPager2;
    @BindView(R.id.btn_skip)
    View btnSkip;
    @BindView(R.id.dot_view1)
    View dotView1;
    @BindView(R.id.dot_view2)
    View dotView2;
    @BindView(R.id.dot_view3)
    View dotView3;
    @BindView(R.id.dot_view4)
    View dotView4;
    @BindView(R.id.adContainer)
    FrameLayout adContainer;
    @BindView(R.id.tv_launch_now)
    TextView tvLaunchNow;
    private List<View> dotList = new ArrayList<>();
    /**
     * Static and filled once by the initializer below, so every instance shares the same four
     * pages. The entries line up by index with the four dot views and with the position 3 check in
     * onPageSelected.
     */
    private static List<GuideBean> imgList = new ArrayList<>();
    private Handler handler = new Handler();

    static {
        GuideBean bean1 = new GuideBean(0, R.drawable.guide_1, R.drawable.guide_1_1, "无限制缩放", "自由缩放地图，连车辆都能看清");
        GuideBean bean2 = new GuideBean(0, R.drawable.guide_2, R.drawable.guide_2_1, "最新VR科技", "无需设备，带你体验国内美景");
        GuideBean bean3 = new GuideBean(0, R.drawable.guide_3, R.drawable.guide_3_1, "3D街景地图", "足不出户，领略国外美景");
        GuideBean bean4 = new GuideBean(0, R.drawable.guide_4, R.drawable.guide_4_1, "历史影像", "带你随时回忆故乡的街道");
        imgList.add(bean1);
        imgList.add(bean2);
        imgList.add(bean3);
        imgList.add(bean4);
    }

    /**
     * Marks first entry as done before leaving, then finishes, so this screen is removed from the
     * back stack behind MainActivity.
     */
    private void goMainActivity() {
        AppPreferences.getInstance().setFirstEnter(false);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @OnClick(R.id.tv_launch_now)
    public void clickLaunchSkip() {
        goMainActivity();
    }

    @OnClick(R.id.btn_skip)
    public void clickSkip() {
        goMainActivity();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        // The adapter is filled and given this activity as its skip listener before it is attached
        // to the pager.
        GuideAdapter adapter = new GuideAdapter(this);
        adapter.addAll(imgList);
        adapter.setOnGuideClickListener(this);
        viewPager2.setAdapter(adapter);

        // Dot order matches page order: index i in dotList is highlighted when page i is selected.
        dotList.add(dotView1);
        dotList.add(dotView2);
        dotList.add(dotView3);
        dotList.add(dotView4);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                switch (position) {
                    case 0:
                        DataReportUtil.trackPage("introductory_1&&引导页1");
                        break;
                    case 1:
                        DataReportUtil.trackPage("introductory_2&&引导页2");
                        break;
                    case 2:
                        DataReportUtil.trackPage("introductory_3&&引导页3");
                        break;
                    case 3:
                        DataReportUtil.trackPage("introductory_4&&引导页4");
                        break;
                }
                // Position 3 is the last of the four pages, so the launch button appears only
                // there; for example, swiping from page 3 back to page 2 hides it again.
                if (position == 3) {
                    tvLaunchNow.setVisibility(View.VISIBLE);
                } else {
                    tvLaunchNow.setVisibility(View.GONE);
                }
                // Every dot is reset on each change, so exactly one dot, the one at the selected
                // position, carries the selected drawable.
                for (int i = 0; i < dotList.size(); i++) {
                    if (i == position) {
                        dotList.get(i).setBackgroundResource(R.drawable.guide_selected_dot);
                    } else {
                        dotList.get(i).setBackgroundResource(R.drawable.guide_unselected_dot);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home presses, so the guide can be left only through the
        // skip or launch paths.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSkipClick() {
        goMainActivity();
    }

    public void onNextClick(int position) {

    }
}
