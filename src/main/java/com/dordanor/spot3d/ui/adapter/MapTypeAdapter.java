/*
 * Binds MapBean items into item_map_type rows, each with a name, a thumbnail center-cropped and
 * rounded at 4dp, and a selection mark. The mark is shown only on the row whose position equals
 * clickPosition. Other rows use INVISIBLE rather than GONE, so every row keeps the same layout.
 */
package com.dordanor.spot3d.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dordanor.spot3d.R;
import com.dordanor.spot3d.engine.utils.VersionAndSizeUtil;
import com.dordanor.spot3d.entity.MapBean;
import com.dordanor.spot3d.ui.base.BaseRecyclerAdapter;
import com.dordanor.spot3d.ui.holder.SuperViewHolder;

public class MapTypeAdapter extends BaseRecyclerAdapter<MapBean> {
    /**
     * Starts at 0, so the first row is marked before any selection is made.
     */
    private int clickPosition = 0;

    public MapTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.item_map_type;
    }

    @Override
    public void onBindItemView(SuperViewHolder holder, int position) {
        TextView mapName = holder.getView(R.id.mapName);
        ImageView mapType = holder.getView(R.id.mapType);
        ImageView mapSelected = holder.getView(R.id.selected);

        // The 4dp radius is converted to pixels again on every bind, not cached as in the spot
        // adapters.
        MapBean mapBean = mList.get(position);
        mapName.setText(mapBean.getName());
        if (clickPosition == position) {
            mapSelected.setVisibility(View.VISIBLE);
        } else {
            mapSelected.setVisibility(View.INVISIBLE);
        }
        // Here getImages() is loaded as given, with no cdnUrl prefix.
        Glide.with(mContext)
                .load(mapBean.getImages())
                .centerCrop()
                .transform(new RoundedCorners(VersionAndSizeUtil.dp2px(mContext, 4f)))
                .into(mapType);

    }

    /**
     * Only stores the position; rows show the new mark once they are bound again.
     */
    public void setClickPosition(int position) {
        this.clickPosition = position;
    }
}
