package com.dordanor.spot3d.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.privitro.R;
import com.dordanor.spot3d.core.AppKeys;
import com.dordanor.spot3d.engine.utils.VersionAndSizeUtil;
import com.dordanor.spot3d.entity.VrSoptData;
import com.dordanor.spot3d.ui.base.BaseRecyclerAdapter;
import com.dordanor.spot3d.ui.holder.SuperViewHolder;

/**
 * Binds VrSoptData rows, each with a title, a view count and up to three rounded images.
 */
public class ExternalSpotAdapter extends BaseRecyclerAdapter<VrSoptData> {
    boolean isHideBottomLine;
    private int corner;

    public ExternalSpotAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int position) {
        return 2131427455;
    }

    @Override
    public void onBindItemView(SuperViewHolder holder, int position) {
        VrSoptData spotBean = mList.get(position);

        ((TextView) holder.getView(R.id.title)).setText(spotBean.getName());
        ((TextView) holder.getView(R.id.views)).setText(VersionAndSizeUtil.formatCount(spotBean.getViews())+"人看过");
        ImageView[] imageViews = {holder.getView(R.id.image1),
                holder.getView(R.id.image2),
                holder.getView(R.id.image3)
        };

        // One image is loaded per entry in the list and none are hidden, so a list longer than
        // three runs past the three-element imageViews array.
        for (int i = 0; i < spotBean.getImages().size(); i++) {
            Glide.with(mContext)
                    .load(AppKeys.sessionToken + spotBean.getImages().get(i))
                    .centerCrop()
                    .transform(new RoundedCorners(this.corner))
                    .into(imageViews[i]);
        }
    }

    public ExternalSpotAdapter(Context context, boolean isHideBottomLine) {
        super(context);
        this.isHideBottomLine=isHideBottomLine;
        // Only this constructor sets the corner radius, so the one-argument constructor leaves
        // corner at 0 and the images get square corners.
        this.corner = VersionAndSizeUtil.dp2px(context, 6f);
    }
}
