/*
 * Routes every click to one of many behaviors chosen by actionId, with target holding the object
 * that behavior acts on. Each case casts target to the type it expects, so a mismatched pair fails
 * with ClassCastException at click time, not at construction. Most cases work on fields and
 * methods of the target: building a section picker dialog or popup menu, clearing a search field,
 * toggling mute, password visibility or expansion, rewriting track selection parameters, or
 * stepping back through the main screen. Other cases only forward the target and clicked view to a
 * static helper on a component view class, and any id without its own case dismisses target as a
 * DialogInterface.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.welnoro.tv.R;
import app.welnoro.tv.activities.MainActivity;
import app.welnoro.tv.services.FloatingPlayer;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;

import com.mbridge.msdk.config.component.style.StyleCpt;
import com.mbridge.msdk.config.dynamic.baseview.ComponentButton;
import com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout;
import com.mbridge.msdk.config.dynamic.baseview.ComponentGridView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentImageView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout;
import com.mbridge.msdk.config.dynamic.baseview.ComponentListView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout;
import com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentTextView;
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView;
import com.mbridge.msdk.config.dynamic.baseview.cusview.SoundImageView;
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView;

import java.util.ArrayList;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Selects the switch case in onClick; values 0 to 28 have their own cases, and anything else
     * falls to the dismiss default.
     */
    public final int actionId;
    /**
     * The object the chosen case acts on; its runtime type must match what that case casts it to.
     */
    public final Object target;

    public DispatchClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * Always uses action 16, the mute toggle; the player argument is not stored, only source is.
     */
    public DispatchClickListener(FloatingPlayer player, FloatingSource source) {
        this.actionId = 16;
        this.target = source;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        Object target = this.target;
        switch (actionId) {
            case 0: {
                ChannelListFragment fragment = (ChannelListFragment) target;
                ArrayList<String> sectionNames = fragment.sectionNames;
                // With no sections there is nothing to pick, so no dialog is built and
                // fragment.dialog is left as it was.
                if (sectionNames.isEmpty()) {
                    return;
                }
                ArrayList<String> options = new ArrayList<>();
                // ALL comes first, so the list shows it at position 0 and the section names from
                // position 1 on; SectionClickListener receives this same list.
                options.add("ALL");
                options.addAll(sectionNames);
                // The fragment's own dismissal runs first, and only then is fragment.dialog
                // replaced with the new dialog.
                fragment.dismissDialog();
                Dialog dialog = new Dialog(fragment.requireContext());
                fragment.dialog = dialog;
                dialog.setOnDismissListener(new DialogDismissListener(fragment, 8, dialog));
                // Feature 1 is Window.FEATURE_NO_TITLE; Android requires window features to be
                // requested before setContentView, so this call must stay above it.
                dialog.requestWindowFeature(1);

                View contentView = fragment.getLayoutInflater().inflate(R.layout.dialog_links, null);
                dialog.setContentView(contentView);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                ChannelListFragment.bindDialogLinks(dialog, contentView);

                TextView titleView = (TextView) contentView.findViewById(R.id.title_textView);
                if (titleView != null) {
                    titleView.setText("Select section");
                }

                ListView listView = (ListView) contentView.findViewById(R.id.link_listView);
                contentView.findViewById(R.id.link_context_logo).setVisibility(View.GONE);
                ((TextView) contentView.findViewById(R.id.link_subtitle)).setText("Choose a section");
                View subtitle = contentView.findViewById(R.id.link_subtitle);
                // The subtitle set just above is hidden on screens that MiscHelpers.isSmallScreen
                // reports as small.
                subtitle.setVisibility(MiscHelpers.isSmallScreen(contentView) ? View.GONE : View.VISIBLE);
                contentView.findViewById(R.id.link_cancel).setOnClickListener(new DialogDismissListener(dialog, 4));

                Window window = dialog.getWindow();
                if (window != null) {
                    // A transparent background with MATCH_PARENT (-1) width and height lets the
                    // inflated layout draw its own surface across the whole window.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setLayout(-1, -1);
                }

                listView.setAdapter(new ArrayAdapter<>(contentView.getContext(), R.layout.item_section_choice, R.id.list_textview, options));
                // Sizes the list from the option count, which includes the added ALL entry.
                MiscHelpers.fitListHeight(listView, options.size());
                listView.setOnItemClickListener(new SectionClickListener(fragment, dialog, options));
                // Shown only after the adapter and all listeners are attached.
                dialog.show();
                return;
            }
            case 1: {
                SearchFieldController controller = (SearchFieldController) target;
                EditText editText = controller.inputField;
                // Without an input field the click does nothing.
                if (editText != null) {
                    Editable text = editText.getText();
                    // If the clicked button held focus, focus moves to the input field before its
                    // text is cleared, keeping it in the search box.
                    if (view.hasFocus()) {
                        controller.inputField.requestFocus();
                    }
                    if (text != null) {
                        // Clears the Editable in place, so clearInput runs with the field already
                        // empty.
                        text.clear();
                    }
                    controller.clearInput();
                    return;
                }
                return;
            }
            // Cases 2 to 13, 18, 27 and 28 only pass the target and the clicked view to a static
            // helper of the matching component class; the helper decides what the click does.
            case 2:
                ComponentButton.a((ComponentButton) target, view);
                return;
            case 3:
                ComponentFrameLayout.a((ComponentFrameLayout) target, view);
                return;
            case 4:
                ComponentGridView.a((ComponentGridView) target, view);
                return;
            case 5:
                ComponentHorizontalScrollView.a((ComponentHorizontalScrollView) target, view);
                return;
            case 6:
                ComponentImageView.a((ComponentImageView) target, view);
                return;
            case 7:
                ComponentInduceClickView.a((ComponentInduceClickView) target, view);
                return;
            case 8:
                ComponentLinearLayout.a((ComponentLinearLayout) target, view);
                return;
            case 9:
                ComponentListView.a((ComponentListView) target, view);
                return;
            case 10:
                ComponentRelativeLayout.a((ComponentRelativeLayout) target, view);
                return;
            case 11:
                ComponentScrollView.a((ComponentScrollView) target, view);
                return;
            case 12:
                ComponentTextView.a((ComponentTextView) target, view);
                return;
            case 13:
                ComponentWebView.a((ComponentWebView) target, view);
                return;
            case 14:
                ((Stoppable) target).stop();
                return;
            case 15: {
                StatusAdapter status = (StatusAdapter) target;
                // Clicks arriving while busy is true are dropped; otherwise one of two Runnables
                // runs, picked by useAlternate.
                if (!status.busy) {
                    (status.useAlternate ? status.alternateAction : status.defaultAction).run();
                    return;
                }
                return;
            }
            case 16: {
                FloatingSource source = (FloatingSource) target;
                int noFlags = FloatingPlayer.NO_FLAGS;
                // muted keeps the state from before the click; the field is flipped first, and the
                // player and icon then follow.
                boolean muted = source.muted;
                source.muted = !muted;
                androidx.media3.common.Player player = source.player;
                if (player != null) {
                    // Passes 0.0f when the source was unmuted and is now muted, 1.0f when it was
                    // muted and is now unmuted; with no player only the flag and icon change.
                    player.setVolume(!muted ? 0.0f : 1.0f);
                }
                ImageView volumeIcon = source.volumeIcon;
                if (volumeIcon != null) {
                    // The icon reads the already flipped field, so a muted source shows
                    // volume_off.
                    volumeIcon.setImageResource(source.muted ? R.drawable.volume_off_24px : R.drawable.volume_up_24px);
                    return;
                }
                return;
            }
            case 17: {
                MainActivity activity = (MainActivity) target;
                boolean startupShown = MainActivity.startupAdShown;
                // Back handling runs in priority order: the playlists step first, and only if it
                // returns false is the overlay cleared, else the tabs restored, else the drawer
                // opened.
                if (!activity.handlePlaylistsBack()) {
                    if (!activity.overlayMode.isEmpty()) {
                        activity.clearOverlay();
                    } else {
                        View channels = activity.channelsContainer;
                        // Visibility 0 is View.VISIBLE; a missing or hidden channels container
                        // falls through to opening the drawer.
                        if (channels != null && channels.getVisibility() == View.VISIBLE) {
                            activity.restoreTabs();
                        } else {
                            activity.drawerLayout.openDrawer(8388611);
                        }
                    }
                }
                return;
            }
            case 18:
                MoreOfferContainerView.c((MoreOfferContainerView) target, view);
                return;
            case 19: {
                PasswordToggle toggle = (PasswordToggle) target;
                TextView passwordField = toggle.passwordField;
                // Nothing happens without a password field.
                if (passwordField != null) {
                    // The cursor end is captured before the transformation changes, because
                    // swapping it can reset the selection; -1 means no selection and skips the
                    // restore below.
                    int selectionEnd = passwordField.getSelectionEnd();
                    TextView currentField = toggle.passwordField;
                    // Text counts as hidden only while a PasswordTransformationMethod is applied;
                    // a null or other transformation counts as shown, so the click hides it.
                    boolean isHidden = currentField != null && (currentField.getTransformationMethod() instanceof PasswordTransformationMethod);
                    TextView targetField = toggle.passwordField;
                    if (isHidden) {
                        targetField.setTransformationMethod(null);
                    } else {
                        targetField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        toggle.passwordField.setSelection(selectionEnd);
                    }
                    // updateState runs after the field has switched, so it sees the new
                    // visibility.
                    toggle.updateState();
                    return;
                }
                return;
            }
            case 20: {
                TrackSelectionFragment fragment = (TrackSelectionFragment) target;
                fragment.setExpanded(!fragment.expanded);
                return;
            }
            case 21: {
                TrackSelectionFragment owner = ((TrackOptionItem) target).owner;
                Player playerRef = owner.player;
                // Nothing changes unless a player is attached and command 29 is available; the dialog
                // then stays open.
                if (playerRef != null && playerRef.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    TrackSelectionParameters trackParams = owner.player.getTrackSelectionParameters();
                    Player playerRef2 = owner.player;
                    trackParams.getClass();
                    // A builder copied from the current parameters carries every other setting
                    // over; only renderer mode 1 and the disabled flag for index 1 change before the player
                    // receives the result.
                    ParamsBuilder builder = new ParamsBuilder(trackParams);
                    builder.setRendererMode(1);
                    builder.setDisabled(1, false);
                    TrackSelectionParameters newParams = builder.build();
                    playerRef2.setTrackSelectionParameters(newParams);
                    TrackLabels labels = owner.labels;
                    String resourceString = owner.getResources().getString(R.string.exo_track_selection_auto);
                    // Slot 1 of the label names gets the auto label only after the new parameters
                    // are passed on, and then the dialog closes.
                    labels.names[1] = resourceString;
                    owner.dialog.dismiss();
                    return;
                }
                return;
            }
            case 22: {
                TrackOptionsPicker picker = (TrackOptionsPicker) target;
                TrackSelectionFragment fragment = picker.owner;
                int selectedIndex = picker.selectedIndex();
                View anchor = fragment.anchor;
                // Index 0 opens the auto option and 1 the track option, both anchored on
                // fragment.anchor; any other index just closes the dialog.
                if (selectedIndex == 0) {
                    PrimaryOptionItem autoItem = fragment.autoItem;
                    // getClass throws NullPointerException when anchor is null, so select is never
                    // reached with a null anchor.
                    anchor.getClass();
                    fragment.select(autoItem, anchor);
                    return;
                } else if (selectedIndex == 1) {
                    TrackOptionItem trackItem = fragment.trackItem;
                    anchor.getClass();
                    fragment.select(trackItem, anchor);
                    return;
                } else {
                    fragment.dialog.dismiss();
                    return;
                }
            }
            case 23: {
                TrackSelectionFragment offOwner = ((TrackOptionItem) target).owner;
                Player offPlayer = offOwner.player;
                // Same gate as action 21: without a player, or when command 29 is unavailable, the click
                // is ignored.
                if (offPlayer != null && offPlayer.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    TrackSelectionParameters offParams = offOwner.player.getTrackSelectionParameters();
                    Player offPlayerRef = offOwner.player;
                    offParams.getClass();
                    ParamsBuilder offBuilder = new ParamsBuilder(offParams);
                    // Unlike action 21, this sets renderer mode 3 and clears overrides, disabled
                    // entries and options instead of enabling index 1, and it leaves the label
                    // names untouched.
                    offBuilder.setRendererMode(3);
                    offBuilder.clearOverrides();
                    offBuilder.clearDisabled();
                    offBuilder.clearOptions();
                    TrackSelectionParameters offParamsNew = offBuilder.build();
                    offPlayerRef.setTrackSelectionParameters(offParamsNew);
                    offOwner.dialog.dismiss();
                    return;
                }
                return;
            }
            case 24: {
                PlayerControls controls = (PlayerControls) target;
                // The overflow state is reset on every click before either animator starts; a view
                // with neither overflow id gets only the reset.
                controls.resetOverflow();
                if (view.getId() == R.id.exo_overflow_show) {
                    controls.showAnimator.start();
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    controls.hideAnimator.start();
                }
                return;
            }
            case 25:
                ((PopupWindow) ((RelatedPopupController) target).popupWindow).dismiss();
                return;
            case 26: {
                PlaylistFragment fragment = (PlaylistFragment) target;
                LinearLayout menuLayout = new LinearLayout(fragment.requireContext());
                // Orientation 1 is LinearLayout.VERTICAL, so the three options stack top to
                // bottom.
                menuLayout.setOrientation(1);
                menuLayout.setBackgroundColor(fragment.requireContext().getColor(R.color.dialog_popup_surface));
                int screenWidth = fragment.getResources().getDisplayMetrics().widthPixels;
                // The menu takes 55 percent of the screen width; on a 1080 px screen that is 594
                // px.
                int menuWidth = (int) (screenWidth * 0.55f);
                int optionHeight = fragment.dpToPx(54);
                // Height -2 is WRAP_CONTENT and the true flag makes the popup focusable; together
                // with the background drawable and outside touchable, a touch outside can close
                // it.
                PopupWindow popup = new PopupWindow(menuLayout, menuWidth, -2, true);
                popup.setBackgroundDrawable(new ColorDrawable(fragment.requireContext().getColor(R.color.dialog_popup_surface)));
                popup.setOutsideTouchable(true);
                fragment.addMenuItem(menuLayout, "Add New Playlist", optionHeight, new PopupMenuClickListener(fragment, popup, 0));
                fragment.addMenuItem(menuLayout, "Choose Playlist File", optionHeight, new PopupMenuClickListener(fragment, popup, 1));
                fragment.addMenuItem(menuLayout, "Xtream Codes Login", optionHeight, new PopupMenuClickListener(fragment, popup, 2));
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int xOffset = screenWidth - menuWidth;
                // Puts the menu above the anchor: its top sits three option heights plus 8 dp
                // above the anchor's top, clamped at 0. With the anchor at y 1800 and dpToPx
                // giving 162 and 24, y is 1800 - 486 - 24 = 1290, and x of 1080 - 594 = 486 aligns
                // the right edge with the screen edge.
                int yOffset = Math.max(0, location[1] - (optionHeight * 3) - fragment.dpToPx(8));
                // Gravity 0 means the offsets are taken as absolute screen coordinates.
                popup.showAtLocation(view, 0, xOffset, yOffset);
                return;
            }
            case 27:
                SoundImageView.c((SoundImageView) target, view);
                return;
            case 28:
                StyleCpt.h((StyleCpt) target, view);
                return;
            // Any actionId above 28 or below 0 lands here and treats target as a
            // DialogInterface.
            default:
                ((android.content.DialogInterface) target).dismiss();
        }
    }
}
