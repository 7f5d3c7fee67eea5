/*
 * Generic list adapter that keeps its items in mList, inflates each row from getLayoutId and hands
 * binding to onBindItemView. Row clicks go to a registered OnItemClickListener or, when none is
 * set, to the overridable onItemClick. Changes made through addAll, clear and remove send the
 * matching notify calls; edits made directly to mList or getList() send none.
 */
package com.dordanor.spot3d.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordanor.spot3d.ui.holder.SuperViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    public final List<T> mList = new ArrayList<>();
    public final LayoutInflater inflater;
    public final Context mContext;
    private OnItemClickListener<T> onItemClickListener;


    public BaseRecyclerAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public void addAll(Collection<T> list) {
        int lastIndex = this.mList.size();
        // The old size is taken first, so adding 2 items to 3 notifies an insert of 2 rows at
        // index 3. An empty collection makes addAll return false, and nothing is sent.
        if (this.mList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, getItemCount() - lastIndex);
        }
    }

    public void clear(){
        this.mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when items are removed.
        return position;
    }

    public List<T> getList() {
        return mList;
    }

    protected abstract int getLayoutId(int viewType);
    public abstract void onBindItemView(final SuperViewHolder holder, int position);


    public void remove(int position){
        mList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound so their click listeners pick up their new
        // positions. For example, removing index 1 of 5 refreshes 3 rows from index 1, while
        // removing the last row needs no refresh.
        if(position!=getItemCount()){
            notifyItemRangeChanged(position,getItemCount()-position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(BaseRecyclerAdapter<T> adapter, T item, int position);
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The listener keeps the position from bind time and looks the item up only when the row
        // is clicked.
        holder.itemView.setOnClickListener(v -> {
            T item = mList.get(position);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(BaseRecyclerAdapter.this, item, position);
            } else {
                onItemClick(item, position);
            }
        });
        onBindItemView(holder, position);
    }

    protected void onItemClick(T item, int position) {}

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SuperViewHolder(inflater.inflate(getLayoutId(viewType), parent, false));
    }
}
