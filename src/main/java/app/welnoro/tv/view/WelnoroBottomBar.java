/*
 * Builds a horizontal row of tappable items from a menu resource named in the XML attributes, and
 * highlights one of them. Every constructor calls readAttributes, which reads three colours,
 * inflates the menu and creates one child layout per menu item holding an icon and a label.
 * updateItemStates then repaints every child from activeIndex. A tap sets the active index first
 * and only then tells the registered listener, so the listener sees the new highlight already
 * applied.
 */
package app.welnoro.tv.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.welnoro.tv.R;

import android.view.Menu;
import android.view.MenuInflater;
import androidx.appcompat.widget.PopupMenu;

public class WelnoroBottomBar extends LinearLayout {
    /**
     * Set only when the menu attribute names a resource; otherwise it stays null and the bar has
     * no item views.
     */
    public Menu menu;
    /**
     * Position among the item views; children at any other position are drawn inactive. It is not
     * checked against the item count, so a value past the last item leaves every item inactive.
     */
    public int activeIndex = 0;
    /**
     * Defaults for the three colours; readAttributes overwrites each one only when its attribute
     * is present and resolves.
     */
    public int activeTint = Color.WHITE;
    public int inactiveTint = Color.rgb(176, 190, 197);
    public int textColor = Color.WHITE;
    /**
     * May stay null; taps still move the highlight without it.
     */
    public OnItemSelectedListener itemSelectedListener;

    public WelnoroBottomBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public WelnoroBottomBar(Context context) { super(context); readAttributes(null); }

    public WelnoroBottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 7 dp at density 2.625
     * gives 18.375 + 0.5 = 18.875, so 18 px.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    /**
     * Each colour attribute is tried first as a resource reference resolved through the context,
     * then as a literal colour string for Color.parseColor; a string that fails to parse is
     * ignored and the default stays. All colours are read before the menu is built, because the
     * new icons and labels take their first tints from these fields.
     */
    public final void readAttributes(AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        int menuId = 0;
        
        if (attrs != null) {
            menuId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res-auto",
                    "menu",
                    0
            );
            int iconTintActive = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res-auto",
                    "iconTintActive",
                    0
            );
            if (iconTintActive != 0) {
                activeTint = getContext().getColor(iconTintActive);
            } else {
                String value = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "iconTintActive");
                if (value != null) {
                    try { activeTint = Color.parseColor(value); } catch (Exception ignored) {}
                }
            }
            
            int iconTint = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res-auto",
                    "iconTint",
                    0
            );
            if (iconTint != 0) {
                inactiveTint = getContext().getColor(iconTint);
            } else {
                String value = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "iconTint");
                if (value != null) {
                    try { inactiveTint = Color.parseColor(value); } catch (Exception ignored) {}
                }
            }
            
            int textColorId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res-auto",
                    "textColor",
                    0
            );
            if (textColorId != 0) {
                textColor = getContext().getColor(textColorId);
            } else {
                String value = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "textColor");
                if (value != null) {
                    try { textColor = Color.parseColor(value); } catch (Exception ignored) {}
                }
            }
        }

        // Without a menu resource no item views are created.
        if (menuId != 0) {
            // The menu object is built under the app theme wrapper, inflate is given the resource
            // id and that object, and its items are then read back one by one.
            ContextThemeWrapper ctx = new ContextThemeWrapper(getContext(), R.style.AppTheme);
            Menu menuBuilder = new PopupMenu(ctx, this).getMenu();
            new MenuInflater(ctx).inflate(menuId, menuBuilder);
            this.menu = menuBuilder;

            // Clears earlier children so that child positions match menu item positions, which
            // updateItemStates and the click handler rely on.
            removeAllViews();
            if (this.menu == null) return;

            for (int i = 0; i < this.menu.size(); i++) {
                // Copied to a final local so each click lambda keeps its own position.
                final int index = i;
                MenuItem item = this.menu.getItem(i);

                LinearLayout itemView = new LinearLayout(getContext());
                itemView.setGravity(Gravity.CENTER);
                itemView.setOrientation(LinearLayout.HORIZONTAL);
                int itemSidePadding = dpToPx(7);
                itemView.setPadding(itemSidePadding, 0, itemSidePadding, 0);
                itemView.setTag(index);
                // The title goes on the item layout while icon and label are hidden from
                // accessibility, so each item is announced once.
                itemView.setContentDescription(item.getTitle());

                ImageView iconView = new ImageView(getContext());
                iconView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
                iconView.setImageDrawable(item.getIcon());
                // Every icon starts inactive; updateItemStates at the end retints the active one.
                iconView.setColorFilter(inactiveTint);
                LayoutParams iconParams = new LayoutParams(dpToPx(22), dpToPx(22));
                itemView.addView(iconView, iconParams);

                TextView labelView = new TextView(getContext());
                labelView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
                labelView.setText(item.getTitle());
                labelView.setTextColor(textColor);
                labelView.setTextSize(10.5f);
                labelView.setTypeface(Typeface.DEFAULT_BOLD);
                labelView.setSingleLine(true);
                labelView.setMaxLines(1);
                labelView.setEllipsize(android.text.TextUtils.TruncateAt.END);
                labelView.setIncludeFontPadding(false);
                labelView.setGravity(Gravity.CENTER_VERTICAL);
                labelView.setPadding(dpToPx(5), 0, 0, 0);
                LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                itemView.addView(labelView, labelParams);
                // The highlight changes before the listener runs, so a listener reading
                // activeIndex sees the tapped position.
                itemView.setOnClickListener(v -> {
                    setItemActiveIndex(index);
                    if (itemSelectedListener != null) itemSelectedListener.onItemSelected(index);
                });

                // Zero width with weight 1 gives every item an equal share of the bar, e.g. four
                // items take a quarter each.
                LayoutParams itemParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                addView(itemView, itemParams);
            }
            updateItemStates();
        }
    }

    /**
     * Casts every child to LinearLayout, so only the item views built in readAttributes may be
     * children. The active item gets the selected state, the selected background, the active tint
     * and a visible label; the others lose the background, take the inactive tint and get their
     * label set to GONE, so only the active item shows text.
     */
    public final void updateItemStates() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout child = (LinearLayout) getChildAt(i);
            boolean isActive = (i == activeIndex);
            child.setSelected(isActive);
            child.setBackground(isActive
                    ? getContext().getDrawable(R.drawable.bottom_nav_selected_bg)
                    : null);
            if (child.getChildCount() > 0 && child.getChildAt(0) instanceof ImageView) {
                ImageView iconView = (ImageView) child.getChildAt(0);
                iconView.setColorFilter(isActive ? activeTint : inactiveTint);
            }
            if (child.getChildCount() > 1 && child.getChildAt(1) instanceof TextView) {
                TextView textView = (TextView) child.getChildAt(1);
                textView.setVisibility(isActive ? VISIBLE : GONE);
                textView.setTextColor(textColor);
            }
        }
    }

    public void setItemActiveIndex(int index) {
        // Negative values are clamped to 0, e.g. -2 selects the first item; larger values are
        // stored unchanged.
        activeIndex = Math.max(0, index);
        updateItemStates();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
