/*
 * Binds SpotSearchResult items into item_spot_search_result rows, showing each result's name in
 * tv_result_name and its address in the address view. It keeps no state of its own and overrides
 * no click handling.
 */
package com.dordanor.spot3d.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.entity.SpotSearchResult;
import com.dordanor.spot3d.ui.base.BaseRecyclerAdapter;
import com.dordanor.spot3d.ui.holder.SuperViewHolder;

public class SpotSearchResultAdapter extends BaseRecyclerAdapter<SpotSearchResult> {
    public SpotSearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int position) {
        // Returns the same layout for every position.
        return R.layout.item_spot_search_result;
    }

    @Override
    public void onBindItemView(SuperViewHolder holder, int position) {
        SpotSearchResult spotSearchResult = mList.get(position);
        TextView title=holder.getView(R.id.tv_result_name);
        title.setText(spotSearchResult.getName());
        TextView address=holder.getView(R.id.address);
        address.setText(spotSearchResult.getAddress());

    }

}
