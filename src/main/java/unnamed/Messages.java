/*
 * Static text helpers. indexOfSeparator finds where a "name=value" or "name: value" pair splits.
 * The side-menu helpers set up and answer the home screens' drawer menu (menu/nav_menu): links
 * whose URL the config lacks are hidden, and a tapped item opens a screen, a page or a share.
 */
package unnamed;

public abstract class Messages {
    /**
     * Index of the first '=' or ':' in the text, whichever comes first, or -1 when it has neither.
     */
    public static int indexOfSeparator(String text) {
        int equals = text.indexOf('=');
        int colon = text.indexOf(':');
        if (equals < 0) {
            return colon;
        }
        if (colon < 0) {
            return equals;
        }
        return Math.min(equals, colon);
    }

    /**
     * Shows the drawer's link items (Telegram, website, contact) only when the config has their
     * URL or address, and the app version in the header.
     */
    public static void configureNavigation(android.app.Activity activity, com.google.android.material.navigation.NavigationView navigationView) {
        AdDecisionManager config = RemoteConfigManager.getInstance(activity).startupSync;
        android.view.Menu menu = navigationView.getMenu();
        setVisible(menu, app.welnoro.tv.R.id.nav_telegram, !config.getFirstString("telegram_url").isEmpty());
        setVisible(menu, app.welnoro.tv.R.id.nav_website, !config.getFirstString("web_url").isEmpty());
        setVisible(menu, app.welnoro.tv.R.id.nav_contact, !config.getFirstString("email", "contact_email").isEmpty());
        if (navigationView.getHeaderCount() > 0) {
            android.widget.TextView version = navigationView.getHeaderView(0).findViewById(app.welnoro.tv.R.id.nav_header_version);
            if (version != null) {
                try {
                    version.setText("Version " + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static void setVisible(android.view.Menu menu, int id, boolean visible) {
        android.view.MenuItem item = menu.findItem(id);
        if (item != null) item.setVisible(visible);
    }

    /**
     * Answers a drawer item of MainActivity (tv false) or TvActivity (tv true): home and
     * favourites switch the screen, playlists go through onPlaylists, support opens the support
     * screen, the link items open their configured URL and share sends the app's download link.
     */
    public static void handleMenuItem(android.app.Activity activity, android.view.MenuItem item, boolean tv, CompletionCallback onPlaylists) {
        int id = item.getItemId();
        AdDecisionManager config = RemoteConfigManager.getInstance(activity).startupSync;
        if (id == app.welnoro.tv.R.id.nav_home) {
            if (tv) ((app.welnoro.tv.activities.TvActivity) activity).selectTab(0);
            else ((app.welnoro.tv.activities.MainActivity) activity).selectTab(0);
        } else if (id == app.welnoro.tv.R.id.nav_favourites) {
            if (tv) ((app.welnoro.tv.activities.TvActivity) activity).selectTab(3);
            else ((app.welnoro.tv.activities.MainActivity) activity).showFavourites();
        } else if (id == app.welnoro.tv.R.id.nav_playlists) {
            if (onPlaylists != null) onPlaylists.onComplete();
        } else if (id == app.welnoro.tv.R.id.nav_support) {
            activity.startActivity(new android.content.Intent(activity, app.welnoro.tv.activities.SupportActivity.class)
                    .putExtra("app.welnoro.tv.extra.NEW_SUPPORT_ATTEMPT", true));
        } else if (id == app.welnoro.tv.R.id.nav_telegram) {
            UrlClickListener.openUrl(activity, config.getFirstString("telegram_url"));
        } else if (id == app.welnoro.tv.R.id.nav_website) {
            UrlClickListener.openUrl(activity, config.getFirstString("web_url"));
        } else if (id == app.welnoro.tv.R.id.nav_contact) {
            String email = config.getFirstString("email", "contact_email");
            try {
                activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:" + email)));
            } catch (android.content.ActivityNotFoundException e) {
                android.widget.Toast.makeText(activity, email, android.widget.Toast.LENGTH_LONG).show();
            }
        } else if (id == app.welnoro.tv.R.id.nav_share) {
            String link = config.getFirstString("download_url", "web_url");
            android.content.Intent share = new android.content.Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(app.welnoro.tv.R.string.app_name));
            share.putExtra(android.content.Intent.EXTRA_TEXT, activity.getString(app.welnoro.tv.R.string.app_name) + (link.isEmpty() ? "" : " " + link));
            try {
                activity.startActivity(android.content.Intent.createChooser(share, "Share via"));
            } catch (android.content.ActivityNotFoundException ignored) {
            }
        }
    }

    /** Map keys of a serialized map must be primitive or enum (MiscHelpers.selectMode). */
    public static IllegalArgumentException invalidMapKey(SerialDescriptor keyDescriptor) {
        return new IllegalArgumentException("Value of type " + keyDescriptor + " can't be used in JSON as a key in the map.");
    }
}
