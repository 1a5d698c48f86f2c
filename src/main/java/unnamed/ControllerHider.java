/*
 * Hides a player controller (media3's PlayerControlView hide action, DispatchRunnable3 case 12).
 */
package unnamed;

public interface ControllerHider {
    void hide();
}
