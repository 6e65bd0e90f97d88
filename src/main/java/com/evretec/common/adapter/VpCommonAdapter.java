/*
 * Pager adapter that serves fragments straight from the list it is given, by index.
 */
package com.evretec.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器，页面顺序即fragments顺序
 */
public class VpCommonAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    /**
     * 使用setUserVisibleHint通知可见性，BaseLazyFragment据此懒加载
     */
    @SuppressWarnings("deprecation")
    public VpCommonAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager never calls getItem, and getItem needs no
        // null check.
        return fragments == null ? 0 : fragments.size();
    }
}
