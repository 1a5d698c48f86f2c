/*
 * Builds the partner ad object for one format and Activity, with the controller as the partner's
 * listener, wrapped in an AdHandler.
 */
package unnamed;

import android.app.Activity;

public final class AdHandlerFactory {
    public final AdFormat format;

    public AdHandlerFactory(AdFormat format) {
        this.format = format;
    }

    public final Object create(Activity activity, AdUnitIds ids, MavenAdController controller) {
        return new AdHandler(format, new PartnerAd(activity, ids.idFor(format), controller));
    }
}
