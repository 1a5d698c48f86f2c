/*
 * Backs two RecyclerView lists with one adapter, chosen by constructor: a channel list built from
 * JSONObjects and a navigation drawer built from a NavigationPresenter's menu. Channel mode wraps
 * each JSON object in a JsonRecord and either diffs the old and new lists using keys from
 * channelKey or replaces the list outright. The static helpers read names, logos, links and groups
 * through fallback chains of fields. Menu mode flattens visible items, submenus and groups into
 * header, separator and item entries in rebuildItems and binds them with the presenter's styling.
 * The fields checkedItem and updatesSuspended mean different things in each mode.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.welnoro.tv.R;

import com.google.android.material.internal.NavigationMenuItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NavigationMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A NavigationPresenter in menu mode and a ChannelCallbacks in channel mode; the casts
     * elsewhere depend on viewType having been set by the matching constructor.
     */
    public final Object presenter;
    /**
     * Channel mode stores the ChannelAdapterArgs here; menu mode stores the currently checked menu
     * item, which setCheckedItem maintains.
     */
    public Object checkedItem;
    /**
     * In menu mode this is a guard that stays true while rebuildItems runs. In channel mode it is
     * true when any channel shows its title; setChannels sets it and onBindViewHolder reads it.
     */
    public boolean updatesSuspended;
    /**
     * Holds JsonRecord entries in channel mode and MenuEntry entries in menu mode.
     */
    public final ArrayList items = new ArrayList();
    // 0: channel list, 1: navigation drawer menu
    public final int viewType;

    public NavigationMenuAdapter(NavigationPresenter navigationPresenter) {
        this.viewType = 1;
        this.presenter = navigationPresenter;
        // Menu mode fills items at once from presenter.menu, so the presenter's menu must already
        // be set.
        rebuildItems();
    }

    public NavigationMenuAdapter(ChannelAdapterArgs adapterArgs, ChannelCallbacks callbacks) {
        this.viewType = 0;
        this.checkedItem = adapterArgs;
        this.presenter = callbacks;
    }

    /**
     * Returns the trimmed value unless it is empty or reads null in any case; otherwise it returns
     * the trimmed fallback. Nesting calls builds a priority chain. Example: ("  NULL ", " x ")
     * gives "x", and (null, null) gives an empty string.
     */
    public static String firstNonEmpty(String str, String fallback) {
        String trimmed = str == null ? "" : str.trim();
        if (!trimmed.isEmpty()) {
            if (!"null".equalsIgnoreCase(trimmed)) {
                return trimmed;
            }
        }
        return fallback == null ? "" : fallback.trim();
    }

    public static String channelKey(JSONObject json) {
        JSONObject item = JsonUtils.unwrap(json);
        // The priority is id, stream_id, channel_id, then slug; the first non-empty value wins.
        String stableId = firstNonEmpty(item.optString("id", ""),
                firstNonEmpty(item.optString("stream_id", ""),
                        firstNonEmpty(item.optString("channel_id", ""), item.optString("slug", ""))));
        // An id-based key starts with id: and is qualified by the source mode and base URL when
        // present, so equal ids from different sources give different keys.
        if (!stableId.isEmpty()) {
            String sourceMode = SourceConfig.sourceModeOf(json);
            String sourceBaseUrl = SourceConfig.sourceBaseUrlOf(json);
            return StringUtils.concat(
                    new StringBuilder("id:").append(sourceMode.isEmpty() ? "" : sourceMode + ":"),
                    sourceBaseUrl.isEmpty() ? "" : StringBuilders.join("@", sourceBaseUrl, ":"),
                    stableId
            );
        }
        // Without any id, the key joins the name, a link signature, the logo and the group,
        // separated by |.
        StringBuilder keyBuilder = new StringBuilder()
                .append(channelName(json))
                .append("|");

        String linkSignature;
        // Looks for a direct link in link, url, api, path, then file.
        String payloadLink = firstNonEmpty(item.optString("link", ""),
                firstNonEmpty(item.optString("url", ""),
                        firstNonEmpty(item.optString("api", ""),
                                firstNonEmpty(item.optString("path", ""), item.optString("file", "")))));
        if (!TextUtils.isEmpty(payloadLink)) {
            // A direct link contributes only its String.hashCode in hex.
            linkSignature = Integer.toHexString((payloadLink == null ? "" : payloadLink).hashCode());
        } else {
            Object linksValue = item.opt("links");
            if (linksValue instanceof JSONArray) {
                JSONArray linksArray = (JSONArray) linksValue;
                String firstLink = channelLink(linksArray.optJSONObject(0));
                String lastLink = channelLink(linksArray.optJSONObject(linksArray.length() - 1));
                // For a links array, the signature is a, the array length, and the hash of the
                // first and last entries' links. For example, three entries give a3: followed by
                // the hex hash of first|last.
                linkSignature = "a" + linksArray.length() + ":" + Integer.toHexString((firstLink + "|" + lastLink).hashCode());
            } else if (linksValue instanceof JSONObject) {
                JSONObject linksObject = (JSONObject) linksValue;
                String objectSignature = linksObject.optString("link", linksObject.optString("url", ""));
                // For a links object, the signature is o, its key count, and the hash of its link
                // or url value.
                linkSignature = "o" + linksObject.length() + ":"
                        + Integer.toHexString((objectSignature == null ? "" : objectSignature).hashCode());
            } else {
                // Any other non-null value hashes its string form; a missing value or JSON null
                // adds an empty signature.
                String rawSignature = (linksValue == null || linksValue == JSONObject.NULL) ? "" : String.valueOf(linksValue);
                linkSignature = TextUtils.isEmpty(rawSignature) ? "" : Integer.toHexString(rawSignature.hashCode());
            }
        }

        keyBuilder.append(linkSignature)
                .append("|")
                .append(channelLogo(json))
                .append("|")
                .append(channelGroup(json));
        String key = keyBuilder.toString();
        return key.trim().isEmpty() ? "" : key;
    }

    public static String channelLink(JSONObject json) {
        if (json == null) {
            return "";
        }
        // A null object gives an empty string; otherwise link, url, api, then name, each trimmed
        // and skipping the text null.
        return firstNonEmpty(json.optString("link", ""),
                firstNonEmpty(json.optString("url", ""),
                        firstNonEmpty(json.optString("api", ""), json.optString("name", ""))));
    }

    public static String channelLogo(JSONObject json) {
        JSONObject item = JsonUtils.unwrap(json);
        String logo = item.optString("logo", "");
        String image = item.optString("image", "");
        String img = item.optString("img", "");
        String icon = item.optString("icon", "");
        // Precedence is logo, then image, then img, then icon. Values are not trimmed, so a
        // whitespace-only value still counts as present.
        if (img == null || img.isEmpty()) {
            img = icon;
        }
        if (image == null || image.isEmpty()) {
            image = img;
        }
        return logo == null || logo.isEmpty() ? image : logo;
    }

    public static String channelName(JSONObject json) {
        JSONObject item = JsonUtils.unwrap(json);
        String name = item.optString("name", "");
        String title = item.optString("title", "");
        // The default Channel applies only when channel_name is missing and both name and title
        // are empty.
        String channelName = item.optString("channel_name", "Channel");
        if (title == null || title.isEmpty()) {
            title = channelName;
        }
        return name == null || name.isEmpty() ? title : name;
    }

    public static String channelGroup(JSONObject json) {
        JSONObject item = JsonUtils.unwrap(json);
        // Group priority is category, group, section, group-title, group_title, genre, then
        // language.
        return firstNonEmpty(item.optString("category", ""),
                firstNonEmpty(item.optString("group", ""),
                        firstNonEmpty(item.optString("section", ""),
                                firstNonEmpty(item.optString("group-title", ""),
                                        firstNonEmpty(item.optString("group_title", ""),
                                                firstNonEmpty(item.optString("genre", ""), item.optString("language", "")))))));
    }

    public void setChannels(List list, boolean updateProgress) {
        // Wraps every JSONObject in a JsonRecord and ORs together whether any item needs its title
        // shown, because of the personal-playlist flag or an empty logo.
        ArrayList nextItems = new ArrayList();
        Iterator iterator = list.iterator();
        boolean currentProgress = false;
        while (iterator.hasNext()) {
            JSONObject json = (JSONObject) iterator.next();
            nextItems.add(new JsonRecord(json));
            // Personal playlists and channels without a logo show their title
            boolean impressionEligible;
            if (json != null) {
                impressionEligible = json.optBoolean("__welnoro_personal_playlist", false)
                        || TextUtils.isEmpty(channelLogo(json));
            } else {
                impressionEligible = false;
            }
            currentProgress = currentProgress | impressionEligible;
        }
        // A change in that flag alters every row's title layout, so it forces the full reset below
        // even when a diff was requested.
        boolean progressChanged = updatesSuspended != currentProgress;
        updatesSuspended = currentProgress;
        ArrayList currentItems = this.items;
        if (updateProgress && !progressChanged) {
            for (Object item : currentItems) {
                JsonRecord record = (JsonRecord) item;
                JSONObject json = record.json;
                // A null value marks a record whose key and serialized JSON are not computed yet.
                // They are filled once per record, for both lists, before the diff runs.
                if (record.value == null) {
                    record.label = channelKey(json);
                    record.value = json == null ? "" : json.toString();
                }
            }

            for (Object item : nextItems) {
                JsonRecord record = (JsonRecord) item;
                JSONObject json = record.json;
                if (record.value == null) {
                    record.label = channelKey(json);
                    record.value = json == null ? "" : json.toString();
                }
            }

            ListDiffer.submit(this, currentItems, nextItems,
                    new DiffCallback(16), new DiffCallback(17), 0);
        } else {
            // Without a diff, the list is replaced in place and every row is rebound.
            currentItems.clear();
            currentItems.addAll(nextItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Menu view types: 0 is a clickable item using the presenter's listener, 1 a subheader, 2
        // a separator, 3 the presenter's existing header view, and anything else returns null.
        if (this.viewType != 0) {
            NavigationPresenter presenter = (NavigationPresenter) this.presenter;
            if (viewType == 0) {
                LayoutInflater inflater = presenter.layoutInflater;
                View.OnClickListener listener = presenter.clickListener;
                View itemView = inflater.inflate(R.layout.design_navigation_item, parent, false);
                NavItemViewHolder holder = new NavItemViewHolder(itemView);
                itemView.setOnClickListener(listener);
                return holder;
            } else if (viewType == 1) {
                View subheaderView = presenter.layoutInflater.inflate(R.layout.design_navigation_item_subheader, parent, false);
                return new SimpleViewHolder(subheaderView);
            } else if (viewType == 2) {
                View separatorView = presenter.layoutInflater.inflate(R.layout.design_navigation_item_separator, parent, false);
                return new SimpleViewHolder(separatorView);
            } else {
                return viewType != 3 ? null : new SimpleViewHolder(presenter.headerLayout);
            }
        }

        // Channel mode always inflates the single channel row layout.
        View channelView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
        return new ChannelViewHolder(channelView);
    }

    @Override
    public long getItemId(int i) {
        if (this.viewType != 0) {
            // Menu mode uses the position itself as the item id.
            return i;
        }
        return super.getItemId(i);
    }

    @Override
    public int getItemViewType(int i) {
        if (this.viewType != 0) {
            // SeparatorEntry maps to 2 and SubheaderEntry to 3. An ItemEntry maps to 1 when its
            // menu item has a submenu, else 0. An unknown entry is reported and treated as 0.
            MenuEntry item = (MenuEntry) this.items.get(i);
            if (item instanceof SeparatorEntry) {
                return 2;
            } else if (item instanceof SubheaderEntry) {
                return 3;
            } else if (!(item instanceof ItemEntry)) {
                AppLogger.warn("Unknown item type.");
                return 0;
            } else {
                return ((ItemEntry) item).menuItem.hasSubMenu() ? 1 : 0;
            }
        }
        return super.getItemViewType(i);
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {
        if (this.viewType != 0) {
            View view = ((MenuViewHolder) baseViewHolder).itemView;
            NavigationPresenter presenter = (NavigationPresenter) this.presenter;
            int viewType = getItemViewType(i);
            if (viewType != 0) {
                if (viewType != 1) {
                    if (viewType == 2) {
                        SeparatorEntry separatorEntry = (SeparatorEntry) this.items.get(i);
                        // Separators take the presenter's horizontal insets and the entry's own
                        // top and bottom padding.
                        view.setPaddingRelative(presenter.dividerInsetStart, separatorEntry.paddingTop,
                                presenter.dividerInsetEnd, separatorEntry.paddingBottom);
                    }
                } else {
                    TextView textView = (TextView) view;
                    // A type 1 row shows the submenu item's title, styled with the presenter's
                    // subheader appearance, insets and optional color.
                    textView.setText(((ItemEntry) this.items.get(i)).menuItem.getTitle());
                    textView.setTextAppearance(presenter.subheaderTextAppearance);
                    textView.setPaddingRelative(presenter.subheaderInsetStart, textView.getPaddingTop(),
                            presenter.subheaderInsetEnd, textView.getPaddingBottom());
                    ColorStateList colorStateList = presenter.subheaderColor;
                    if (colorStateList != null) {
                        textView.setTextColor(colorStateList);
                    }
                    ViewCompat.setAccessibilityDelegate(textView, new MenuItemClickListener(this, i, true));
                }
            } else {
                NavigationMenuItemView itemView = (NavigationMenuItemView) view;
                // presenter.iconTintList: NavigationMenuItemView.setIconTintList is not public, so the icon keeps its theme tint.
                itemView.setTextAppearance(presenter.textAppearance);
                ColorStateList colorStateList = presenter.textColor;
                if (colorStateList != null) {
                    itemView.setTextColor(colorStateList);
                }
                Drawable background = presenter.itemBackground;
                // Each row gets a new Drawable from the shared constant state, because one
                // Drawable instance can't hold the states of several views at once. A null
                // background clears any previous one.
                Drawable newDrawable = background != null ? background.getConstantState().newDrawable() : null;
                itemView.setBackground(newDrawable);
                RippleDrawable rippleDrawable = presenter.itemForeground;
                if (rippleDrawable != null) {
                    itemView.setForeground(rippleDrawable.getConstantState().newDrawable());
                }
                ItemEntry itemEntry = (ItemEntry) this.items.get(i);
                itemView.setNeedsEmptyIcon(itemEntry.needsEmptyIcon);
                int horizontalPadding = presenter.itemHorizontalPadding;
                int verticalPadding = presenter.itemVerticalPadding;
                itemView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                itemView.setIconPadding(presenter.iconPadding);
                // Icon size is set only when the presenter has a custom size; otherwise the view
                // keeps its own.
                if (presenter.hasCustomIconSize) {
                    itemView.setIconSize(presenter.iconSize);
                }
                itemView.setMaxLines(presenter.maxLines);
                MenuItemImpl itemImpl = itemEntry.menuItem;
                // presenter.activeBold has no public setter on NavigationMenuItemView.
                itemView.initialize(itemImpl, 0);
                ViewCompat.setAccessibilityDelegate(itemView, new MenuItemClickListener(this, i, false));
                return;
            }
            return;
        }

        ChannelViewHolder holder = (ChannelViewHolder) baseViewHolder;
        JSONObject json = ((JsonRecord) this.items.get(i)).json;
        String logoUrl = channelLogo(json);
        String displayLabel = channelName(json);

        View container = holder.itemView;
        ImageView logoView = holder.logoView;
        TextView titleView = holder.titleView;

        // The logo comes from channelLogo's fallback chain, with R.drawable.icon passed along to
        // ImageLoader.
        ImageLoader.load(logoView, logoUrl, R.drawable.icon);
        titleView.setText(displayLabel);

        int minLines = 0;
        // Rows reserve two lines when any item shows a title, so all rows keep the same height.
        if (updatesSuspended) {
            minLines = 2;
        }
        titleView.setMinLines(minLines);

        // Hidden titles are INVISIBLE (4), keeping their space, when some row shows a title, and
        // GONE (8) when none do; rows that qualify are VISIBLE. For example, with one logo-less
        // item, that row shows its name and the others keep a blank two-line gap.
        int visibility = updatesSuspended ? 4 : 8;
        if (json != null) {
            boolean shouldShowTitle = json.optBoolean("__welnoro_personal_playlist", false)
                    || TextUtils.isEmpty(channelLogo(json));
            if (shouldShowTitle) {
                visibility = 0;
            }
        }
        titleView.setVisibility(visibility);

        // The name is also used as the content description, so logo-only rows still have a spoken
        // label.
        container.setContentDescription(displayLabel);
        container.setOnClickListener(new ClickListener(this, 1, json));
        container.setOnLongClickListener(new LongClickListener(this, json));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder baseViewHolder) {
        // Only navigation item holders are cleaned: the ViewGroup in A is emptied and z loses its
        // compound drawables, so a recycled row keeps none of the previous item's views or
        // drawables.
        if (this.viewType == 1) {
            NavigationMenuItemView itemView = null;
            if ((MenuViewHolder) baseViewHolder instanceof NavItemViewHolder) {
                itemView = (NavigationMenuItemView) ((MenuViewHolder) baseViewHolder).itemView;
            }
            if (itemView != null) {
                // recycle() empties the action area and clears the text's compound drawables.
                itemView.recycle();
            }
        }
    }

    public void rebuildItems() {
        boolean hasGroupIcon = false;
        int groupStartIndex = 0;
        int previousGroupId = -1;
        NavigationPresenter presenter = (NavigationPresenter) this.presenter;

        // Returns at once if a rebuild is already in progress, since the flag stays true for the
        // whole loop.
        if (this.updatesSuspended) {
            return;
        }
        this.updatesSuspended = true;
        this.items.clear();
        // The list always starts with a SubheaderEntry, which getItemViewType reports as type 3,
        // so it shows the presenter's header view.
        this.items.add(new SubheaderEntry());

        // The size is read once, but visibleItems() is fetched again on every iteration.
        int last = presenter.menu.getVisibleItems().size();
        for (int i = 0; i < last; ++i) {
            MenuItemImpl item = presenter.menu.getVisibleItems().get(i);
            if (item.isChecked()) {
                setCheckedItem(item);
            }
            if (item.isCheckable()) {
                // Every checkable item is made non-exclusive; setCheckedItem instead unchecks the
                // previous item whenever a new one is checked.
                item.setExclusiveCheckable(false);
            }
            if (item.hasSubMenu()) {
                MenuBuilder subMenu = (MenuBuilder) item.getSubMenu();
                if (subMenu.hasVisibleItems()) {
                    // A submenu gets a separator with top padding only, except when it is the
                    // first visible item.
                    if (i != 0) {
                        this.items.add(new SeparatorEntry(presenter.separatorPadding, 0));
                    }
                    this.items.add(new ItemEntry(item));
                    boolean subMenuHasIcon = false;
                    int subItemStart = this.items.size();
                    int subItemEnd = subMenu.size();
                    for (int j = 0; j < subItemEnd; ++j) {
                        MenuItemImpl subItem = (MenuItemImpl) subMenu.getItem(j);
                        if (subItem.isVisible()) {
                            if (!subMenuHasIcon && subItem.getIcon() != null) {
                                subMenuHasIcon = true;
                            }
                            if (subItem.isCheckable()) {
                                subItem.setExclusiveCheckable(false);
                            }
                            if (subItem.isChecked()) {
                                setCheckedItem(subItem);
                            }
                            this.items.add(new ItemEntry(subItem));
                        }
                    }
                    // If any visible sub-item has an icon, all of that submenu's items set
                    // needsEmptyIcon so their text lines up.
                    if (subMenuHasIcon) {
                        for (int k = subItemStart; k < this.items.size(); ++k) {
                            ((ItemEntry) this.items.get(k)).needsEmptyIcon = true;
                        }
                    }
                }
            } else {
                int groupId = item.getGroupId();
                // A new groupId starts a group: a separator with both paddings goes in unless this
                // is the first item, and the group's icon flag restarts from this item.
                if (groupId != previousGroupId) {
                    groupStartIndex = this.items.size();
                    hasGroupIcon = item.getIcon() != null;
                    if (i != 0) {
                        // The separator is added at the old size, so the index moves up one to
                        // point at the group's first item.
                        ++groupStartIndex;
                        this.items.add(new SeparatorEntry(presenter.separatorPadding, presenter.separatorPadding));
                    }
                } else if (!hasGroupIcon && item.getIcon() != null) {
                    hasGroupIcon = true;
                    for (int m = groupStartIndex; m < this.items.size(); ++m) {
                        ((ItemEntry) this.items.get(m)).needsEmptyIcon = true;
                    }
                }
                ItemEntry itemEntry = new ItemEntry(item);
                itemEntry.needsEmptyIcon = hasGroupIcon;
                this.items.add(itemEntry);
                previousGroupId = groupId;
            }
        }
        // The guard is cleared only once the loop finishes normally.
        this.updatesSuspended = false;
    }

    public void setCheckedItem(MenuItemImpl newChecked) {
        // Ignores a repeat of the same item and any non-checkable item; otherwise it unchecks the
        // old item before checking the new one.
        if ((MenuItemImpl) this.checkedItem != newChecked && newChecked.isCheckable()) {
            MenuItemImpl oldChecked = (MenuItemImpl) this.checkedItem;
            if (oldChecked != null) {
                oldChecked.setChecked(false);
            }
            this.checkedItem = newChecked;
            newChecked.setChecked(true);
        }
    }
}
