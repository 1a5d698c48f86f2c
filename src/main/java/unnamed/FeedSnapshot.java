/*
 * Holds one feed's source, items, metadata, title, tags and extras as final references.
 */
package unnamed;

import java.util.ArrayList;

public final class FeedSnapshot {
    public final FeedSource source;
    public final com.google.common.collect.ImmutableList items;
    public final FeedMeta meta;
    public final String title;
    public final ArrayList tags;
    public final ArrayList extras;

    public FeedSnapshot(FeedSource source, ArrayList items, FeedMeta meta, String title, ArrayList tags, ArrayList extras, ArrayList vodSnapshots, ArrayList eventSnapshots) {
        this.source = source;
        // Items are converted through ItemList.from, while tags and extras are stored as the same
        // list objects the caller passed in.
        this.items = com.google.common.collect.ImmutableList.copyOf(items);
        this.meta = meta;
        this.title = title;
        this.tags = tags;
        this.extras = extras;
    }
}
