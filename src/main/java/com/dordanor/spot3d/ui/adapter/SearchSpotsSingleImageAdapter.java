/*
 * Binds SpotBean search results into item_search_spot_single_image rows with a circular icon and
 * placeholder, the name, a count of current viewers and a description. Of the three image views,
 * only the first is ever shown, holding the bean's first image from AppKeys.cdnUrl rounded by the
 * 6dp radius computed in the constructor. Item clicks are only logged.
 */
package com.dordanor.spot3d.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dordanor.spot3d.R;
import com.dordanor.spot3d.core.AppKeys;
import com.dordanor.spot3d.engine.utils.VersionAndSizeUtil;
import com.dordanor.spot3d.entity.SpotBean;
import com.dordanor.spot3d.ui.base.BaseRecyclerAdapter;
import com.dordanor.spot3d.ui.holder.SuperViewHolder;

public class SearchSpotsSingleImageAdapter extends BaseRecyclerAdapter<SpotBean> {
    boolean isHideBottomLine;
    private int corner;

    public SearchSpotsSingleImageAdapter(Context context) {
        this(context, false);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.item_search_spot_single_image;
    }

    @Override
    public void onBindItemView(SuperViewHolder holder, int position) {
        SpotBean spotBean = mList.get(position);

        ImageView icon = holder.getView(R.id.icon);
        // The icon URL is AppKeys.cdnUrl followed by getIcon(); CircleCrop makes it round, and the
        // placeholder shows until the load completes.
        Glide.with(mContext)
                .load(AppKeys.cdnUrl + spotBean.getIcon())
                .placeholder(R.drawable.ic_morentouxiang)
                .transform(new CircleCrop()) // 使用 Glide 的内置裁剪方法
                .into(icon);
        ((TextView) holder.getView(R.id.title)).setText(spotBean.getName());
        ((TextView) holder.getView(R.id.views)).setText(String.format("%d人正在围观",spotBean.getViews()));

        ImageView[] imageViews = {holder.getView(R.id.image1),
                holder.getView(R.id.image2),
                holder.getView(R.id.image3)
        };
        ((TextView) holder.getView(R.id.description)).setText(spotBean.getDescription());
        // 隐藏所有图片
        for (ImageView imageView : imageViews) {
            // GONE rather than INVISIBLE, unlike SearchSpotsAdapter, so unused slots take no space
            // in this layout.
            imageView.setVisibility(View.GONE);
        }

        // 只显示第一条图片
        if (!spotBean.getImages().isEmpty()) {
            // An empty image list skips this block and leaves all three views GONE; image2 and
            // image3 stay GONE whatever the list holds.
            Glide.with(mContext)
                    .load(AppKeys.cdnUrl + spotBean.getImages().get(0))
                    .centerCrop()
                    .transform(new RoundedCorners(this.corner))
                    .into(imageViews[0]);
            imageViews[0].setVisibility(View.VISIBLE);
        }
    }


    /**
     * The corner radius in pixels is computed here from 6dp, once per adapter rather than once per
     * bind.
     */
    public SearchSpotsSingleImageAdapter(Context context, boolean isHideBottomLine) {
        super(context);
        this.isHideBottomLine = isHideBottomLine;
        this.corner = VersionAndSizeUtil.dp2px(context, 6f);

    }
    /**
     * Only logs the bean's toString at debug level; no other action happens on click.
     */
    @Override
    protected void onItemClick(SpotBean item, int position) {
        Log.d("onItemClick", "onItemClick: "+item.toString());
    }
}
