/*
 * Shows one already-loaded native ad as an interstitial, either inline in a caller's container or,
 * for the reward ad type, by launching ActivityRewardNative, with a countdown on a close label.
 * showAsync picks the path, getView chooses a layout builder from getItemViewType, and each
 * builder inflates a layout, fills a holder and registers views with the ad, so the ad listeners
 * report impressions and clicks to the base class callbacks. mSkipRunnable ticks once a second on
 * mSkipView, counting down timer and deciding when the close label becomes clickable and when the
 * reward is granted. A close click or a dislike choice ends with onAdClosed and
 * ActivityRewardNative.finishActivity, and onDestroy releases the ad.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.utils.AdUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so this instance can be attached as the handler of mSkipView; onClick
 * reacts only to the view with id iv_close.
 */
class ZpInnerInterstitialAdImplTtmNative extends ZpInnerInterstitialAdImpl implements View.OnClickListener {
    private static final String TAG = "";
    private static final boolean DEBUG = false;
    /**
     * View kinds returned by getItemViewType; only group, both video kinds and express get their
     * own builders in getView, and the rest use the large-image layout.
     */
    private static final int ITEM_VIEW_TYPE_NORMAL = 0;
    private static final int ITEM_VIEW_TYPE_GROUP_PIC_AD = 1;
    private static final int ITEM_VIEW_TYPE_SMALL_PIC_AD = 2;
    private static final int ITEM_VIEW_TYPE_LARGE_PIC_AD = 3;
    private static final int ITEM_VIEW_TYPE_VIDEO = 4;
    private static final int ITEM_VIEW_TYPE_VERTICAL_IMG = 5;
    private static final int ITEM_VIEW_TYPE_EXPRESS_AD = 6;
    private static final int ITEM_VIEW_TYPE_VIDEO_VERTICAL = 7;
    String mPositionTag;
    /**
     * Ad type id from the item bean; the value "ttm_rwn" switches this instance into reward mode.
     */
    String mAdTypeId;
    /**
     * Application context, not an activity, used for layout inflation and Glide loads.
     */
    private Context mContext;
    /**
     * Loaded ad; set to null by onDestroy, after which showAsync returns false and getItemViewType
     * returns ITEM_VIEW_TYPE_NORMAL.
     */
    private TTNativeAd mAd;
    /**
     * Guards setCloseListener so the handler is attached once; the reward path attaches it
     * directly when the countdown ends and never sets this flag.
     */
    private boolean bCloseListenerSet;

    /**
     * Close and countdown label, found by id iv_close in the shown view; null until showAsync
     * runs, and it also hosts the posted countdown runnable.
     */
    @Nullable
    private View mSkipView;

    public ZpInnerInterstitialAdImplTtmNative(@NonNull String positionTag, @NonNull ItemBean itemBean, @NonNull TTNativeAd ad) {
        super(positionTag, itemBean);
        this.mAd = ad;
        this.mPositionTag = positionTag;
        this.mContext = AppProxy.getApplication().getApplicationContext();

        mAdTypeId = itemBean.getAdTypeId();
        // The reward type wins over the position tag, so a reward ad always uses the reward
        // container layout wherever it is placed.
        if (TextUtils.equals("ttm_rwn", mAdTypeId)) {
            this.isReward = true;
            this.mLayoutId = R.layout.m_native_container_reward;
        } else if (TextUtils.equals(positionTag, "PageInter") ||
                TextUtils.equals(positionTag, "PageInter_1") ||
                TextUtils.equals(positionTag, "PageInter_2") ||
                TextUtils.equals(positionTag, "Coin_PageInter") ||
                TextUtils.equals(positionTag, "PageInter_3") ||
                TextUtils.equals(positionTag, "PageInter_4") ||
                TextUtils.equals(positionTag, "PageInter1") ||
                TextUtils.equals(positionTag, "Coin_PageInter_Task") ||
                TextUtils.equals(positionTag, "Coin_PageInter_Envelopes") ||
                TextUtils.equals(positionTag, "Coin_PageInter_Ball") ||
                TextUtils.equals(positionTag, "HomeInter01")) {
            // The listed positions use the alternate interstitial container; any other tag falls
            // through to the default one.
            this.mLayoutId = R.layout.m_native_container_interstitial_o;
        } else {
            this.mLayoutId = R.layout.m_native_container_interstitial;
        }
    }

    /**
     * Runs once per second through postDelayed on mSkipView. Example in reward mode starting at
     * 15: ticks show the reward countdown text for timer 14 down to 4, the get-reward text for 3
     * to 1, and at 0 the plain close text plus the click handler, then stop, about fifteen seconds
     * in all.
     */
    private Runnable mSkipRunnable = new Runnable() {
        @Override
        public void run() {
            // The decrement comes before every check, so the label shows the value after this
            // tick.
            timer--;
            timerCount++;

            // A non-reward ad becomes closable once timer falls below 2, for example at 1, one
            // tick before the countdown ends; setCloseListener ignores repeat calls.
            if (timer < 2 && !isReward) {
                setCloseListener();
            }
            if (isReward) {
                // The reward is granted when the tick counter passes 6, whatever timer remains;
                // bRewarded stops a second grant.
                if (timerCount > 6 && !bRewarded) {
                    bRewarded = true;
                    onAdRewarded();
                }
                if (timer < 4 && timer > 0) {
                    ((TextView) mSkipView).setText(AppProxy.getApplication().getString(R.string.click_to_get_reward));
                } else {
                    ((TextView) mSkipView).setText(AppProxy.getApplication().getString(R.string.click_to_close_timer_reward, timer));
                }
            } else {
                ((TextView) mSkipView).setText(AppProxy.getApplication().getString(R.string.click_to_close_timer, timer));
            }

            // Reaching zero ends the loop by not reposting, and removeCallbacks drops any copy
            // already queued.
            if (timer <= 0) {
                ((TextView) mSkipView).setText(R.string.click_to_close);
                if (isReward) {
                    // Reward mode gets its close handler only here, so a reward ad cannot be
                    // closed from the label before the countdown finishes.
                    mSkipView.setOnClickListener(ZpInnerInterstitialAdImplTtmNative.this);
                }
                mSkipView.removeCallbacks(this);
            } else {
                // Reposting itself keeps the one-second cadence; the express dislike callbacks
                // remove it when the ad closes early.
                mSkipView.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Shared binding for the self-rendered layouts: it sets the ad listener, registers the
     * clickable and action views with the ad, then fills title, description, icon and action
     * button from ad data. Holder fields come from findViewById on this same view, so the layout
     * must carry the ids the holders look up.
     */
    private void bindData(Activity activity, View view, AdViewHolder holder, TTNativeAd ad, TTViewBinder viewBinder) {
        // Set before registerView so show and click events from the registered views reach
        // onAdImpressed and onAdClicked.
        ad.setTTNativeAdListener(mTTNativeAdListener);
        List<View> clickViews = new ArrayList<>();
        //允许触发点击的区域
        clickViews.add(view); //视图的整根加入进去，点击整个
        clickViews.add(view.findViewById(R.id.m_ad_container));
        clickViews.add(holder.mTitle);
        clickViews.add(holder.mDescription);
        clickViews.add(holder.mIcon);
        // Adds the main media view of the concrete holder type; a plain AdViewHolder adds none.
        if (holder instanceof LargeAdViewHolder) {
            clickViews.add(((LargeAdViewHolder) holder).mLargeImage);
        } else if (holder instanceof VideoAdViewHolder) {
            clickViews.add(((VideoAdViewHolder) holder).mVideoView);
        } else if (holder instanceof GroupAdViewHolder) {
            GroupAdViewHolder groupAdViewHolder = (GroupAdViewHolder) holder;
            clickViews.add(groupAdViewHolder.mGroupImage1);
            clickViews.add(groupAdViewHolder.mGroupImage2);
            clickViews.add(groupAdViewHolder.mGroupImage3);
        }

        List<View> creativeViews = new ArrayList<>();
        // The action button is registered separately as a creative view rather than among the
        // click views.
        creativeViews.add(holder.mCreativeButton);

        //注册广告视图及可点击区域
        ad.registerView((ViewGroup) view, clickViews, creativeViews, viewBinder);

        holder.mTitle.setText(ad.getTitle());
        holder.mDescription.setText(ad.getDescription());
        //图标
        String iconUrl = ad.getIconUrl();
        // A null icon URL leaves the icon view as inflated.
        if (iconUrl != null) {
            Glide.with(mContext).load(iconUrl).into(holder.mIcon);
        }

        Button creativeButton = holder.mCreativeButton;
        // Interaction types 2, 3, 4 and 5 show the action button with the ad's own text or a fixed
        // Chinese default label; any other value hides it.
        switch (ad.getInteractionType()) {
            case 2:
            case 3:
                creativeButton.setVisibility(View.VISIBLE);
                String interactionText = TextUtils.isEmpty(ad.getActionText()) ? "查看详情" : ad.getActionText();
                creativeButton.setText(interactionText);
                break;
            case 5:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("立即拨打");
                break;
            case 4:
                creativeButton.setVisibility(View.VISIBLE);
                String appButtonText = TextUtils.isEmpty(ad.getActionText()) ? "立即下载" : ad.getActionText();
                creativeButton.setText(appButtonText);
                break;
            default:
                creativeButton.setVisibility(View.GONE);
                break;
        }
        // For this platform id the default logo group is hidden and the alternate logo view is
        // shown in its place.
        if (ad.getAdNetworkPlatformId() == 7) {
            holder.mLogo.setVisibility(View.GONE);
            holder.mLogoKS.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the view for template ads, which the ad renders itself; the inflated layout only
     * supplies a FrameLayout that receives the rendered view in onRenderSuccess. Any exception
     * during setup returns null, which makes showAsync return false.
     */
    private View getExpressAdView(final Activity activity, @NonNull TTNativeAd ad) {
        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.m_ad_native_express, null, false);
            final ExpressAdViewHolder adViewHolder = new ExpressAdViewHolder(view);

            // Each dislike outcome, whether selected, cancelled or refused, stops the countdown,
            // reports the close and calls ActivityRewardNative.finishActivity.
            if (ad.hasDislike()) {
                ad.setDislikeCallback(activity, new TTDislikeCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value) {
                        mSkipView.removeCallbacks(mSkipRunnable);
                        onAdClosed();
                        ActivityRewardNative.finishActivity();
                    }

                    @Override
                    public void onCancel() {
                        mSkipView.removeCallbacks(mSkipRunnable);
                        onAdClosed();
                        ActivityRewardNative.finishActivity();
                    }

                    @Override
                    public void onRefuse() {
                        mSkipView.removeCallbacks(mSkipRunnable);
                        onAdClosed();
                        ActivityRewardNative.finishActivity();
                    }
                });
            }
            ad.setTTNativeAdListener(new TTNativeExpressAdListener() {
                @Override
                public void onAdShow() {
                    onAdImpressed();
                }

                @Override
                public void onAdClick() {
                    // Same rule as in mTTNativeAdListener: a click makes a non-reward ad closable
                    // at once.
                    if (!isReward) {
                        setCloseListener();
                    }
                    onAdClicked();
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    // Without the container id in the layout there is nowhere to attach the
                    // rendered view, so the render result is dropped.
                    if (adViewHolder.mAdContainerView == null) {
                        return;
                    }
                    //返回view的宽高
                    View express = ad.getExpressView();
                    int expressWidth, expressHeight;
                    // The reported sizes may equal the layout constants -1 and -2, which are
                    // passed through; otherwise the view is scaled to screen width keeping its
                    // ratio. Example: a reported 600 by 300 on a 1080 pixel wide screen gives 1080
                    // by 540.
                    if (width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        expressWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                        expressHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        expressWidth = UIUtils.getScreenWidth(mContext);
                        expressHeight = (int) (expressWidth * height / width);
                    }
                    if (express != null) {
                        //绑定广告View到传入的container中
                        if (express.getParent() == null) {
                            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(expressWidth, expressHeight);
                            adViewHolder.mAdContainerView.removeAllViews();
                            adViewHolder.mAdContainerView.addView(express, frameLayoutParams);
                        }
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    onAdShowFailed();
                }
            });

            // A video error during a template ad counts as a failed show.
            ad.setTTVideoListener(new TTVideoListener() {
                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoError(AdError adError) {
                    onAdShowFailed();
                }

                @Override
                public void onVideoCompleted() {
                }
            });
            // render is called last, after every listener is set, so the render results reach
            // them.
            ad.render();
            return view;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Group layout: binds the common fields, then loads the first three image URLs into the three
     * group image views; with fewer than three URLs none is loaded.
     */
    private View getGroupAdView(Activity activity, @NonNull TTNativeAd ad) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, null, false);
        GroupAdViewHolder holder = new GroupAdViewHolder(view);
        holder.viewBinder = new TTViewBinder.Builder(mLayoutId)
                .titleId(R.id.text_title)
                .decriptionTextId(R.id.text_desc)
                .iconImageId(R.id.img_logo)
                .callToActionId(R.id.btn_download)
                .logoLayoutId(R.id.group_adnetwork_logo)
                .mainImageId(R.id.ad_image_image1)
                .build();

        bindData(activity, view, holder, ad, holder.viewBinder);

        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            String image1 = ad.getImageList().get(0);
            String image2 = ad.getImageList().get(1);
            String image3 = ad.getImageList().get(2);
            if (image1 != null) {
                Glide.with(mContext).load(image1).into(holder.mGroupImage1);
            }
            if (image2 != null) {
                Glide.with(mContext).load(image2).into(holder.mGroupImage2);
            }
            if (image3 != null) {
                Glide.with(mContext).load(image3).into(holder.mGroupImage3);
            }
        }
        return view;
    }

    /**
     * Fallback builder for every kind without its own case, including normal, small image and
     * vertical image ads; the main image comes from getImageUrl.
     */
    private View getLargeAdView(Activity activity, @NonNull TTNativeAd ad) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, null, false);
        LargeAdViewHolder holder = new LargeAdViewHolder(view);
        holder.viewBinder = new TTViewBinder.Builder(mLayoutId)
                .titleId(R.id.text_title)
                .decriptionTextId(R.id.text_desc)
                .iconImageId(R.id.img_logo)
                .callToActionId(R.id.btn_download)
                .logoLayoutId(R.id.group_adnetwork_logo)
                .mainImageId(R.id.img_poster)
                .build();
        bindData(activity, view, holder, ad, holder.viewBinder);

        //大图地址
        if (ad.getImageUrl() != null) {
            Glide.with(mContext).load(ad.getImageUrl()).into(holder.mLargeImage);
        }
        return view;
    }

    /**
     * Video layout: the ad plays into the media view bound by mediaViewIdId; the video callbacks
     * here ignore all events, so unlike the express path a video error does not call
     * onAdShowFailed.
     */
    private View getVideoView(Activity activity, @NonNull TTNativeAd ad) {
        try {
            View view = LayoutInflater.from(mContext).inflate(mLayoutId, null, false);
            AdViewHolder holder = new VideoAdViewHolder(view);
            TTViewBinder viewBinder = holder.viewBinder = new TTViewBinder.Builder(mLayoutId)
                    .titleId(R.id.text_title)
                    .decriptionTextId(R.id.text_desc)
                    .iconImageId(R.id.img_logo)
                    .callToActionId(R.id.btn_download)
                    .logoLayoutId(R.id.group_adnetwork_logo)
                    .mediaViewIdId(R.id.gdt_media_view)
                    .build();

            ad.setTTVideoListener(new TTVideoListener() {
                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoError(AdError adError) {
                }

                @Override
                public void onVideoCompleted() {
                }
            });

            bindData(activity, view, holder, ad, viewBinder);
            return view;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Listener for self-rendered ads, set in bindData; impression and click go to the base class,
     * and a click on a non-reward ad enables closing at once.
     */
    TTNativeAdListener mTTNativeAdListener = new TTNativeAdListener() {
        @Override
        public void onAdShow() {
            onAdImpressed();
        }

        @Override
        public void onAdClick() {
            if (!isReward) {
                setCloseListener();
            }
            onAdClicked();
        }
    };

    /**
     * Does nothing until mSkipView exists, so a call before showAsync leaves the flag false and a
     * later call can still attach the handler.
     */
    private void setCloseListener() {
        if (!bCloseListenerSet && mSkipView != null) {
            bCloseListenerSet = true;
            mSkipView.setOnClickListener(this);
        }
    }

    /**
     * Maps the ad to a view kind: the express flag is checked first, then image modes 2, 3, 4, 5,
     * 16 and 15; a null ad or any other mode yields ITEM_VIEW_TYPE_NORMAL.
     */
    public int getItemViewType() {
        int itemViewType = ITEM_VIEW_TYPE_NORMAL;
        if (mAd != null && mAd.isExpressAd()) {
            itemViewType = ITEM_VIEW_TYPE_EXPRESS_AD;
        } else {
            if (mAd == null) {
                itemViewType = ITEM_VIEW_TYPE_NORMAL;
            } else if (mAd.getAdImageMode() == 2) {
                itemViewType = ITEM_VIEW_TYPE_SMALL_PIC_AD;
            } else if (mAd.getAdImageMode() == 3) {
                itemViewType = ITEM_VIEW_TYPE_LARGE_PIC_AD;
            } else if (mAd.getAdImageMode() == 4) {
                itemViewType = ITEM_VIEW_TYPE_GROUP_PIC_AD;
            } else if (mAd.getAdImageMode() == 5) {
                itemViewType = ITEM_VIEW_TYPE_VIDEO;
            } else if (mAd.getAdImageMode() == 16) {
                itemViewType = ITEM_VIEW_TYPE_VERTICAL_IMG;
            } else if (mAd.getAdImageMode() == 15) {
                itemViewType = ITEM_VIEW_TYPE_VIDEO_VERTICAL;
            }
        }

        return itemViewType;
    }

    /**
     * Kinds without a case here, including normal, small image and vertical image, go to the
     * large-image builder.
     */
    public View getView(Activity activity) {
        int itemViewType = getItemViewType();

        switch (itemViewType) {
            case ITEM_VIEW_TYPE_GROUP_PIC_AD:
                return getGroupAdView(activity, mAd);
            case ITEM_VIEW_TYPE_VIDEO:
            case ITEM_VIEW_TYPE_VIDEO_VERTICAL:
                return getVideoView(activity, mAd);
            case ITEM_VIEW_TYPE_EXPRESS_AD:
                return getExpressAdView(activity, mAd);
        }
        return getLargeAdView(activity, mAd);
    }

    @Override
    public void onClick(View view) {
        // Only the close view closes the ad; clicks from any other view sharing this listener are
        // ignored.
        if (R.id.iv_close == view.getId()) {
            onAdClosed();
            ActivityRewardNative.finishActivity();
        }
    }

    @Override
    public void onDestroy() {
        // Setting the field to null after destroy makes a second onDestroy a no-op.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @NonNull ViewGroup container) {
        // The base class checks come first; a false result skips all display work.
        if (!super.showAsync(activity, container)) {
            return false;
        }
        if (mAd == null) {
            return false;
        }
        // Reward ads are not put in the container: the view is kept in sAdView,
        // ActivityRewardNative is launched, and the countdown starts at 15 whatever timer held
        // before.
        if (isReward) {
            sAdView = getView(activity);
            if (sAdView == null) {
                return false;
            }
            // bShown is set before the activity starts; a null view returns false just above,
            // before it is set.
            bShown = true;
            mSkipView = sAdView.findViewById(R.id.iv_close);
            Intent intent = new Intent(AppProxy.getApplication(), ActivityRewardNative.class);
            activity.startActivity(intent);
            timer = 15;
            ((TextView) mSkipView).setText(AppProxy.getApplication().getString(R.string.click_to_close_timer_reward, timer));
            mSkipView.setVisibility(View.VISIBLE);
            mSkipView.postDelayed(mSkipRunnable, 1000);
            return true;
        }
        // The non-reward path needs a container and isPrepared; otherwise nothing is shown and
        // false is returned.
        if (container != null && isPrepared()) {
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            View view = getView(activity);
            // bShown is set even when getView returns null, and the method then still returns
            // false.
            bShown = true;
            if (view != null) {
                container.addView(view);

                // The close view is looked up in mAdContainer from the base class, not in the ad
                // view just built, and the countdown starts from whatever timer value is already
                // set.
                mSkipView = mAdContainer.findViewById(R.id.iv_close);
                ((TextView) mSkipView).setText(AppProxy.getApplication().getString(R.string.click_to_close_timer, timer));
                mSkipView.setVisibility(View.VISIBLE);
                mSkipView.postDelayed(mSkipRunnable, 1000);

                // When the config allows an early close for this position and item, the close
                // handler is attached at once instead of after the countdown or a click.
                if (AdUtils.checkDislikeBtn(ParametersConfig.interstitialConfigs, getAdPositionTag(), mItemBean)) {
                    setCloseListener();
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Common view references for self-rendered layouts; any id missing from the inflated layout
     * leaves its field null.
     */
    private static class AdViewHolder {
        ImageView mIcon;
        Button mCreativeButton;
        TextView mTitle;
        TextView mDescription;
        /**
         * Default network logo group and an alternate logo view, swapped in bindData by platform
         * id.
         */
        RelativeLayout mLogo;
        View mLogoKS;
        /**
         * Binder built by each view builder from the same ids and passed to registerView.
         */
        TTViewBinder viewBinder;

        AdViewHolder(View convertView) {
            mIcon = convertView.findViewById(R.id.img_logo);
            mCreativeButton = convertView.findViewById(R.id.btn_download);
            mTitle = convertView.findViewById(R.id.text_title);
            mDescription = convertView.findViewById(R.id.text_desc);
            mLogo = convertView.findViewById(R.id.group_adnetwork_logo);
            mLogoKS = convertView.findViewById(R.id.group_adnetwork_logo_ks);
        }
    }

    /**
     * Template layouts only need the container that receives the rendered view.
     */
    private static class ExpressAdViewHolder {
        FrameLayout mAdContainerView;

        ExpressAdViewHolder(View convertView) {
            mAdContainerView = convertView.findViewById(R.id.iv_listitem_express);
        }
    }

    private static class LargeAdViewHolder extends AdViewHolder {
        ImageView mLargeImage;

        LargeAdViewHolder(View convertView) {
            super(convertView);
            mLargeImage = convertView.findViewById(R.id.img_poster);
        }
    }

    private static class VideoAdViewHolder extends AdViewHolder {
        FrameLayout mVideoView;

        VideoAdViewHolder(View convertView) {
            super(convertView);
            mVideoView = convertView.findViewById(R.id.gdt_media_view);
        }
    }

    private static class GroupAdViewHolder extends AdViewHolder {
        ImageView mGroupImage1;
        ImageView mGroupImage2;
        ImageView mGroupImage3;

        GroupAdViewHolder(View convertView) {
            super(convertView);
            mGroupImage1 = convertView.findViewById(R.id.ad_image_image1);
            mGroupImage2 = convertView.findViewById(R.id.ad_image_image2);
            mGroupImage3 = convertView.findViewById(R.id.ad_image_image3);
        }
    }
}
