/*
 * RecyclerView adapter that lists event JSON objects, optionally preceded by one banner row at
 * position 0. The banner is shown as HTML in a WebView or as an image, chosen by inspecting
 * bannerContent; event rows show the title, teams, time or live marker, status, priority marker
 * and logos. Each holder caches its normalized event keyed by the raw object and contentVersion,
 * so raising contentVersion forces normalization again. Binds whose payloads are all
 * CHANGE_PAYLOAD refresh only the status text.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.welnoro.tv.R;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public final class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Payload marker: when every payload of a bind is this object, only the status line is
     * rebound.
     */
    public static final Object CHANGE_PAYLOAD = new Object();
    public final EventsListener listener;
    public final RemoteConfigManager repository;
    /**
     * Raw event JSONObjects; when a banner is shown, adapter positions are one higher than list
     * indexes.
     */
    public final ArrayList items = new ArrayList();
    public boolean hasBanner;
    public String bannerContent = "";
    public String bannerLink = "";
    /**
     * Raw event whose streams are being looked up; its row shows the finding-streams text instead
     * of its status. Compared by identity, not content.
     */
    public JSONObject loadingEvent;
    /**
     * Raising this makes every holder's cached normalized event stale on its next bind.
     */
    public int contentVersion;

    /**
     * Plain substring test for markup; callers lowercase the text first, so for example "<IFRAME"
     * also matches.
     */
    public static boolean isHtml(String str) {
        return str.contains("<script") || str.contains("<iframe") || str.contains("<html") || str.contains("<body");
    }

    public EventsAdapter(RemoteConfigManager repository, EventsListener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // With a banner and 3 events the count is 4.
        return this.items.size() + (this.hasBanner ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 2 is the banner and 1 an event row; onCreateViewHolder inflates by these same
        // values.
        return (position == 0 && this.hasBanner) ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isHtmlBanner;
        Context context = holder.itemView.getContext();
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            ImageView imageView = bannerViewHolder.bannerImage;
            WebView webView = bannerViewHolder.bannerWeb;
            String str = this.bannerContent;
            String str2 = this.bannerLink;
            Locale locale = Locale.US;
            if (isHtml(str.toLowerCase(locale))) {
                isHtmlBanner = true;
            } else if (str.trim().startsWith("http://") || str.trim().startsWith("https://")) {
                isHtmlBanner = false;
            } else {
                try {
                    String str3 = new String(Base64.decode(str.trim(), 0), StandardCharsets.UTF_8);
                    isHtmlBanner = isHtml(str3.toLowerCase(locale));
                    if (isHtmlBanner) {
                        str = str3;
                    }
                } catch (Exception e) {
                    // Text that fails to decode falls back to the image path with the original
                    // string.
                    isHtmlBanner = false;
                }
            }
            if (isHtmlBanner) {
                // HTML path: image hidden, transparent background, scripting and DOM storage on,
                // file and content access off, loaded with no base URL; no click listener is set
                // here.
                imageView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.setBackgroundColor(0);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setAllowFileAccess(false);
                webView.getSettings().setAllowContentAccess(false);
                bannerViewHolder.bannerWeb.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
                return;
            }
            // Image path: the web view is stopped and blanked so a page from an earlier HTML bind
            // does not keep running behind the image; clicks go to a ClickListener built with
            // bannerLink and mode 4.
            webView.setVisibility(View.GONE);
            webView.stopLoading();
            webView.loadUrl("about:blank");
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.load(imageView, str, R.drawable.icon);
            imageView.setOnClickListener(new ClickListener(str2, 4, context));
            return;
        }
        EventViewHolder eventHolder = (EventViewHolder) holder;
        TextView textViewderOne = eventHolder.teamBView;
        TextView textViewderTwo = eventHolder.teamAView;
        TextView textView = eventHolder.titleView;
        // Converts the adapter position to a list index; with a banner, position 1 reads items[0].
        int pos = position - (this.hasBanner ? 1 : 0);
        JSONObject rawEvent = (JSONObject) this.items.get(pos);
        JSONObject event = resolveEvent(eventHolder, rawEvent);
        String category = event.optString("category", "");
        String eventName = event.optString("eventName", "");
        // Title is eventName when category is empty, category alone when eventName is empty, and
        // otherwise both uppercased, for example "football" and "final" give "FOOTBALL || FINAL".
        if (TextUtils.isEmpty(category)) {
            category = eventName;
        } else if (!TextUtils.isEmpty(eventName)) {
            category = StringUtils.concat(category, " || ", eventName).toUpperCase(Locale.US);
        }
        textView.setText(category);
        textView.setSelected(true);
        textViewderTwo.setText(event.optString("teamAName", ""));
        textViewderOne.setText(event.optString("teamBName", ""));
        textViewderTwo.setSelected(true);
        textViewderOne.setSelected(true);
        bindEventDetails(eventHolder, rawEvent, event);
        ImageLoader.load(eventHolder.eventLogo, event.optString("eventLogo", ""), R.drawable.icon);
        ImageLoader.load(eventHolder.teamAFlag, event.optString("teamAFlag", ""), R.drawable.icon);
        ImageLoader.load(eventHolder.teamBFlag, event.optString("teamBFlag", ""), R.drawable.icon);
        eventHolder.itemView.setOnClickListener(new ClickListener(this, 5, eventHolder));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Only when every payload is CHANGE_PAYLOAD; an empty or mixed payload list falls through
        // to a full bind.
        if ((holder instanceof EventViewHolder) && !payloads.isEmpty() && Collections.frequency(payloads, CHANGE_PAYLOAD) == payloads.size()) {
            EventViewHolder eventHolder = (EventViewHolder) holder;
            int position2 = position - (this.hasBanner ? 1 : 0);
            JSONObject page = (JSONObject) this.items.get(position2);
            JSONObject event = resolveEvent(eventHolder, page);
            // Same identity check against loadingEvent as in bindEventDetails.
            if (page == this.loadingEvent) {
                eventHolder.statusView.setText(R.string.events_finding_streams);
                return;
            } else {
                eventHolder.statusView.setText(EventTimeUtils.getStatusText(event));
                return;
            }
        }
        onBindViewHolder(holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 2) {
            return new BannerViewHolder(inflater.inflate(R.layout.item_banner, parent, false));
        }
        return new EventViewHolder(inflater.inflate(R.layout.item_event, parent, false));
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Recycled banners are stopped, blanked and lose their click listener; event holders drop
        // their cached JSON so resolveEvent rebuilds it on the next bind.
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            bannerViewHolder.bannerWeb.stopLoading();
            bannerViewHolder.bannerWeb.loadUrl("about:blank");
            bannerViewHolder.bannerImage.setOnClickListener(null);
        } else if (holder instanceof EventViewHolder) {
            EventViewHolder eventHolder = (EventViewHolder) holder;
            eventHolder.rawEvent = null;
            eventHolder.resolvedEvent = null;
        }
    }

    public final void bindEventDetails(EventViewHolder holder, JSONObject rawEvent, JSONObject event) {
        // Live events hide time and date (8 and 0 are View.GONE and View.VISIBLE) and show the
        // live marker instead.
        boolean isLive = "live".equals(EventTimeUtils.getStatus(event));
        TextView timeView = holder.timeView;
        TextView dateView = holder.dateView;
        timeView.setVisibility(isLive ? 8 : 0);
        dateView.setVisibility(isLive ? 8 : 0);
        holder.liveView.setVisibility(isLive ? View.VISIBLE : View.GONE);
        if (!isLive) {
            // Without a parsed start date the raw "time" and "date" strings are shown; otherwise
            // each shared formatter is switched to the current default time zone before
            // formatting, so a zone change shows up on the next bind.
            Date cachedStartDate = EventTimeUtils.getStartDate(event);
            String timeText;
            if (cachedStartDate == null) {
                timeText = event.optString("time", "");
            } else {
                DateFormat timeFormat = (SimpleDateFormat) EventTimeUtils.timeFormatHolder.get();
                TimeZone zone = TimeZone.getDefault();
                if (!zone.equals(timeFormat.getTimeZone())) {
                    timeFormat.setTimeZone(zone);
                }
                timeText = timeFormat.format(cachedStartDate);
            }
            timeView.setText(timeText);
            Date cachedStartDate2 = EventTimeUtils.getStartDate(event);
            String dateText;
            if (cachedStartDate2 == null) {
                dateText = event.optString("date", "");
            } else {
                DateFormat dateFormat = (SimpleDateFormat) EventTimeUtils.timestampFormatHolder.get();
                TimeZone zone = TimeZone.getDefault();
                if (!zone.equals(dateFormat.getTimeZone())) {
                    dateFormat.setTimeZone(zone);
                }
                dateText = dateFormat.format(cachedStartDate2);
            }
            dateView.setText(dateText);
        }
        if (rawEvent == this.loadingEvent) {
            holder.statusView.setText(R.string.events_finding_streams);
        } else {
            holder.statusView.setText(EventTimeUtils.getStatusText(event));
        }
        // Priority is read from the normalized event, falling back to the raw event and then 0;
        // only the value 1 shows the marker.
        holder.priorityView.setVisibility(event.optInt("priority", rawEvent.optInt("priority", 0)) == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Reuses the holder's cached result only when it was built from this same raw object under the
     * current contentVersion; otherwise normalizes again and stores the result with both keys.
     */
    public final JSONObject resolveEvent(EventViewHolder holder, JSONObject rawEvent) {
        if (holder.resolvedEvent != null && holder.rawEvent == rawEvent && holder.contentVersion == this.contentVersion) {
            return holder.resolvedEvent;
        }
        holder.rawEvent = rawEvent;
        this.repository.getClass();
        holder.resolvedEvent = JsonUtils.normalizeEvent(rawEvent);
        holder.contentVersion = this.contentVersion;
        return holder.resolvedEvent;
    }
}
