/*
 * Section tabs of a channel list (kind 0): tab 0 is ALL, tab i shows section i-1. Selections made
 * while the fragment rebuilds its tabs (updatingTabs) are ignored.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

public final class ChannelTabListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final ChannelListFragment fragment;

    public ChannelTabListener(int kind, ChannelListFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (fragment.updatingTabs || fragment.adapter == null) return;
        int position = tab.getPosition();
        fragment.section = position <= 0 || position > fragment.sectionNames.size() ? "" : fragment.sectionNames.get(position - 1);
        fragment.applyFilters(true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
