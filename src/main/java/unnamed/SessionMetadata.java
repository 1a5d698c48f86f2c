/*
 * Per-session user metadata of the Crashlytics role (UserMetadata): custom keys, internal keys and
 * the rollouts state.
 */
package unnamed;

public class SessionMetadata {
    public Object customKeys = new KeyMapHolder();
    public Object internalKeys = new KeyMapHolder();
    public Object rolloutsState = new SwitchTask(0, 0, null);
}
