/*
 * Crash report data builder of LinkResolver's Crashlytics role (CrashlyticsReportDataCapture);
 * holds what create wires into it.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the five collaborators that a crash report data builder is created with: context, install
 * id provider, transport factory provider, app metadata and settings controller. Each is set once
 * in the constructor and stays final. No code here reads or checks them, so nulls are kept as
 * given.
 */
public class ReportDataBuilder {
    public final Context context;
    public final InstallIdProvider idProvider;
    public final TransportFactoryProvider transportFactoryProvider;
    public final AppMetadata appMetadata;
    public final SettingsController settingsController;

    public ReportDataBuilder(Context context, InstallIdProvider idProvider, TransportFactoryProvider transportFactoryProvider,
                             AppMetadata appMetadata, SettingsController settingsController) {
        this.context = context;
        this.idProvider = idProvider;
        this.transportFactoryProvider = transportFactoryProvider;
        this.appMetadata = appMetadata;
        this.settingsController = settingsController;
    }
}
