/*
 * Styling and state of a navigation drawer menu, as read by NavigationMenuAdapter's menu mode
 * (Material's NavigationMenuPresenter role): the menu, the header view, the item click listener,
 * text appearances, colours, insets, paddings and icon sizes. Nothing in the app builds a
 * menu-mode adapter (the drawers use NavigationView), so these are plain fields.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

public class NavigationPresenter {
    public MenuBuilder menu;
    public LayoutInflater layoutInflater;
    public View.OnClickListener clickListener;
    public View headerLayout;
    public int dividerInsetStart;
    public int dividerInsetEnd;
    public int subheaderTextAppearance;
    public int subheaderInsetStart;
    public int subheaderInsetEnd;
    public ColorStateList subheaderColor;
    public ColorStateList iconTintList;
    public int textAppearance;
    public ColorStateList textColor;
    public Drawable itemBackground;
    public RippleDrawable itemForeground;
    public int itemHorizontalPadding;
    public int itemVerticalPadding;
    public int iconPadding;
    public boolean hasCustomIconSize;
    public int iconSize;
    public int maxLines;
    public boolean activeBold;
    public int separatorPadding;

    /**
     * Deferred menu update (DispatchRunnable3 case 9): the menu's item views are rebuilt and the
     * two navigation views laid out again.
     */
    public void apply(com.google.android.material.navigation.NavigationView first,
                      com.google.android.material.navigation.NavigationView second, boolean structureChanged) {
        if (menu != null) menu.onItemsChanged(structureChanged);
        if (first != null) first.requestLayout();
        if (second != null && second != first) second.requestLayout();
    }
}
