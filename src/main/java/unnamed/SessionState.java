/*
 * One config store of RemoteConfigManager: holder is what it keeps its data in (the PrefsHolder
 * for the config store), extra a helper object (retry policy or context) and source where it
 * fetches from. AdDecisionManager reads its per-device counters from the config store's holder.
 */
package unnamed;

public final class SessionState {
    public Object holder;
    public Object extra;
    public Object source;
}
