/*
 * Receiver of analytics events passed on by SourceConfig.handleAnalyticsMessage.
 */
package unnamed;

import android.os.Bundle;

public interface EventReceiver {
    void onEvent(Bundle params, String name);
}
