/*
 * Binds ProductsBean items into item_recharge rows showing product name, subtitle, total price,
 * struck-through original price and an optional discount label. The row whose position equals
 * clickPosition is marked selected and gets the selected price colours. getClickPosition lets the
 * caller read that choice back. clickPosition starts at -1, which matches no row, so nothing is
 * selected until setClickPosition is called.
 */
package com.dordanor.spot3d.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.engine.utils.TimeUtils;
import com.dordanor.spot3d.entity.ProductsBean;
import com.dordanor.spot3d.ui.base.BaseRecyclerAdapter;
import com.dordanor.spot3d.ui.holder.SuperViewHolder;

public class RechargeAdapter extends BaseRecyclerAdapter<ProductsBean> {
    private int clickPosition = -1;

    public RechargeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.item_recharge;
    }
    /**
     * Returns -1 while no selection has been made.
     */
    public int getClickPosition() {
        return this.clickPosition;
    }
    @Override
    public void onBindItemView(SuperViewHolder holder, int position) {

        TextView title = holder.getView(R.id.tv_product_name);
        TextView duration=holder.getView(R.id.duration);
        TextView payPrice = holder.getView(R.id.pay_price);
        TextView oldPayPrice = holder.getView(R.id.old_pay_price);
        TextView upComing=holder.getView(R.id.upComing);

        ProductsBean productsBean = mList.get(position);

        title.setText(productsBean.getName());
        duration.setText(productsBean.getEvery_day()); // 副标题

        // The total price shows as "总价" + actual price + "元"; for example, an actual price of 30
        // gives "总价30元".
        payPrice.setText("总价" + productsBean.getActual_price() + "元"); // 总价
        oldPayPrice.setText(productsBean.getOriginal_price()); // 原价格
        // setFlags replaces the paint's existing flags rather than adding to them, leaving only
        // strike-through and anti-aliasing set.
        oldPayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 给原价格加删除线，并抗锯齿

        // Both branches set the selected state and both colours, so a reused row never keeps the
        // look of its previous item.
        if (clickPosition == position) {
            holder.itemView.setSelected(true); // 被选中
            oldPayPrice.setTextColor(mContext.getResources().getColor(R.color.price_old_selected));
            payPrice.setTextColor(mContext.getResources().getColor(R.color.price_pay_selected));
        } else {
            oldPayPrice.setTextColor(mContext.getResources().getColor(R.color.price_old_normal));
            payPrice.setTextColor(mContext.getResources().getColor(R.color.price_pay_normal));

            holder.itemView.setSelected(false);
        }

        // upComing处理
        if (!TextUtils.isEmpty(productsBean.getDiscount())) {
            upComing.setVisibility(View.VISIBLE);
            upComing.setText(productsBean.getDiscount());

            // Only the item at position 1 has its discount label tied to time_end; it is hidden
            // once secondsUntil returns 0 or less.
            if (position == 1){
                // Only the sign of the result is used: a positive number of seconds keeps the
                // label, and zero or less hides it.
                long distance=TimeUtils.secondsUntil(productsBean.getTime_end());
                if (distance <= 0){
                    upComing.setVisibility(View.GONE);
                }
            }
        }else {
            // Setting GONE here also clears a label that a reused row left visible.
            upComing.setVisibility(View.GONE);
        }
    }



    /**
     * Only stores the choice; colours and selected state change when rows are bound again.
     */
    public void setClickPosition(int position) {
        this.clickPosition = position;
    }
}
