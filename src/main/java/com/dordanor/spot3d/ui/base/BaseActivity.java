/*
 * Base for the app's screens: onCreate inflates the subclass layout, styles the status bar, binds
 * ButterKnife views and wires an optional toolbar. It then calls initView and initData, and
 * registers with the default EventBus last. A layout id of 0 stops onCreate right after the super
 * call, so nothing is bound or registered. onDestroy undoes the binding and the EventBus
 * registration, so isNeedEventBus must hold the same value at both points.
 */
package com.dordanor.spot3d.ui.base;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.dordanor.spot3d.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    public Unbinder unbinder;

    public Toolbar toolbar;

    public RelativeLayout toolBarBackLayout;
    public ImageView toolBarBackImage;
    public TextView toolBarTitle;

    public AppCompatActivity activity;

    /**
     * Read by registerEventBus at the end of onCreate, so a subclass must set it in a field
     * initializer, its constructor, initView or initData to be registered.
     */
    public boolean isNeedEventBus = false;
    public TextView toolbarRight;

    public BaseActivity(){
        activity = this;
    }

    //获取视图
    public abstract int getLayoutResId();

    //初始化视图
    public abstract void initView(@Nullable Bundle savedInstanceState);

    //初始化数据
    public abstract void initData();

    /**
     * Returns early when the layout has no R.id.toolbar. A layout that has one must also have
     * R.id.back_layout, because its click listener is set without a null check.
     */
    protected void initToolBar(){
        toolbar = findViewById(R.id.toolbar);
        if(toolbar == null)return;
        toolBarBackLayout = findViewById(R.id.back_layout);
        toolBarBackImage = findViewById(R.id.back_image);
        toolBarTitle = findViewById(R.id.toolbar_title);

        // Empties both titles and hides the built-in title, so only toolBarTitle shows text.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // Back taps go through onFinish, which subclasses may override in place of finish().
        toolBarBackLayout.setOnClickListener( v -> {
            onFinish();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResId = getLayoutResId();
        if(layoutResId==0)return;
        setContentView(layoutResId);
        setStatusImmersBar();
        unbinder = ButterKnife.bind(this);
        initToolBar();
        initView(savedInstanceState);
        initData();
        registerEventBus();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder!=null){
            unbinder.unbind();
        }
        unRegisterEventBus();
    }

    protected void onFinish(){
        finish();
    }

    protected void registerEventBus() {
        if(isNeedEventBus)
            EventBus.getDefault().register(this);
    }

    protected void unRegisterEventBus(){
        if(isNeedEventBus)
            EventBus.getDefault().unregister(this);
    }

    public void setStatusImmersBar(){
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.blackMaskColor)
                .init();

    }
}
