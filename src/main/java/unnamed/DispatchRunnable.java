/*
 * Packs a deferred action into a Runnable. When run() executes, the integer mode picks which kind
 * of target receives the stored integer value. One class thus serves as the posted callback for
 * audio focus changes, a session dispatch step, delayed list filtering, event refresh, a player
 * command, path motion updates and side sheet updates. All fields are final and set at
 * construction, so a posted instance always acts on the target and value it was built with.
 */
package unnamed;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class DispatchRunnable implements Runnable {

    /**
     * Picks the branch in run(). Any value outside 0 to 5 falls to the default branch, which casts
     * target to SideSheetBehavior, so a mismatched mode and target fails there with a
     * ClassCastException.
     */
    public final int mode;
    public final Object target;
    public final int value;

    public DispatchRunnable(int value, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    /**
     * Always selects mode 4, the player branch. The boolean argument is not stored.
     */
    public DispatchRunnable(PlayerHolder playerHolder, int value, boolean flag) {
        this.mode = 4;
        this.target = playerHolder;
        this.value = value;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int value = this.value;
        Object target = this.target;
        switch (mode) {
            case 0:
                ((FocusListenerHolder) target).listener.onAudioFocusChange(value);
                return;
            case 1:
                Session session = ((SessionHolder) target).session;
                String name = DispatchRunnable.class.getSimpleName();
                Dispatcher dispatcher = session.owner.dispatcher;
                ValueHolder valueHolder = new ValueHolder(value);
                dispatcher.getClass();
                // Checks that the current thread's looper is the channel handler's looper before
                // the dispatcher's count and queue are touched.
                ListDiffer.require(Looper.myLooper() == ((ControlChannel) dispatcher.channel).handler.getLooper());
                dispatcher.count++;
                dispatcher.enqueue(new BackgroundTask(dispatcher, 9, valueHolder));
                Integer result = (Integer) dispatcher.result;
                dispatcher.complete(value);
                return;
            case 2:
                ChannelListFragment channelListFragment = (ChannelListFragment) target;
                // value holds the search version captured when this was posted. If searchVersion
                // has since moved on, or the fragment is detached or has no list yet, this run
                // does nothing. For example, posted with 3 while searchVersion is now 4,
                // applyFilters is skipped.
                if (channelListFragment.isAdded() && channelListFragment.recyclerView != null && value == channelListFragment.searchVersion) {
                    channelListFragment.applyFilters(false);
                    return;
                }
                return;
            case 3:
                EventsFragment eventsFragment = (EventsFragment) target;
                // The refresh is requested on whatever thread runs this, and only the follow-up
                // FragmentAction is handed to the UI thread. With no activity, that UI step is
                // dropped.
                eventsFragment.appConfig.refreshEvents(true, null);
                Activity activity = eventsFragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new FragmentAction(eventsFragment, value, activity, 3));
                    return;
                }
                return;
            case 4:
                PlayerHolder playerHolder = (PlayerHolder) target;
                PlayerCore playerCore = playerHolder.player;
                // value is used as an index into playerHolder.slots, so it must lie within that
                // array's bounds.
                int index = ((SlotEntry) playerHolder.slots[value].entry).index;
                long currentState = playerCore.currentState();
                playerCore.sendCommand(currentState, 1033, new Command(6));
                return;
            case 5:
                ((PathMotion) target).applyValue(value);
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                sideSheetBehavior.setState(value);
                Reference reference = null;
                // The view is held only through a Reference and may already be cleared, in which
                // case nothing is updated.
                View view = reference != null ? (View) reference.get() : null;
                if (view != null) {
                    sideSheetBehavior.setState(value);
                    return;
                }
                return;
        }
    }
}
