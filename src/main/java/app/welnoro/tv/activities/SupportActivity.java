/*
 * Shows a support screen that asks the user to view an ad, then records the support and sends the
 * user to the TV or phone home screen. The wait time and reopen interval come from remote config
 * with fallbacks. The ad is either an SDK interstitial shown through ActivityHelper or a
 * configured URL opened in SupportBrowserActivity, and useLinkFallback chooses the mode and
 * survives recreation. Completion can arrive as the browser's result, as a new intent, or through
 * the support_ad_clicked preference checked on resume, and every route ends in finishWithSupport,
 * which acts only once.
 */
package app.welnoro.tv.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.welnoro.tv.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityHelper;
import unnamed.ActivityUtils;
import unnamed.AdCallback;
import unnamed.AdDecisionManager;
import unnamed.BackPressHandler;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.ItemCallback;
import unnamed.DialogDismissListener;
import unnamed.DispatchRunnable3;
import unnamed.MiscHelpers;
import unnamed.PrefsHolder;
import unnamed.RemoteConfigManager;
import unnamed.SupportClickListener;

public class SupportActivity extends BaseActivity {
    /**
     * The fallback choice arrives through this intent extra on first launch and through the
     * saved-state key after recreation.
     */
    private static final String EXTRA_SUPPORT_LINK_FALLBACK = "app.welnoro.tv.extra.SUPPORT_LINK_FALLBACK";
    private static final String STATE_SUPPORT_LINK_FALLBACK = "support_link_attempt";

    public AdDecisionManager remoteConfig;
    /**
     * Both defaults of 12 are replaced in onCreate by the configured values.
     */
    public int waitSeconds = 12;
    public int triggerHours = 12;
    /**
     * True between an SDK ad request and its outcome; it blocks repeat taps, the can-show check in
     * onResume and reloading on resume.
     */
    public boolean adLoading;
    public boolean supportCompleted;
    /**
     * When set, the next onResume completes support even if the clicked preference is false.
     */
    public boolean pendingCompletion;
    public boolean useLinkFallback;
    /**
     * Once true, handleAdUnavailable and onResume no longer offer the link fallback; startAdFlow
     * resets it with each new request.
     */
    public boolean adRequestFailed;
    public String adUrl = "";
    public LinearLayout watchAdButton;
    public LinearLayout howToButton;
    public TextView metaText;
    /**
     * Original layout texts are captured before the SDK wording replaces them, so restoreStepTexts
     * can bring back the link-mode text.
     */
    public final HashMap<Integer, CharSequence> labelTexts = new HashMap<>();

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this returns false, the rest of setup is skipped and remoteConfig stays null, which
        // is why onResume checks for null.
        if (!MiscHelpers.ensureVerified(this)) return;

        setContentView(R.layout.activity_support);
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 2));

        remoteConfig = RemoteConfigManager.getInstance(this).startupSync;

        // Only a fresh, non-restored launch that is marked as a new attempt and not already
        // completed clears the clicked flag, so a click from an earlier attempt cannot end this
        // one at the first onResume.
        boolean isNewAppLaunch = savedInstanceState == null
                && getIntent().getBooleanExtra("app.welnoro.tv.extra.NEW_SUPPORT_ATTEMPT", false)
                && !getIntent().getBooleanExtra("app.welnoro.tv.extra.SUPPORT_COMPLETED", false);
        if (isNewAppLaunch) {
            ((PrefsHolder) remoteConfig.sessionState.holder).prefs.edit()
                    .putBoolean("support_ad_clicked", false).apply();
        }

        adUrl = remoteConfig.getSupportAdUrl();
        // The wait text is chosen with defaultIfEmpty among three lookups: the
        // support_wait_seconds config value first, then the supportWaitSeconds and
        // support_wait_seconds startup values.
        String configWaitSeconds = AdDecisionManager.getStringValue("support_wait_seconds",
                ((RemoteConfigManager) remoteConfig.primaryConfig.config).configJson);
        ItemCallback startupHolder = remoteConfig.secondaryConfig;
        String waitSecondsText = AdDecisionManager.defaultIfEmpty(
                configWaitSeconds,
                AdDecisionManager.defaultIfEmpty(
                        AdDecisionManager.getStringValue("supportWaitSeconds",
                                ((RemoteConfigManager) startupHolder.config).startupJson),
                        AdDecisionManager.getStringValue("support_wait_seconds",
                                ((RemoteConfigManager) startupHolder.config).startupJson)));
        int parsedWaitSeconds = 12;
        // Any parse failure, including a null text, keeps 12. For example, " 20 " gives 20, "abc"
        // gives 12, and "0" later becomes 1.
        try {
            parsedWaitSeconds = Integer.parseInt(waitSecondsText.trim());
        } catch (Exception ignored) {
            // Keep the default wait.
        }
        waitSeconds = Math.max(1, Math.max(1, parsedWaitSeconds));
        // A negative reopen interval is raised to 0.
        triggerHours = Math.max(0, remoteConfig.getSupportReopenHours());

        watchAdButton = findViewById(R.id.btnClickHere);
        howToButton = findViewById(R.id.btnHowToOpenAds);
        metaText = findViewById(R.id.tvSupportMeta);
        ImageView handImage = findViewById(R.id.ivHandRight);
        View clickContainer = findViewById(R.id.btnClickHereContainer);
        // The captures must happen before the SDK wording below overwrites these labels.
        cacheLabelText(R.id.support_ad_button_label);
        cacheLabelText(R.id.tvAdFrequency);
        cacheLabelText(R.id.support_start_step);
        cacheLabelText(R.id.support_load_step);
        cacheLabelText(R.id.inst_wait_seconds_txt);
        cacheLabelText(R.id.support_close_step);
        cacheLabelText(R.id.inst_time_txt);
        // The saved state takes priority over the intent extra, so a fallback chosen before
        // recreation is kept.
        boolean restoredFallback = savedInstanceState != null
                ? savedInstanceState.getBoolean(STATE_SUPPORT_LINK_FALLBACK, false)
                : getIntent().getBooleanExtra(EXTRA_SUPPORT_LINK_FALLBACK, false);
        // Link mode is used when the interstitial mode is off or when link mode was chosen
        // earlier.
        useLinkFallback = !remoteConfig.isSupportInterstitial() || restoredFallback;
        if (!useLinkFallback) {
            setTextResource(R.id.support_ad_button_label, R.string.support_sdk_watch_ad);
            setTextResource(R.id.tvAdFrequency, R.string.support_sdk_fullscreen_ad);
            setTextResource(R.id.support_start_step, R.string.support_sdk_start);
            setTextResource(R.id.support_load_step, R.string.support_sdk_load);
            setTextResource(R.id.inst_wait_seconds_txt, R.string.support_sdk_view);
            setTextResource(R.id.support_close_step, R.string.support_sdk_close);
            setTextResource(R.id.inst_time_txt, R.string.support_sdk_return);
            if (watchAdButton != null) {
                watchAdButton.setContentDescription(getString(R.string.support_sdk_watch_ad));
            }
            if (metaText != null) {
                // The plural form is chosen by triggerHours, which also fills the number.
                metaText.setText(getResources().getQuantityString(
                        R.plurals.support_sdk_interval, triggerHours, triggerHours));
            }
        } else {
            restoreStepTexts();
        }

        if (handImage != null) {
            handImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_left_loop));
        }
        if (clickContainer != null) {
            clickContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_anim_loop));
        }

        TextView getAppButton = findViewById(R.id.btnGetApp);
        if (getAppButton != null) {
            getAppButton.setVisibility(View.GONE);
        }

        if (watchAdButton != null) {
            watchAdButton.setOnClickListener(new SupportClickListener(this, 0));
        }
        if (howToButton != null) {
            howToButton.setOnClickListener(new SupportClickListener(this, 1));
        }
    }

    /**
     * Views missing from the layout are skipped.
     */
    public final void setTextResource(int viewId, int textResId) {
        TextView textView = findViewById(viewId);
        if (textView != null) {
            textView.setText(textResId);
        }
    }

    private void cacheLabelText(int viewId) {
        TextView textView = findViewById(viewId);
        if (textView != null) {
            labelTexts.put(viewId, textView.getText());
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saving the current mode keeps link mode across recreation after a switch made in
        // onResume or handleAdUnavailable.
        outState.putBoolean(STATE_SUPPORT_LINK_FALLBACK, useLinkFallback);
        super.onSaveInstanceState(outState);
    }

    /**
     * First puts back the cached layout texts, then overwrites the wait, return and meta lines
     * with the live numbers and re-enables the button.
     */
    public final void restoreStepTexts() {
        for (Map.Entry<Integer, CharSequence> entry : labelTexts.entrySet()) {
            TextView textView = findViewById(entry.getKey());
            if (textView != null) {
                textView.setText(entry.getValue());
            }
        }

        TextView waitStepText = findViewById(R.id.inst_wait_seconds_txt);
        TextView returnStepText = findViewById(R.id.inst_time_txt);
        if (waitStepText != null) {
            waitStepText.setText("Stay on the page for " + waitSeconds + " seconds \u2665\ufe0f");
        }
        if (returnStepText != null) {
            returnStepText.setText("Enjoy ad-free streaming for next " + triggerHours + " hours");
        }
        if (metaText != null) {
            // With the defaults this reads "Wait time: 12s • Trigger: every 12h • Auto close: ON".
            metaText.setText("Wait time: " + waitSeconds + "s  \u2022  Trigger: every " + triggerHours + "h  \u2022  Auto close: ON");
        }
        if (watchAdButton != null) {
            watchAdButton.setContentDescription(null);
            watchAdButton.setEnabled(true);
        }
    }

    public final void startAdFlow() {
        // The support_ad_enabled flag defaults to false; a finished flow or a pending SDK load
        // also ignores the tap.
        if (!remoteConfig.getBooleanFlag(false, "support_ad_enabled") || supportCompleted || adLoading) {
            return;
        }
        // When no support ad may be shown now, the ad state is reset and the screen closes.
        if (!remoteConfig.canShowSupportAd()) {
            ActivityUtils.handleExit(this);
            finish();
            return;
        }

        // SDK mode: a missing SDK or a refused request goes to handleAdUnavailable; otherwise the
        // outcome arrives through AdCallback while the button stays disabled.
        if (!useLinkFallback) {
            if (!ActivityHelper.isAvailable(this)) {
                handleAdUnavailable();
                return;
            }
            adLoading = true;
            adRequestFailed = false;
            if (watchAdButton != null) {
                watchAdButton.setEnabled(false);
            }
            if (!ActivityHelper.requestAd(this, "support", new AdCallback(9, this))) {
                handleAdUnavailable();
            }
            return;
        }

        // In interstitial mode, the link is used only when the config still allows the fallback.
        if (remoteConfig.isSupportInterstitial() && !remoteConfig.canUseSupportFallback()) {
            handleAdUnavailable();
            return;
        }

        if (adUrl == null || adUrl.trim().isEmpty()) {
            Toast.makeText(this, "Ad URL not available.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (watchAdButton != null) {
            watchAdButton.setEnabled(false);
        }

        // The wait is sent both as a long under wait_seconds and as an int under seconds; request
        // code 7068 is matched in onActivityResult.
        Intent intent = new Intent(this, SupportBrowserActivity.class);
        intent.putExtra("url", adUrl.trim());
        intent.putExtra("title", "Support");
        intent.putExtra("is_support_ad", true);
        intent.putExtra("wait_seconds", (long) waitSeconds);
        intent.putExtra("seconds", waitSeconds);
        startActivityForResult(intent, 7068);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent's extras.
        setIntent(intent);

        // Support completes only when the intent marks it completed and the clicked preference is
        // also set.
        if (intent != null && intent.getBooleanExtra("app.welnoro.tv.extra.SUPPORT_COMPLETED", false)
                && remoteConfig != null
                && ((PrefsHolder) remoteConfig.sessionState.holder).prefs
                        .getBoolean("support_ad_clicked", false)) {
            finishWithSupport();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 7068) {
            // The browser must return RESULT_OK with support_completed set for this to count as
            // support.
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("support_completed", false)) {
                finishWithSupport();
                return;
            }

            // When no more ads may be shown, the screen closes instead of offering a retry.
            if (!remoteConfig.canShowSupportAd()) {
                ActivityUtils.handleExit(this);
                finish();
                return;
            }

            if (watchAdButton != null) {
                watchAdButton.setEnabled(true);
            }

            // A missing result, or one without the extra, counts as closed early. Only an explicit
            // false shows the keep-open toast, and it skips the dialog.
            boolean closedEarly = data == null || data.getBooleanExtra("support_closed_early", true);
            if (!closedEarly) {
                Toast.makeText(this, "Please keep the ad page open until it closes automatically.",
                        Toast.LENGTH_LONG).show();
                return;
            }

            final Dialog dialog = new Dialog(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_error, null, false);
            dialog.setContentView(dialogView);
            // The dialog cannot be cancelled, so the user must choose one of its buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            ImageView closeButton = dialogView.findViewById(R.id.btnDialogClose);
            TextView dialogButton = dialogView.findViewById(R.id.btnDialogReload);
            LinearLayout btnReOpenAds = dialogView.findViewById(R.id.btnReOpenAds);

            // Close and reload share one listener built from the dialog; reopening goes through
            // ClickListener with this activity and the dialog.
            DialogDismissListener buttonClickListener = new DialogDismissListener(dialog, 7);

            if (closeButton != null) {
                closeButton.setOnClickListener(buttonClickListener);
            }
            if (dialogButton != null) {
                dialogButton.setOnClickListener(buttonClickListener);
            }
            if (btnReOpenAds != null) {
                btnReOpenAds.setOnClickListener(new ClickListener(this, 10, dialog));
            }

            dialog.show();

            // Full screen width, height wraps the content.
            if (dialog.getWindow() != null) {
                // Applied after show() so the window is already created when its size is set.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (remoteConfig == null) {
            return;
        }
        // A completion signal wins over everything else on resume and clears pendingCompletion.
        if (pendingCompletion || ((PrefsHolder) remoteConfig.sessionState.holder).prefs
                .getBoolean("support_ad_clicked", false)) {
            pendingCompletion = false;
            finishWithSupport();
            return;
        }
        // Skipped while an SDK load is in flight, so a pending ad is not cut off.
        if (!adLoading && !remoteConfig.canShowSupportAd()) {
            ActivityUtils.handleExit(this);
            finish();
            return;
        }
        if (!useLinkFallback && remoteConfig.isSupportInterstitial() && remoteConfig.getBooleanFlag(false, "support_ad_enabled")
                && !adLoading) {
            ActivityHelper.prepare(this);
            // If the SDK ad is not ready, no request has failed and the fallback is allowed, the
            // screen switches to link mode without waiting for a load.
            if (!ActivityHelper.isLoaded(this) && !adRequestFailed && remoteConfig.canUseSupportFallback()) {
                useLinkFallback = true;
                restoreStepTexts();
                return;
            }

            // The button stays disabled and the meta line shows loading until the
            // DispatchRunnable3 callback handles the load result.
            if (watchAdButton != null) {
                watchAdButton.setEnabled(false);
            }
            if (metaText != null) {
                metaText.setText(R.string.support_sdk_loading);
            }
            ActivityHelper.loadAd(this, new DispatchRunnable3(23, this));
        }
    }

    public final void finishWithSupport() {
        // Guards against several completion routes firing; the click is recorded only once.
        if (supportCompleted) {
            return;
        }
        supportCompleted = true;
        remoteConfig.recordSupportAdClick();
        ActivityUtils.handleExit(this);

        Toast.makeText(this, "Thank you for your support! \u2665", Toast.LENGTH_LONG).show();
        // Reads the is_tv value that SplashActivity stored; if it is missing, the phone
        // MainActivity is used.
        boolean isTvDevice = getSharedPreferences("DataPreferences", Context.MODE_PRIVATE)
                .getBoolean("is_tv", false);
        Class<?> destination = isTvDevice ? TvActivity.class : MainActivity.class;
        startActivity(new Intent(this, destination));
        finish();
    }

    public final void handleAdUnavailable() {
        if (isFinishing() || isDestroyed() || supportCompleted) {
            return;
        }

        // Clears the loading state and releases the SDK before deciding between retrying through
        // the link and giving up.
        adLoading = false;
        ActivityHelper.release(this);

        // The first SDK failure switches to link mode once and keeps the screen open; a later
        // failure, or a disallowed fallback, backs off for a minute using elapsedRealtime
        // milliseconds and closes.
        if (!useLinkFallback && !adRequestFailed && remoteConfig.canUseSupportFallback()) {
            useLinkFallback = true;
            restoreStepTexts();
            Toast.makeText(this, R.string.support_sdk_link_fallback, Toast.LENGTH_LONG).show();
            return;
        }

        // Hold off further support checks for one minute.
        remoteConfig.lastUpdateTime = SystemClock.elapsedRealtime() + 60000L;
        ActivityUtils.handleExit(this);
        Toast.makeText(this, R.string.support_sdk_unavailable, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public final void onDestroy() {
        // Releases the SDK before the base class tears down the activity.
        ActivityHelper.release(this);
        super.onDestroy();
    }
}
