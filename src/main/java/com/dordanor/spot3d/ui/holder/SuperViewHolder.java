/*
 * Caches a RecyclerView row's child views by id, so each id runs findViewById only on its first
 * lookup, and hands each view back cast to the type the caller asks for.
 */
package com.dordanor.spot3d.ui.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A holder that finds a row's views by id once and keeps them. */
public class SuperViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public SuperViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A null entry reads the same as an absent one, so an id not found in the row is looked up
        // again on every call. A wrong target type only fails at the caller, as a
        // ClassCastException.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
