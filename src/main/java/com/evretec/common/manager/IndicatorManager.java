package com.evretec.common.manager;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * Tab strip over a ViewPager: one title per page in normalColor, the selected one in
 * selectedColor with a line under it in the same color. Tapping tab i shows page i; swiping the
 * pager moves the selection. Colors are color values, not resource ids.
 */
public class IndicatorManager {

    /**
     * Tabs sharing the strip's width (for a fixed, small number of pages). mode is the line's
     * LinePagerIndicator mode (0 = as wide as the tab).
     */
    public static void setIndicator(Context context, int mode, MagicIndicator magicIndicator, ViewPager viewPager,
                                    List<String> titles, int normalColor, int selectedColor, OnTabClickListener listener) {
        bind(context, false, mode, magicIndicator, viewPager, titles, normalColor, selectedColor, listener);
    }

    /**
     * For a number of pages that comes from data: with isScrollable the tabs keep their own width
     * and the strip scrolls; otherwise they share its width.
     */
    public static void setIndicator(boolean isScrollable, Context context, MagicIndicator magicIndicator, ViewPager viewPager,
                                    List<String> titles, int normalColor, int selectedColor, OnTabClickListener listener) {
        bind(context, isScrollable, LinePagerIndicator.MODE_MATCH_EDGE, magicIndicator, viewPager, titles,
                normalColor, selectedColor, listener);
    }

    /**
     * Scrolling strip of tabs at their own width (any number of pages).
     */
    public static void setIndicator(Context context, MagicIndicator magicIndicator, ViewPager viewPager,
                                    List<String> titles, int normalColor, int selectedColor) {
        bind(context, true, LinePagerIndicator.MODE_MATCH_EDGE, magicIndicator, viewPager, titles,
                normalColor, selectedColor, null);
    }

    private static void bind(Context context, boolean isScrollable, final int mode, MagicIndicator magicIndicator,
                             final ViewPager viewPager, final List<String> titles, final int normalColor,
                             final int selectedColor, final OnTabClickListener listener) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(!isScrollable);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        if (listener != null) {
                            listener.onTabClick(index);
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(mode);
                indicator.setColors(selectedColor);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Told which tab was tapped, after the pager has moved to it.
     */
    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
