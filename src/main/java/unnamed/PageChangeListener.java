/*
 * Callback contract for page scroll, scroll-state and page-selection events.
 */
package unnamed;

public interface PageChangeListener {
    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
