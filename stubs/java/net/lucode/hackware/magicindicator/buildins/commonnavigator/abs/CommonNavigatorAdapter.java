// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter),
// which is not served here: gives a CommonNavigator its tab count, one title view per tab (a View
// that implements IPagerTitleView) and the indicator view (a View that implements IPagerIndicator,
// or null for none).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    private Runnable mObserver;

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /** Rebuilds the navigator's tabs after the titles changed. */
    public final void notifyDataSetChanged() {
        if (mObserver != null) {
            mObserver.run();
        }
    }

    /** Set by the CommonNavigator that shows this adapter. */
    public final void setObserver(Runnable observer) {
        mObserver = observer;
    }
}
