/*
 * Applies the view changes that belong at the start and end of a player-controls animation, picked
 * by type. Type 0 hides the play, rewind and forward buttons and the bottom bar at the end, and
 * type 1 brings them back at the start. Types 2 and 3 hand visibility to applyVisibility, type 4
 * reveals the slide view and hides the overlay, and type 5 shows the overlay and hides the slide
 * view. Scrubber animations are skipped while the user is scrubbing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.media3.ui.DefaultTimeBar;

// Animator listener for the player controls. The type selects which views are
// shown when the animation starts and hidden when it ends.
public final class ControlsAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final PlayerControls view;

    public ControlsAnimatorListener(PlayerControls view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (type) {
            case 0: {
                PlayerControls controls = view;
                View timeBar = controls.timeBar;
                // Skipped while scrubbing or when the time bar is not a DefaultTimeBar; otherwise
                // the scrubber animator is cancelled if it is running and restarted toward 0 over
                // 250 ms, so it replaces any run in progress.
                if (timeBar instanceof DefaultTimeBar && !controls.scrubbing) {
                    DefaultTimeBar defaultTimeBar = (DefaultTimeBar) timeBar;
                    ValueAnimator scrubberScalingAnimator = defaultTimeBar.E;
                    if (scrubberScalingAnimator.isStarted()) {
                        scrubberScalingAnimator.cancel();
                    }
                    scrubberScalingAnimator.setFloatValues(defaultTimeBar.F, 0.0f);
                    scrubberScalingAnimator.setDuration(250L);
                    scrubberScalingAnimator.start();
                }
                return;
            }
            case 1: {
                PlayerControls controls = view;
                View playButton = controls.playButton;
                if (playButton != null) {
                    // 0 is View.VISIBLE and 4 is View.INVISIBLE; INVISIBLE keeps each view's space
                    // in the layout.
                    playButton.setVisibility(View.VISIBLE);
                }
                View rewButton = controls.rewindButton;
                if (rewButton != null) {
                    rewButton.setVisibility(View.VISIBLE);
                }
                View ffwdButton = controls.forwardButton;
                if (ffwdButton != null) {
                    ffwdButton.setVisibility(View.VISIBLE);
                }
                View bottomBar = controls.bottomBar;
                if (bottomBar != null) {
                    // The bottom bar is made visible here only while scrubbing; otherwise it stays
                    // invisible.
                    bottomBar.setVisibility(controls.scrubbing ? 0 : 4);
                }
                View timeBar = controls.timeBar;
                if (timeBar instanceof DefaultTimeBar && !controls.scrubbing) {
                    DefaultTimeBar defaultTimeBar = (DefaultTimeBar) timeBar;
                    ValueAnimator scrubberScalingAnimator = defaultTimeBar.E;
                    if (scrubberScalingAnimator.isStarted()) {
                        scrubberScalingAnimator.cancel();
                    }
                    defaultTimeBar.G = false;
                    // Same cancel-and-restart as type 0, but toward 1; type 1 has no end case, so
                    // its end falls to the default.
                    scrubberScalingAnimator.setFloatValues(defaultTimeBar.F, 1.0f);
                    scrubberScalingAnimator.setDuration(250L);
                    scrubberScalingAnimator.start();
                }
                return;
            }
            case 2:
                // Types 2 and 3 behave the same: applyVisibility(4) when the animation starts and
                // applyVisibility(0) when it ends.
                view.applyVisibility(4);
                return;
            case 3:
                view.applyVisibility(4);
                return;
            case 4: {
                PlayerControls controls = view;
                View slideTabsHolder = controls.slideView;
                if (slideTabsHolder != null) {
                    slideTabsHolder.setVisibility(View.VISIBLE);
                    // The slide view is shown but offset by its own width both in translation and
                    // in scroll; getWidth is 0 if the view has not been laid out yet.
                    slideTabsHolder.setTranslationX(slideTabsHolder.getWidth());
                    slideTabsHolder.scrollTo(slideTabsHolder.getWidth(), 0);
                }
                return;
            }
            default: {
                PlayerControls controls = view;
                View overlay = controls.overlayView;
                if (overlay != null) {
                    // Any type outside 0 to 4 reaches this branch at start, so type 5 and every
                    // higher type show the overlay.
                    overlay.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (type) {
            case 0: {
                PlayerControls controls = view;
                View touchLockBtn = controls.playButton;
                if (touchLockBtn != null) {
                    // Hides the playButton, rewindButton, forwardButton and bottomBar views, the
                    // same ones that type 1 shows at start.
                    touchLockBtn.setVisibility(View.INVISIBLE);
                }
                View menuBtn = controls.rewindButton;
                if (menuBtn != null) {
                    menuBtn.setVisibility(View.INVISIBLE);
                }
                View fullScreenBtn = controls.forwardButton;
                if (fullScreenBtn != null) {
                    fullScreenBtn.setVisibility(View.INVISIBLE);
                }
                View subtitleBtn = controls.bottomBar;
                if (subtitleBtn != null) {
                    subtitleBtn.setVisibility(View.INVISIBLE);
                }
                return;
            }
            case 2:
                view.applyVisibility(0);
                return;
            case 3:
                view.applyVisibility(0);
                return;
            case 4: {
                PlayerControls controls = view;
                View overlay = controls.overlayView;
                if (overlay != null) {
                    // Type 4 hides the overlay at the end, while its start revealed the slide
                    // view; type 5 does the reverse.
                    overlay.setVisibility(View.INVISIBLE);
                }
                return;
            }
            case 5: {
                PlayerControls controls = view;
                View slideTabsHolder = controls.slideView;
                if (slideTabsHolder != null) {
                    slideTabsHolder.setVisibility(View.INVISIBLE);
                }
                return;
            }
            default:
                // Types 1 and 6 and above need nothing at the end and defer to the adapter.
                super.onAnimationEnd(animator);
                return;
        }
    }
}
