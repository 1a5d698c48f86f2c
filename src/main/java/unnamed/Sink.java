/*
 * A video output listener of a RenderTarget (DispatchRunnable3 case 19): the player drawing into it.
 */
package unnamed;

import androidx.media3.common.Player;

public class Sink {
    public Player player;
}
