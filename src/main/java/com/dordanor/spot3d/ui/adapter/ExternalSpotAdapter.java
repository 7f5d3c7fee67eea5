/*
 * Binds VrSoptData items into item_external_spot rows, showing each item's name, its view count
 * formatted by VersionAndSizeUtil.formatCount with the suffix "人看过", and up to three images. Each
 * image is fetched with Glide from AppKeys.cdnUrl followed by the image path, center-cropped and
 * rounded. The corner radius is converted from 6dp to pixels once, in the constructor, and is
 * reused by every bind.
 */
package com.dordanor.spot3d.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dordanor.spot3d.R;
import com.dordanor.spot3d.core.AppKeys;
import com.dordanor.spot3d.engine.utils.VersionAndSizeUtil;
import com.dordanor.spot3d.entity.VrSoptData;
import com.dordanor.spot3d.ui.base.BaseRecyclerAdapter;
import com.dordanor.spot3d.ui.holder.SuperViewHolder;

public class ExternalSpotAdapter extends BaseRecyclerAdapter<VrSoptData> {
    boolean isHideBottomLine;
    /**
     * Corner radius in pixels for RoundedCorners. It is set only by the two-argument constructor,
     * which the one-argument constructor also reaches.
     */
    private int corner;

    /**
     * Delegates with isHideBottomLine false, so corner is still computed on this path.
     */
    public ExternalSpotAdapter(Context context) {
        this(context, false);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.item_external_spot;
    }

    @Override
    public void onBindItemView(SuperViewHolder holder, int position) {
        // mList and mContext are inherited from BaseRecyclerAdapter; the item at position must
        // exist in mList.
        VrSoptData spotBean = mList.get(position);

        ((TextView) holder.getView(R.id.title)).setText(spotBean.getName());
        ((TextView) holder.getView(R.id.views)).setText(VersionAndSizeUtil.formatCount(spotBean.getViews())+"人看过");
        // The array order maps list indexes to views: getImages().get(0) goes to image1, get(1) to
        // image2, and get(2) to image3.
        ImageView[] imageViews = {holder.getView(R.id.image1),
                holder.getView(R.id.image2),
                holder.getView(R.id.image3)
        };

        // One image is loaded per entry in the list, up to the three image views; none are hidden.
        for (int i = 0; i < Math.min(spotBean.getImages().size(), imageViews.length); i++) {
            Glide.with(mContext)
                    .load(AppKeys.cdnUrl + spotBean.getImages().get(i))
                    .centerCrop()
                    .transform(new RoundedCorners(this.corner))
                    .into(imageViews[i]);
        }
    }

    public ExternalSpotAdapter(Context context, boolean isHideBottomLine) {
        super(context);
        this.isHideBottomLine=isHideBottomLine;
        this.corner = VersionAndSizeUtil.dp2px(context, 6f);
    }
}
