/*
 * Track selection parameters builder of the player's settings popup (DispatchClickListener kinds
 * 21 and 23, an inlined media3 PlayerControlView role that nothing in the app builds): a media3
 * TrackSelectionParameters.Builder copied from the current parameters, with the few edits those
 * clicks make. Track types are media3's (1 audio, 3 text).
 */
package unnamed;

import androidx.media3.common.TrackSelectionParameters;

import java.util.Collections;

public final class ParamsBuilder extends TrackSelectionParameters.Builder {

    public ParamsBuilder(TrackSelectionParameters parameters) {
        super(parameters);
    }

    /** Returns the selection of this track type to automatic: its overrides are dropped. */
    public void setRendererMode(int trackType) {
        clearOverridesOfType(trackType);
    }

    public void setDisabled(int trackType, boolean disabled) {
        setTrackTypeDisabled(trackType, disabled);
    }

    public void clearDisabled() {
        setDisabledTrackTypes(Collections.emptySet());
    }

    /** Drops the preferred text languages and roles. */
    public void clearOptions() {
        setPreferredTextLanguages();
        setPreferredTextRoleFlags(0);
    }
}
