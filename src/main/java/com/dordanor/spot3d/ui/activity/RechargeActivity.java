/*
 * Shows the VIP purchase screen: it loads a product grid from the server, lets the user pick one
 * and pays for it through the WeChat SDK. Paying follows a fixed chain: the pay click fetches user
 * info, an already-VIP dialog may appear, then the order is created and a PayReq is sent through
 * msgApi. An Event with code 104 from EventBus starts polling the order through the Handler, and
 * state 4 shows the success dialog. selectProductId and selectProductPrice are shared by the list
 * load, item clicks and the order request, and order_no links the order to the polls. Back presses
 * show a retain dialog first, and time spent on the page is reported in onDestroy.
 */
package com.dordanor.spot3d.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dordanor.ascribelib.EventReporter;
import com.dordanor.spot3d.R;
import com.dordanor.spot3d.api.PayApi;
import com.dordanor.spot3d.api.UserApi;
import com.dordanor.spot3d.network.JsonRequestBuilder;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.core.Event;
import com.dordanor.spot3d.engine.utils.DataReportUtil;
import com.dordanor.spot3d.engine.utils.LogUtils;
import com.dordanor.spot3d.engine.utils.TimeUtils;
import com.dordanor.spot3d.engine.utils.UmengEventUtils;
import com.dordanor.spot3d.entity.BaseResponse;
import com.dordanor.spot3d.entity.OrderData;
import com.dordanor.spot3d.entity.OrderInfo;
import com.dordanor.spot3d.entity.PayData;
import com.dordanor.spot3d.entity.PayResult;
import com.dordanor.spot3d.entity.ProductsBean;
import com.dordanor.spot3d.entity.UserData;
import com.dordanor.spot3d.net.ApiCallback;
import com.dordanor.spot3d.ui.adapter.RechargeAdapter;
import com.dordanor.spot3d.ui.base.BaseActivity;
import com.dordanor.spot3d.ui.base.BaseRecyclerAdapter;
import com.dordanor.spot3d.ui.components.CountDownTimerView;
import com.dordanor.spot3d.ui.components.HasVipDialog;
import com.dordanor.spot3d.ui.components.LoadingDialog;
import com.dordanor.spot3d.ui.components.RetainDialog;
import com.dordanor.spot3d.ui.components.SuccessDialog;
import com.dordanor.spot3d.ui.components.ToastHelper;
import com.lzj.gallery.library.views.BannerViewPager;
import com.reyun.tracking.sdk.Tracking;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives item clicks from the product grid, so the activity itself is the adapter's click
 * listener.
 */
public class RechargeActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener<ProductsBean> {

    @BindView(R.id.ll_content_layout)
    LinearLayout llContentLayout;

    @BindView(R.id.ll_countdown_root)
    LinearLayout llCountdownRoot;

    @BindView(R.id.tv_countdown_1)
    TextView tvCountDown1;

    @BindView(R.id.tv_countdown)
    CountDownTimerView tvCountDown;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.tv_pay_btn_price)
    TextView tv_pay_btn_price;

    @BindView(R.id.tv_recharge_confirm)
    TextView tvRechargeConfirm;

    @BindView(R.id.banner)
    BannerViewPager banner;

    /**
     * Created lazily on first use and reused for later shows.
     */
    private RetainDialog colseDialog;
    private RechargeAdapter rechargeAdapter;
    /**
     * order_no is written when an order is created and read by each status poll. The source tags
     * are replaced by intent extras in initView and become null when an extra is absent.
     */
    private String order_no, fromTag = "", fromTagV2 = "";
    /**
     * mPayment is sent as "payment" in the order request. currentQueryCount counts poll responses
     * and is checked against maxQueryCount.
     */
    private int mPayment = 2, maxQueryCount = 10, currentQueryCount;
    /**
     * Becomes true once the retain dialog has been shown; after that, back or the toolbar arrow
     * closes the page.
     */
    private boolean isCloseShowed = false;
    /**
     * stadyTime holds only the latest resume-to-pause span, not a total.
     */
    private long resumeTime = 0, pauseTime = 0, stadyTime = 0, enterTime = 0;
    private IWXAPI msgApi;
    private int selectProductId;
    private String selectProductPrice, contentName;
    private boolean isSuccess;
    private static final int CODE_ALI_PAY = 10001, CODE_QUERY_PAY_STATUS = 10002, CODE_DELAY_SHOW_SUCCESS = 10003;
    /**
     * Created at field initialisation on the main thread, so its messages run on the main looper:
     * poll retries and the delayed success step.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_QUERY_PAY_STATUS:
                    queryPayStatus();
                    break;
                case CODE_DELAY_SHOW_SUCCESS:
                    // obj is the PayResult handed over by queryPayStatus when the state is 4.
                    PayResult payResult = (PayResult) msg.obj;
                    doSomethingAfterSuccess(payResult);
                    break;
            }
        }
    };

    /**
     * Final step of a paid order: it dismisses the loading dialog left open by polling, reports
     * the purchase and shows the success dialog.
     */
    private void doSomethingAfterSuccess(PayResult result) {
        LoadingDialog.dismiss();
        isSuccess = true;
        EventBus.getDefault().post(new Event(102));
        UmengEventUtils.trackRechargeSuccess(fromTag, selectProductPrice);
        EventReporter.getInstance().reportOrder(AppPreferences.getInstance().getUserId(), selectProductPrice, result.getOrder_no());
        // If selectProductPrice is not a plain integer, for example "9.9", parseInt throws and
        // both reports are skipped. The catch lets the success dialog still appear.
        try {
            DataReportUtil.trackPurchaseSuccess(selectProductId + "", Integer.parseInt(selectProductPrice), fromTag);
            Tracking.setPayment(result.getOrder_no(), "weixinpay", "CNY", Integer.parseInt(selectProductPrice));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SuccessDialog successDialog = new SuccessDialog(this);
        // Confirming returns result code 20001 to the caller and closes the page.
        successDialog.setOnConfirmListener(() -> {
            setResult(20001);
            finish();
        });
        successDialog.show();
        // The VIP flag is stored locally once success is shown, with no further server check.
        AppPreferences.getInstance().setVip(true);
        EventBus.getDefault().post(new Event(105));
    }

    @Override
    public void initData() {
        // Kept invisible until a successful product load makes it visible.
        llContentLayout.setVisibility(View.INVISIBLE);
        getProductsList();
    }

    /**
     * 点击支付按钮
     */
    @OnClick(R.id.resume_layout)
    public void clickPayLayout() {
        // -1 means no product is selected. A product flagged in extra.selected is preselected when
        // the list loads.
        int clickPosition = rechargeAdapter.getClickPosition();
        if (clickPosition == -1) {
            ToastHelper.getInstance(this).showToastText(getString(R.string.choice_payment_product));
            return;
        }
        DataReportUtil.trackPurchase(selectProductId + "", selectProductPrice, fromTag);
        // User info is fetched fresh so VIP status is checked before any order is created.
        getMeInfo();
    }

    private void getMeInfo() {
        JsonRequestBuilder builder = new JsonRequestBuilder();
        builder.put("token", AppPreferences.getInstance().getUserToken());
        UserApi.fetchUserInfo(builder.build(), new ApiCallback<UserData>() {
            @Override
            public void onResult(BaseResponse<UserData> response) {
                // Guards against the response arriving after the page started finishing.
                if (RechargeActivity.this == null || RechargeActivity.this.isFinishing()) {
                    return;
                }
                UserData data = response.getData();
                if (data != null && data.getUser() != null) {
                    AppPreferences.getInstance().setUserId(data.getUser().getId() + "");
                    // A non-empty vipExpireAt shows HasVipDialog. Its confirm button still
                    // continues to doStartPay, so payment is only paused, not blocked.
                    if (!TextUtils.isEmpty(data.getUser().getVipExpireAt())) {
                        showHasVipDialog();
                    } else {
                        doStartPay();
                    }
                } else {
                    ToastHelper.getInstance(getApplicationContext()).showToastResId(R.string.request_error);
                }
            }

            @Override
            public void onRequestFailed() {
                ToastHelper.getInstance(getApplicationContext()).showToastResId(R.string.request_error);
            }
        });
    }

    /**
     * Reports the purchase intent, then creates the order.
     */
    private void doStartPay() {
        EventReporter.getInstance().reportPurchase(AppPreferences.getInstance().getUserId(), selectProductPrice);
        UmengEventUtils.trackVipClick(fromTag, "all");
        getPreOrderInfo();
    }

    private void showHasVipDialog() {
        HasVipDialog hasVipDialog = new HasVipDialog(this);
        hasVipDialog.setOnConfirmListener(new HasVipDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                doStartPay();
            }
        });
        hasVipDialog.show();
    }

    /**
     * 获取产品列表
     */
    private void getProductsList() {
        JsonRequestBuilder builder = new JsonRequestBuilder();
        builder.put("token", AppPreferences.getInstance().getUserToken());
        PayApi.fetchProducts(builder.build(), new ApiCallback<PayData>() {
            @Override
            public void onRequestFailed() {

            }

            @Override
            public void onResult(BaseResponse<PayData> response) {
                // A failed response or null data leaves the content layout invisible.
                if (response.isSuccess()) {
                    PayData payData = response.getData();
                    if (payData != null) {
                        // The bound views are null once the page is destroyed, so a late response
                        // stops here.
                        if (llContentLayout == null) {
                            return;
                        }
                        llContentLayout.setVisibility(View.VISIBLE);
                        List<ProductsBean> list = payData.getProducts();
                        if (list != null && list.size() > 0) {
                            recyclerView.setNestedScrollingEnabled(false);
                            // The column count is the list size capped at 3. Two products give 2
                            // columns; five give 3 columns over two rows.
                            recyclerView.setLayoutManager(new GridLayoutManager(RechargeActivity.this, list.size() > 2 ? 3 : list.size()));
                            rechargeAdapter = new RechargeAdapter(RechargeActivity.this);
                            rechargeAdapter.setOnItemClickListener(RechargeActivity.this);
                            recyclerView.setAdapter(rechargeAdapter);
                            for (int i = 0; i < list.size(); i++) {
                                ProductsBean bean = list.get(i);
                                // Each discounted product with an end time sets the countdown, so
                                // the last such product wins. If the first ends in the future and
                                // the second has already ended, the countdown is hidden.
                                if (!TextUtils.isEmpty(bean.getDiscount()) && bean.getTime_end() != 0) {
                                    long seconds = TimeUtils.secondsUntil(bean.getTime_end());
                                    if (seconds > 0) {
                                        llCountdownRoot.setVisibility(View.VISIBLE);
                                        tvCountDown.setTotalSeconds((int) seconds);
                                        tvCountDown.start();
                                    } else {
                                        llCountdownRoot.setVisibility(View.GONE);
                                    }
                                }
                                // Products without a non-empty extra.selected are skipped. If
                                // several are marked, the last one ends up preselected.
                                if (bean.getExtra() == null || TextUtils.isEmpty(bean.getExtra().getSelected())) {
                                    continue;
                                }
                                rechargeAdapter.setClickPosition(i);
                                contentName = bean.getName();
                                selectProductId = bean.getId();
                                selectProductPrice = String.valueOf(bean.getActual_price());
                                tv_pay_btn_price.setText(bean.getActual_price() + "");
                            }
                            // Items are added after the loop, so the click position is already set
                            // when the grid first draws.
                            rechargeAdapter.addAll(list);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取预支付订单信息
     */
    private void getPreOrderInfo() {
        // The loading dialog stays up until the order callback dismisses it.
        LoadingDialog.show(this);
        JsonRequestBuilder builder = new JsonRequestBuilder();
        builder.put("payment", mPayment);
        builder.put("product_id", selectProductId);
        builder.put("token", AppPreferences.getInstance().getUserToken());
        PayApi.createOrder(builder.build(), new ApiCallback<OrderData>() {
            @Override
            public void onRequestFailed() {
                if (isFinishing()) return;
                LoadingDialog.dismiss();
                ToastHelper.getInstance(getApplicationContext()).showToastResId(R.string.request_error);
            }

            @Override
            public void onResult(BaseResponse<OrderData> response) {
                if (isFinishing()) return;
                LoadingDialog.dismiss();
                OrderData data = response.getData();
                if (data != null) {
                    // Saved so that queryPayStatus can ask about this order.
                    order_no = data.getOrder_no();
                    OrderInfo info = data.getOrder_info();
                    // With no order_info, the loading dialog is gone and nothing more happens,
                    // with no toast.
                    if (info != null) {
                        sendWechatPay(info);
                    }
                } else {
                    ToastHelper.getInstance(getApplicationContext()).showToastResId(R.string.request_error);
                }
            }
        });
    }

    /**
     * 查询支付结果
     */
    private void queryPayStatus() {
        // Runs first when an Event with code 104 arrives, then again from the Handler for each
        // retry.
        LoadingDialog.show(this);
        JsonRequestBuilder builder = new JsonRequestBuilder();
        builder.put("order_no", order_no);
        builder.put("token", AppPreferences.getInstance().getUserToken());
        PayApi.queryPayResult(builder.build(), new ApiCallback<PayResult>() {
            @Override
            public void onRequestFailed() {
                if (isFinishing()) return;
                LoadingDialog.dismiss();
                ToastHelper.getInstance(getApplicationContext()).showToastResId(R.string.pay_fail);
            }

            @Override
            public void onResult(BaseResponse<PayResult> response) {
                if (isFinishing()) return;
                // Only responses that arrive are counted. A failed request ends polling at once
                // with a pay-fail toast.
                currentQueryCount++;
                PayResult payResult = response.getData();
                if (payResult != null) {
                    // State 4 takes the success path after a 3000 ms delay. The loading dialog
                    // stays open until doSomethingAfterSuccess dismisses it.
                    if (payResult.getState() == 4) {
                        //支付成功
                        Message message = new Message();
                        message.what = CODE_DELAY_SHOW_SUCCESS;
                        message.obj = payResult;
                        handler.sendMessageDelayed(message, 3000);
                    } else {
                        // Any other state retries after 1000 ms. With maxQueryCount 10, the tenth
                        // non-4 response stops polling and shows the failure toast.
                        if (currentQueryCount < maxQueryCount) {
                            //继续查询
                            handler.sendEmptyMessageDelayed(CODE_QUERY_PAY_STATUS, 1000);
                        } else {
                            //查询结束
                            LoadingDialog.dismiss();
                            ToastHelper.getInstance(getApplicationContext()).showToastResId(R.string.pay_fail);
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the server-signed payment fields into a WeChat PayReq. packageValue is the fixed
     * value the SDK expects for app payments.
     */
    private void sendWechatPay(OrderInfo info) {
        PayReq req = new PayReq();
        req.appId = info.appid;//微信支付分配的账号ID
        req.partnerId = info.mch_id;//微信支付分配的商户号
        req.prepayId = info.prepay_id;//预支付订单号
        req.packageValue = "Sign=WXPay";
        req.nonceStr = info.nonce_str;
        req.timeStamp = info.time_stamp;
        req.sign = info.sign;
        // sendReq returns false when the request cannot be handed to WeChat. The payment result
        // does not come back here; polling starts when an Event with code 104 is received.
        if (!msgApi.sendReq(req)) {
            ToastHelper.getInstance(this).showToastText("微信支付拉取失败");
        } else {
            UmengEventUtils.trackVipClick(fromTag, "purchase_open");
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        isNeedEventBus = true;
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarView(R.id.status_bar_view)
                .transparentStatusBar()
                .keyboardEnable(true)
                .statusBarDarkFont(false, 0.2f)
                .init();
        DataReportUtil.trackPage("vip_charge&&充值页面");
        // msgApi must exist before sendWechatPay runs. It uses the app id held in AppPreferences.
        msgApi = WXAPIFactory.createWXAPI(this, AppPreferences.getInstance().getWechatAppId());
        toolbar.setBackgroundColor(getResources().getColor(R.color.themeColor));
        toolBarTitle.setText("开通VIP");
        toolBarTitle.setTextColor(getResources().getColor(R.color.white));
        toolBarBackImage.setImageResource(R.drawable.ic_drawable_player_back);
        // getStringExtra returns null when the extra is missing, so both tags may be null from
        // here on.
        fromTag = getIntent().getStringExtra("source");
        fromTagV2 = getIntent().getStringExtra("sourceV2");
        enterTime = System.currentTimeMillis();
        UmengEventUtils.trackRechargePageOpen(fromTag);
        // Behaves like onBackPressed: the first press shows the retain dialog and a later press
        // finishes.
        toolBarBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCloseShowed) {
                    finish();
                } else {
                    showColseDialog();
                }
            }
        });
        // When the countdown ends, the timer row is hidden and the grid is redrawn so items can
        // refresh their display.
        tvCountDown.setOnCountDownOverListener(new CountDownTimerView.OnCountDownOverListener() {
            @Override
            public void onCountDownOver() {
                llCountdownRoot.setVisibility(View.GONE);
                rechargeAdapter.notifyDataSetChanged();
            }
        });
        initBanner();
    }

    /**
     * Loads seven asset images into the banner with negative page margins, rounded corners and
     * auto-scrolling.
     */
    private void initBanner() {
        List<String> list = new ArrayList<>();
        list.add("file:///android_asset/ic_huiyuanka_2.webp");
        list.add("file:///android_asset/ic_huiyuanka_3.webp");
        list.add("file:///android_asset/ic_huiyuanka_4.webp");
        list.add("file:///android_asset/ic_huiyuanka_5.webp");
        list.add("file:///android_asset/ic_huiyuanka_6.webp");
        list.add("file:///android_asset/ic_huiyuanka_0.png");
        list.add("file:///android_asset/ic_huiyuanka_1.webp");
        banner.initBanner(list, true)
                .addPageMargin(-45, 10)
                .addRoundCorners(20)
                .addStartTimer(3)
                .finishConfig()
                .addBannerListener(new BannerViewPager.d_2() {
                    @Override
                    public void a(int position) {
                        LogUtils.debug("test", "--------------00x2");
                    }
                });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recharge;
    }

    /**
     * A manual pick replaces any preselection: it updates the id, price and name used for the
     * order and refreshes the price label and grid.
     */
    @Override
    public void onItemClick(BaseRecyclerAdapter<ProductsBean> adapter, ProductsBean item, int position) {
        rechargeAdapter.setClickPosition(position);
        selectProductId = item.getId();
        selectProductPrice = String.valueOf(item.getActual_price());
        contentName = item.getName();
        tv_pay_btn_price.setText(item.getActual_price() + "");
        rechargeAdapter.notifyDataSetChanged();
        DataReportUtil.trackBtn("vip_page", "choose_package", "" + item.getId());
    }

    @Override
    public void onBackPressed() {
        // The first back press shows the retain dialog. A later one closes the page.
        if (isCloseShowed) {
            super.onBackPressed();
            // After closing, it posts Event 110 only when fromTagV2 is one of the two "form_try"
            // values and no payment succeeded.
            if (("form_try_video".equals(fromTagV2) || "form_try_pop".equals(fromTagV2)) && !isSuccess) {
                EventBus.getDefault().post(new Event(110));
            }
        } else {
            showColseDialog();
        }
    }

    /**
     * 显示付费挽留弹窗
     */
    private void showColseDialog() {
        // The listener is attached once, when the dialog is first built.
        if (colseDialog == null) {
            colseDialog = new RetainDialog(this);
            colseDialog.setListener(new RetainDialog.RetainListener() {
                @Override
                public void onRetain() {
                    // "Retain" starts the same flow as the pay button, including the check that a
                    // product is selected.
                    colseDialog.dismiss();
                    clickPayLayout();
                }

                @Override
                public void onClose() {
                    colseDialog.dismiss();
                    // isCloseShowed is already true here, so this call closes the page.
                    onBackPressed();
                }
            });
        }
        // Set on every show, so the next back press exits instead of showing the dialog again.
        isCloseShowed = true;
        colseDialog.show();
        DataReportUtil.trackPop("pop_pay_retain&&付费挽留-弹窗");
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep running after the page is gone.
        if (tvCountDown != null) {
            tvCountDown.stop();
        }
        //开通充值页面停留时长上报
        UmengEventUtils.trackVisitDuration(enterTime, System.currentTimeMillis());
        // fromTagV2 is null when the "sourceV2" extra was absent, and then the older report is
        // used.
        if (fromTagV2 != null) {
            DataReportUtil.trackVipPageV2(stadyTime, fromTag, fromTagV2);
        } else {
            DataReportUtil.trackVipPage(stadyTime, fromTag);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so queryPayStatus can show the loading dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            case 104:
                queryPayStatus();//开始查询支付结果
                break;
        }
    }

    @Override
    protected void onPause() {
        // Only the latest span is kept. A resume at 1000 ms and a pause at 6000 ms give 5000,
        // replacing any earlier value.
        pauseTime = System.currentTimeMillis();
        if (resumeTime != 0) {
            stadyTime = pauseTime - resumeTime;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }
}
