/*
 * Holder of an audio focus listener (DispatchRunnable mode 0).
 */
package unnamed;

public class FocusListenerHolder {
    public android.media.AudioManager.OnAudioFocusChangeListener listener;
}
