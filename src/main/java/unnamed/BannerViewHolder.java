/*
 * Holds the banner image view and web view of one RecyclerView item. Both are looked up once, when
 * the holder is built, so binding code can reuse them.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.welnoro.tv.R;

public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public final ImageView bannerImage;
   public final WebView bannerWeb;

   public BannerViewHolder(View view) {
      super(view);
      this.bannerImage = (ImageView)view.findViewById(R.id.banner_img);
      this.bannerWeb = (WebView)view.findViewById(R.id.banner_web);
   }
}
