/*
 * Merged class: the default audio processor chain of SourceConfig's audio-sink role (extra
 * processors, then a silence skipper and a pitch processor), and the receiver of "clx" analytics
 * events in SourceConfig's Crashlytics role, which keeps the last event.
 */
package unnamed;

import android.os.Bundle;

public class ChainHandler implements EventReceiver {
    public static final Object shared = new Object();

    public SoundProcessor[] processors;
    public SilenceSkipper silenceSkipper;
    public PitchProcessor pitchProcessor;
    public String lastEventName;
    public Bundle lastEventParams;

    @Override
    public void onEvent(Bundle params, String name) {
        lastEventName = name;
        lastEventParams = params;
    }
}
