/*
 * Loads emoji metadata and reports to a callback (emoji2's MetadataRepoLoader role).
 */
package unnamed;

public abstract class EmojiMetadataLoader {
    public abstract void load(ExecutorLoaderCallback callback);
}
