// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.abs.IPagerNavigator), which is not
// served here: what a MagicIndicator shows; it follows the pager through the calls below.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    /** Called when the navigator is put into a MagicIndicator: it builds its views. */
    void onAttachToMagicIndicator();

    /** Called when the MagicIndicator lets the navigator go. */
    void onDetachFromMagicIndicator();

    /** Rebuilds the views from the adapter. */
    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
