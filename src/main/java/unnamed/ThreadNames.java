/*
 * Builds the names of the player's codec threads: the prefix followed by the track type the
 * thread serves (Audio, Video, or Unknown(n)).
 */
package unnamed;

public final class ThreadNames {
    public static String threadLabel(int trackType, String prefix) {
        StringBuilder label = new StringBuilder(prefix);
        if (trackType == 1) {
            label.append("Audio");
        } else if (trackType == 2) {
            label.append("Video");
        } else {
            label.append("Unknown(").append(trackType).append(")");
        }
        return label.toString();
    }
}
