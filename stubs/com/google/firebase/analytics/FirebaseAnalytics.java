/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics, not served):
 * one instance per process, and every call records nothing.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    public static FirebaseAnalytics instance;
    /** The SDK's internal client that ProApplication hands its startup task to. */
    public final unnamed.AnalyticsClient client = new unnamed.AnalyticsClient();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserProperty(String name, String value) {
    }
}
