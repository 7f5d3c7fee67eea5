/*
 * Binds VrSoptData items into item_internal_spot rows. Each row shows the name, the view count
 * formatted by VersionAndSizeUtil.formatCount twice (once with the "人看过" suffix in views_, once on
 * its own in tv_count), and one image. The image comes from AppKeys.cdnUrl plus the first image
 * path and is loaded with no cropping or rounding.
 */
package com.dordanor.spot3d.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordanor.spot3d.R;
import com.dordanor.spot3d.core.AppKeys;
import com.dordanor.spot3d.engine.utils.VersionAndSizeUtil;
import com.dordanor.spot3d.entity.VrSoptData;
import com.dordanor.spot3d.ui.base.BaseRecyclerAdapter;
import com.dordanor.spot3d.ui.holder.SuperViewHolder;

public class InternalSpotAdapter extends BaseRecyclerAdapter<VrSoptData> {

    public InternalSpotAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.item_internal_spot;
    }

    @Override
    public void onBindItemView(SuperViewHolder holder, int position) {
        // getImages() must not return null here, because isEmpty() is called on it below.
        VrSoptData spotBean = mList.get(position);

        ImageView image= holder.getView(R.id.image);
        TextView count= holder.getView(R.id.tv_count);

        TextView title=holder.getView(R.id.tv_spot_name);
        TextView views=holder.getView(R.id.views_);
        title.setText(spotBean.getName());

        views.setText(VersionAndSizeUtil.formatCount(spotBean.getViews())+"人看过");
        count.setText(VersionAndSizeUtil.formatCount(spotBean.getViews())+"");


        // An empty image list loads nothing, which clears the image of a reused row.
        Glide.with(mContext)
                .load(spotBean.getImages().isEmpty() ? null : AppKeys.cdnUrl + spotBean.getImages().get(0))
                .into(image);
    }
}
