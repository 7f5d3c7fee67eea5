/*
 * Supplies ViewPager2 pages from a caller-supplied list of BaseFragment instances hosted by the
 * given parent fragment. The page count is the list size, and page N is the element at index N.
 */
package com.dordanor.spot3d.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dordanor.spot3d.ui.base.BaseFragment;

import java.util.List;

// ViewPager2适配器
public class FragmentPagerAdapter extends FragmentStateAdapter {
    /**
     * Held by reference, not copied, so later changes the caller makes to the list change the
     * pages reported here.
     */
    private final List<BaseFragment> fragments;

    public FragmentPagerAdapter(@NonNull Fragment fragment, List<BaseFragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the existing instance from the list rather than building a new one.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
