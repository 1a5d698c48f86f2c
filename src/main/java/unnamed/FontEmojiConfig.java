/*
 * Emoji font config (emoji2's EmojiCompat.Config role): the loader that fetches the emoji metadata.
 */
package unnamed;

public class FontEmojiConfig {
    public Object metadataLoader;

    public FontEmojiConfig(Object metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}
