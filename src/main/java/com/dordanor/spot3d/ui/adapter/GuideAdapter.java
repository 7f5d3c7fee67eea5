/*
 * Binds GuideBean items into item_guide rows, setting the top and main images from resource ids
 * and filling two text lines. Taps on the tv_skip view are forwarded to one optional
 * OnSkipClickListener. The listener field is read when the tap happens, not when the row is bound,
 * so a listener set after binding still receives the tap.
 */
package com.dordanor.spot3d.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.entity.GuideBean;
import com.dordanor.spot3d.ui.base.BaseRecyclerAdapter;
import com.dordanor.spot3d.ui.holder.SuperViewHolder;

public class GuideAdapter extends BaseRecyclerAdapter<GuideBean> {

    private OnSkipClickListener listener;

    public GuideAdapter(Context context) {
        super(context);
    }
    @Override
    protected int getLayoutId(int position) {
        return R.layout.item_guide;
    }

    @Override
    public void onBindItemView(SuperViewHolder holder, int position) {
        GuideBean guideBean = mList.get(position);
        ImageView topImageview=holder.getView(R.id.topImg);
        TextView skip=holder.getView(R.id.skip);
        ImageView mainImageview=holder.getView(R.id.mainImg);
        TextView guideStr1=holder.getView(R.id.guideStr1);
        TextView guideStr2=holder.getView(R.id.guideStr2);
        TextView tvSkip=holder.getView(R.id.tv_skip);
        topImageview.setImageResource(guideBean.getTopImg());
        mainImageview.setImageResource(guideBean.getMainImg());
        guideStr1.setText(guideBean.getGuideStr1());
        guideStr2.setText(guideBean.getGuideStr2());
        // A new click handler is attached on every bind and replaces the handler left by the row's
        // previous item.
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onSkipClick();
                }
            }
        });


    }
    /**
     * Passing null makes skip taps do nothing, because the click handler checks for null.
     */
    public void setOnGuideClickListener(OnSkipClickListener listener) {
        this.listener = listener;
    }

    /**
     * The callback takes no arguments, so the receiver is not told which guide page was showing.
     */
    public interface OnSkipClickListener {
        void onSkipClick();
    }
}
