/*
 * Wraps one of six actions on PlayerControls in a Runnable, chosen by the kind integer. Each run
 * reads the shared PlayerControls fields when it executes, not when it is built. Kind 1 applies
 * minimal mode to the time bar and control views. Kind 2 moves buttons between the basic and extra
 * bars until they fit the width. The hide kinds start the controls' own animators, and kind 5 also
 * schedules hideAllRunnable through postDelayedAction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.DefaultTimeBar;

import app.welnoro.tv.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class ControlsRunnable implements Runnable {
    /**
     * Selects the action in run: 0 shows all, 1 applies minimal mode, 2 re-flows the overflow
     * controls, 3 to 5 start hide animators, and any other value sets UX state 2.
     */
    public final int kind;
    public final PlayerControls controls;

    public ControlsRunnable(PlayerControls controls, int kind) {
        this.kind = kind;
        this.controls = controls;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        PlayerControls playerControls = this.controls;
        switch (kind) {
            case 0:
                playerControls.showAll();
                return;
            case 1:
                View timeBar = playerControls.timeBar;
                View minimalControls = playerControls.minimalControls;
                if (minimalControls != null) {
                    // VISIBLE (0) in minimal mode, otherwise INVISIBLE (4), so the minimal bar
                    // keeps its layout space while hidden.
                    minimalControls.setVisibility(playerControls.minimalMode ? 0 : 4);
                }
                if (timeBar != null) {
                    Resources resources = playerControls.rootView.getResources();
                    int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) timeBar.getLayoutParams();
                    if (marginLayoutParams != null) {
                        // Minimal mode drops the progress bar's bottom margin to zero; otherwise
                        // the margin goes back to the dimension resource value.
                        marginLayoutParams.bottomMargin = playerControls.minimalMode ? 0 : dimensionPixelSize;
                        timeBar.setLayoutParams(marginLayoutParams);
                    }
                    if (timeBar instanceof DefaultTimeBar) {
                        DefaultTimeBar defaultTimeBar = (DefaultTimeBar) timeBar;
                        Rect rect = defaultTimeBar.a;
                        ValueAnimator valueAnimator = defaultTimeBar.E;
                        // Each branch cancels a running animator before setting the fields
                        // directly, so the animation can't overwrite them afterwards; invalidating
                        // only rect a limits the redraw to that area.
                        if (playerControls.minimalMode) {
                            if (valueAnimator.isStarted()) {
                                valueAnimator.cancel();
                            }
                            defaultTimeBar.G = true;
                            defaultTimeBar.F = 0.0f;
                            defaultTimeBar.invalidate(rect);
                        } else {
                            int state = playerControls.uxState;
                            if (state == 1) {
                                if (valueAnimator.isStarted()) {
                                    valueAnimator.cancel();
                                }
                                defaultTimeBar.G = false;
                                defaultTimeBar.F = 0.0f;
                                defaultTimeBar.invalidate(rect);
                            } else if (state != 3) {
                                if (valueAnimator.isStarted()) {
                                    valueAnimator.cancel();
                                }
                                defaultTimeBar.G = false;
                                defaultTimeBar.F = 1.0f;
                                defaultTimeBar.invalidate(rect);
                            }
                        }
                    }
                }
                Iterator it = playerControls.controlViews.iterator();
                while (it.hasNext()) {
                    View child = (View) it.next();
                    // A child is hidden only in minimal mode and only when shouldHideInMinimalMode
                    // flags it; every other child is forced visible.
                    child.setVisibility(playerControls.minimalMode && PlayerControls.shouldHideInMinimalMode(child) ? 4 : 0);
                }
                return;
            case 2:
                ValueAnimator overflowHideAnimator = playerControls.overflowHideAnimator;
                View overflowButton = playerControls.overflowShowButton;
                View rootView = playerControls.rootView;
                ViewGroup basicControls = playerControls.basicControls;
                ViewGroup extraControls = playerControls.extraControls;
                if (basicControls != null && extraControls != null) {
                    // Usable width is the root width minus left and right padding.
                    int width = (rootView.getWidth() - rootView.getPaddingLeft()) - rootView.getPaddingRight();
                    // Move every extra control back into the basic bar before measuring
                    while (extraControls.getChildCount() > 1) {
                        // The last child of extraControls never moves. Taking the second-to-last
                        // each time and inserting it at index 0 keeps the original order: with
                        // [A,B,C,X], C moves, then B, then A, so the basic bar starts A,B,C.
                        View childAt = extraControls.getChildAt(extraControls.getChildCount() - 2);
                        extraControls.removeViewAt(extraControls.getChildCount() - 2);
                        basicControls.addView(childAt, 0);
                    }
                    if (overflowButton != null) {
                        // Hidden (GONE) before measuring, so its width counts only once overflow
                        // turns out to be needed.
                        overflowButton.setVisibility(View.GONE);
                    }
                    int totalWidth = PlayerControls.widthWithMargins(playerControls.timeView);
                    // The last basic child is left out of the sum and is never moved to the extra
                    // bar.
                    int childCount = basicControls.getChildCount() - 1;
                    for (int i = 0; i < childCount; i++) {
                        totalWidth += PlayerControls.widthWithMargins(basicControls.getChildAt(i));
                    }
                    // Example: width 300, time view 100 and three children of 80 give 340, which
                    // is over. Showing a 40-wide overflow button raises it to 380. Removing the
                    // first child gives 300, which fits, so one child moves.
                    if (totalWidth > width) {
                        if (overflowButton != null) {
                            overflowButton.setVisibility(View.VISIBLE);
                            totalWidth += PlayerControls.widthWithMargins(overflowButton);
                        }
                        // Collect leading controls until the rest fits, then move them to the overflow bar
                        ArrayList arrayList = new ArrayList();
                        // Stops at the first point where the total fits; if it never fits, every
                        // child except the last is collected.
                        for (int i = 0; i < childCount; i++) {
                            View child = basicControls.getChildAt(i);
                            totalWidth -= PlayerControls.widthWithMargins(child);
                            arrayList.add(child);
                            if (totalWidth <= width) {
                                break;
                            }
                        }
                        if (!arrayList.isEmpty()) {
                            basicControls.removeViews(0, arrayList.size());
                            for (int i = 0; i < arrayList.size(); i++) {
                                // Each one is inserted just before the extra bar's last child, in
                                // the order collected.
                                extraControls.addView((View) arrayList.get(i), extraControls.getChildCount() - 1);
                            }
                        }
                    } else {
                        View extraPanel = playerControls.extraControlsScrollView;
                        // When everything fits, an open extra panel is closed unless its hide
                        // animation is already running; the show animator is cancelled first so
                        // the two don't run together.
                        if (extraPanel != null && extraPanel.getVisibility() == View.VISIBLE && !overflowHideAnimator.isStarted()) {
                            playerControls.overflowShowAnimator.cancel();
                            overflowHideAnimator.start();
                        }
                    }
                }
                return;
            case 3:
                playerControls.hideAllAnimator.start();
                return;
            case 4:
                playerControls.hideProgressAnimator.start();
                return;
            case 5:
                playerControls.hideMainAnimator.start();
                // Main controls start hiding now, and hideAllRunnable follows after a further 2000
                // ms.
                playerControls.postDelayedAction(playerControls.hideAllRunnable, 2000L);
                return;
            default:
                playerControls.setUxState(2);
                return;
        }
    }
}
