/*
 * Serves several kinds of target in one attach/detach listener, with kind choosing the branch.
 * Kinds 0 and 5 or more remove a watcher's global layout listener on detach and then unregister
 * themselves. Kind 1 adds a helper's touch-exploration listener on attach and removes it on
 * detach. Kind 2 requests insets once on first attach. Kinds 3 and 4 remove a Material behavior's
 * touch-exploration listener on detach and clear it. target is cast by kind, so a mismatched pair
 * throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import java.util.WeakHashMap;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
   /**
    * Selects the branch. target must match that branch's cast: 0 OnLayoutWatcher, 1
    * AccessibilityTouchHelper, 2 View, 3 HideBottomViewOnScrollBehavior, 4
    * HideViewOnScrollBehavior, any other value ScrollLayoutWatcher.
    */
   public final int kind;
   public final Object target;

   public AttachStateListener(final int kind, final Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   private final void onViewAttachStart(final View view) {
   }

   private final void onViewAttachEnd(final View view) {
   }

   private final void onViewDetachStart(final View view) {
   }

   private final void onViewDetachEnd(final View view) {
   }

   private final void onViewRecycled(final View view) {
   }

   @Override
   public final void onViewAttachedToWindow(final View view) {
      switch (this.kind) {
         case 0:
            break;
         case 1: {
            AccessibilityTouchHelper helper = (AccessibilityTouchHelper)this.target;
            AccessibilityManager manager = helper.accessibilityManager;
            // Registers only when a listener exists, the manager is present and the helper is
            // attached. Otherwise the attach passes with nothing added.
            if (helper.touchExplorationListener != null && manager != null && helper.isAttachedToWindow()) {
               manager.addTouchExplorationStateChangeListener(helper.touchExplorationListener);
            }
            break;
         }
         case 2: {
            View targetView = (View)this.target;
            // Removes itself from target, not from the callback's view, so it must have been added
            // to target. This makes the insets request happen only on the first attach.
            targetView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener)this);
            // Reading the static map makes sure its holder class is initialised.
            WeakHashMap viewMap = sq2.a;
            targetView.requestApplyInsets();
            return;
         }
         default:
            return;
      }
   }

   @Override
   public final void onViewDetachedFromWindow(final View view) {
      switch (this.kind) {
         case 0: {
            OnLayoutWatcher watcher = (OnLayoutWatcher)this.target;
            ViewTreeObserver observer = watcher.viewTreeObserver;
            if (observer != null) {
               // A ViewTreeObserver that is no longer alive throws IllegalStateException when
               // used. The view's current observer is fetched first so the removal goes to a live
               // one.
               if (!observer.isAlive()) {
                  watcher.viewTreeObserver = view.getViewTreeObserver();
               }

               watcher.viewTreeObserver.removeGlobalOnLayoutListener(watcher.layoutListener);
            }

            // Unregisters itself, so this cleanup runs for one detach only.
            view.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener)this);
            return;
         }
         case 1: {
            // The listener field is not cleared here, so a later attach of kind 1 re-adds the same
            // listener.
            AccessibilityManager.TouchExplorationStateChangeListener listener = ((AccessibilityTouchHelper)this.target).touchExplorationListener;
            if (listener != null) {
               AccessibilityManager manager = ((AccessibilityTouchHelper)this.target).accessibilityManager;
               if (manager != null) {
                  manager.removeTouchExplorationStateChangeListener(listener);
                  return;
               }
            }

            return;
         }
         case 2:
            break;
         case 3: {
            HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior)this.target;
            AccessibilityManager.TouchExplorationStateChangeListener listener = behavior.h;
            if (listener != null) {
               AccessibilityManager manager = behavior.g;
               if (manager != null) {
                  manager.removeTouchExplorationStateChangeListener(listener);
                  // Clearing h makes a repeated detach skip the removal. No branch here adds it
                  // back.
                  behavior.h = null;
               }
            }

            break;
         }
         case 4: {
            HideViewOnScrollBehavior behavior = (HideViewOnScrollBehavior)this.target;
            AccessibilityManager.TouchExplorationStateChangeListener listener = behavior.c;
            if (listener != null) {
               AccessibilityManager manager = behavior.b;
               if (manager != null) {
                  manager.removeTouchExplorationStateChangeListener(listener);
                  behavior.c = null;
                  return;
               }
            }

            return;
         }
         // Same steps as kind 0, applied to a ScrollLayoutWatcher.
         default: {
            ScrollLayoutWatcher watcher = (ScrollLayoutWatcher)this.target;
            ViewTreeObserver observer = watcher.viewTreeObserver;
            if (observer != null) {
               if (!observer.isAlive()) {
                  watcher.viewTreeObserver = view.getViewTreeObserver();
               }

               watcher.viewTreeObserver.removeGlobalOnLayoutListener(watcher.layoutListener);
            }

            view.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener)this);
         }
      }
   }
}
