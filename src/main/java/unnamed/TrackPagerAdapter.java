/*
 * Pages of the quality dialog: one TrackSelectionView per track type (from
 * PropertyAnimatorBase.collectTracks), titled Video, Audio or Text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.C;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of page views built beforehand. instantiateItem attaches the
 * view at a position and returns that same view as the page key. destroyItem detaches it again, so
 * no page is ever recreated.
 */
public final class TrackPagerAdapter extends PagerAdapter {
    public final Context context;
    public final List pages;

    public TrackPagerAdapter(Context context, List pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matching is by identity, because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = (View) pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page's tag holds its track type as an Integer; Integer.equals makes a missing or
        // non-Integer tag simply match nothing.
        Object type = ((View) pages.get(position)).getTag();
        if (Integer.valueOf(C.TRACK_TYPE_VIDEO).equals(type)) return "Video";
        if (Integer.valueOf(C.TRACK_TYPE_AUDIO).equals(type)) return "Audio";
        // Any tag other than the video or audio type falls through to "Text", including a null
        // tag.
        return "Text";
    }
}
