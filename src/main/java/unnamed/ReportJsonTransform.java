/*
 * Reads a stored crash report from its JSON text (Crashlytics CrashlyticsReportJsonTransform).
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns stored report text into a CrashReport that keeps the raw JSON text and, when their keys
 * are present, the installation id and authentication token. A missing key leaves that field null.
 * Malformed text surfaces as an IOException wrapping the JSONException.
 */
public class ReportJsonTransform {
    public static CrashReport parseReport(String text) throws IOException {
        try {
            JSONObject json = new JSONObject(text);
            CrashReport report = new CrashReport();
            report.json = text;
            report.installId = json.has("firebaseInstallationId") ? json.optString("firebaseInstallationId") : null;
            report.authToken = json.has("firebaseAuthenticationToken") ? json.optString("firebaseAuthenticationToken") : null;
            return report;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
