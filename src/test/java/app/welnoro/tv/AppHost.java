/*
 * Does the host's part of running the app under Robolectric, for the start command and the tests:
 * starts the stand-in content server, gives the device a validated network, points the app's
 * cached configuration (DataPreferences: app_config_json, app_startup_json) at the server, starts
 * activities as Android would (the launcher intent, then each activity the app starts), runs the
 * main looper while the app's background threads work, and tells what is on the screen.
 */
package app.welnoro.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.welnoro.tv.stub.StubServer;
import app.welnoro.tv.activities.MainActivity;
import app.welnoro.tv.utils.SignedConfigLoader;
import unnamed.ActivityHelper;
import unnamed.MiscHelpers;
import unnamed.RemoteConfigManager;
import unnamed.UpdateManager;

public final class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    public StubServer server;

    /** Each test starts as a fresh process would: no singletons or once-per-process flags left. */
    public AppHost() {
        // The check that the application's start began ends first, so its result can't land after
        // the reset.
        synchronized (MiscHelpers.VERIFICATION_LOCK) {
            try {
                while (MiscHelpers.verificationState == 1) MiscHelpers.VERIFICATION_LOCK.wait();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            MiscHelpers.verificationState = 0;
        }
        SignedConfigLoader.cachedKey = null;
        RemoteConfigManager.instance = null;
        UpdateManager.instance = null;
        ActivityHelper.instance = null;
        MainActivity.startupAdShown = false;
    }

    /** Starts the stand-in server on a free port and writes the configuration it serves. */
    public AppHost serve(String configFile) throws Exception {
        server = StubServer.start(new File("stubs/data"), 0);
        app.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE).edit()
                .putString("app_config_json", fetch(configFile))
                .putString("app_startup_json", fetch("startup.json"))
                .commit();
        return this;
    }

    public String fetch(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl + "/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The device's network: validated (online) or none. */
    public AppHost network(boolean online) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        if (!online) {
            shadowOf(cm).setActiveNetworkInfo(null);
            shadowOf(cm).setDefaultNetworkActive(false);
            return this;
        }
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        return this;
    }

    /**
     * Tests of the screens behind the integrity check begin behind it: once the app's own check
     * has run (and refused, as it does here), the test sets the state it leaves when it passes:
     * the verification state and the signing key (SignedConfigLoader.cachedKey, a certificate's
     * SHA-256). Only tests do this; the start command never does.
     */
    public AppHost behindGate() throws InterruptedException {
        synchronized (MiscHelpers.VERIFICATION_LOCK) {
            while (MiscHelpers.verificationState == 1) MiscHelpers.VERIFICATION_LOCK.wait();
            MiscHelpers.verificationState = 2;
        }
        SignedConfigLoader.cachedKey = new byte[32];
        return this;
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    public Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app for up to millis, starting the app's own activities as they are asked for. */
    public Activity run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && app.getPackageName().equals(next.getComponent().getPackageName())) {
                start(next);
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return top();
    }

    /** Runs until the top activity is of the given class, for up to millis. */
    public Activity runUntil(Class<? extends Activity> cls, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !cls.isInstance(top())) run(100);
        return top();
    }

    public Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    /** The visible texts of the activity, with the latest dialog and toast. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        if (activity != null) collect(activity.getWindow().getDecorView(), out);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        }
        if (ShadowToast.getTextOfLatestToast() != null) out.add("toast: " + ShadowToast.getTextOfLatestToast());
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    public void stop() {
        if (server != null) server.stop();
    }
}
