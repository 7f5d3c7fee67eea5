/*
 * Binds SpotBean items into item_hot_spot rows: the name, the view count in units of ten thousand,
 * an optional bottom divider, and only the first image from the bean's list, loaded from
 * AppKeys.cdnUrl. All three image views are hidden on each bind before the first is shown again.
 * Item clicks are only logged.
 */
package com.dordanor.spot3d.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dordanor.spot3d.R;
import com.dordanor.spot3d.core.AppKeys;
import com.dordanor.spot3d.engine.utils.VersionAndSizeUtil;
import com.dordanor.spot3d.entity.SpotBean;
import com.dordanor.spot3d.ui.base.BaseRecyclerAdapter;
import com.dordanor.spot3d.ui.holder.SuperViewHolder;

public class HotSpotsAdapter extends BaseRecyclerAdapter<SpotBean> {
    /**
     * Fixed at construction; when true, every row's borderLine is set to GONE.
     */
    boolean isHideBottomLine;
    private int corner;

    public HotSpotsAdapter(Context context) {
        this(context, false);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.item_hot_spot;
    }

    @Override
    public void onBindItemView(SuperViewHolder holder, int position) {

        // The views text below is getViews()/10000.0 formatted with %.1f in the default locale, so
        // 12345 becomes "1.2w人查看过" and 5000 becomes "0.5w人查看过".
        SpotBean spotBean = mList.get(position);

        ((TextView) holder.getView(R.id.title)).setText(spotBean.getName());
        View borderLine=holder.getView(R.id.borderLine);
        // Visibility is set on both branches, so a reused row takes this adapter's setting.
        borderLine.setVisibility(this.isHideBottomLine?View.GONE:View.VISIBLE);
        ((TextView) holder.getView(R.id.views)).setText(String.format("%.1fw人查看过", spotBean.getViews()/10000.0));

        ImageView[] imageViews = {holder.getView(R.id.image1),
                holder.getView(R.id.image2),
                holder.getView(R.id.image3)
        };

        // 隐藏所有图片
        for (ImageView imageView : imageViews) {
            // Hiding is needed because rows are reused; without it, a recycled row could keep
            // images from an earlier item in image2 or image3.
            imageView.setVisibility(View.GONE);
        }

        // 只显示第一张
        if (!spotBean.getImages().isEmpty()) {
            // An empty image list leaves every image GONE. The URL is cdnUrl followed by the
            // image path.
            Glide.with(mContext)
                    .load(AppKeys.cdnUrl + spotBean.getImages().get(0))
                    .centerCrop()
                    .transform(new RoundedCorners(this.corner))
                    .into(imageViews[0]);
            imageViews[0].setVisibility(View.VISIBLE);
        }
    }

    public HotSpotsAdapter(Context context, boolean isHideBottomLine) {
        super(context);
        this.isHideBottomLine=isHideBottomLine;
        this.corner = VersionAndSizeUtil.dp2px(context, 6f);

    }
    /**
     * Only writes the bean's toString to the debug log; no other action happens on click.
     */
    @Override
    protected void onItemClick(SpotBean item, int position) {
        Log.d("onItemClick", "onItemClick: "+item.toString());

    }
}
