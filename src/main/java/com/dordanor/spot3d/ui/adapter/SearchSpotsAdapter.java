/*
 * Binds SpotBean search results into item_search_spot rows. Each row has a circular icon
 * (AppKeys.cdnUrl plus the icon path, with a default placeholder), the name, a count of current
 * viewers, a description, and up to three rounded images. On each bind all three image views are
 * made INVISIBLE, then the first min(image count, 3) are loaded and shown. The constructor
 * computes the 6dp corner radius in pixels once; item clicks are only logged.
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

public class SearchSpotsAdapter extends BaseRecyclerAdapter<SpotBean> {
    boolean isHideBottomLine;
    /**
     * Pixel radius computed from 6dp in the two-argument constructor, which the one-argument
     * constructor also reaches.
     */
    private int corner;

    public SearchSpotsAdapter(Context context) {
        this(context, false);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.item_search_spot;
    }

    @Override
    public void onBindItemView(SuperViewHolder holder, int position) {
        SpotBean spotBean = mList.get(position);

        ImageView icon = holder.getView(R.id.icon);
        Glide.with(mContext)
                .load(AppKeys.cdnUrl + spotBean.getIcon())
                .placeholder(R.drawable.ic_morentouxiang)
                .transform(new CircleCrop()) // 使用 Glide 的内置裁剪方法
                .into(icon);

        ((TextView) holder.getView(R.id.title)).setText(spotBean.getName());
        ((TextView) holder.getView(R.id.views)).setText(String.format("%d人正在围观",spotBean.getViews()));

        // Array order decides placement: the image at list index i goes to image(i+1).
        ImageView[] imageViews = {holder.getView(R.id.image1),
                holder.getView(R.id.image2),
                holder.getView(R.id.image3)
        };
            ((TextView) holder.getView(R.id.description)).setText(spotBean.getDescription());

        // 隐藏所有图片
        for (ImageView imageView : imageViews) {
            // INVISIBLE rather than GONE keeps the space of empty slots, so rows with one image
            // and rows with three images line up alike.
            imageView.setVisibility(View.INVISIBLE);
        }

        // 显示有数据的图片
        for (int i = 0; i < Math.min(spotBean.getImages().size(), imageViews.length); i++) {
            // Each URL is cdnUrl followed by the image path, center-cropped with the
            // dp-based corner radius.
            Glide.with(mContext)
                    .load(AppKeys.cdnUrl + spotBean.getImages().get(i))
                    .centerCrop()
                    .transform(new RoundedCorners(this.corner))
                    .into(imageViews[i]);
            // Example: a bean with two images shows image1 and image2 and leaves image3 invisible;
            // a bean with five images shows only the first three.
            imageViews[i].setVisibility(View.VISIBLE);
        }

    }

    public SearchSpotsAdapter(Context context, boolean isHideBottomLine) {
        super(context);
        this.isHideBottomLine = isHideBottomLine;
        this.corner = VersionAndSizeUtil.dp2px(context, 6f);

    }

    /**
     * Only logs the bean's toString at debug level; no other action happens on click.
     */
    @Override
    protected void onItemClick(SpotBean item, int position) {
        Log.d("onItemClick", "onItemClick: " + item.toString());

    }
}
