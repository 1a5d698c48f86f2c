/*
 * What the related popup shows: the fragment the rows came from (res), its items, whether they are
 * channels (else events), and whether they are still loading.
 */
package unnamed;

import java.util.List;

public final class RelatedContent {
    public final RelatedContentFragment res;
    public final List items;
    public final boolean channels;
    public final boolean loading;

    public RelatedContent(RelatedContentFragment res, List items, boolean channels, boolean loading) {
        this.res = res;
        this.items = items;
        this.channels = channels;
        this.loading = loading;
    }
}
