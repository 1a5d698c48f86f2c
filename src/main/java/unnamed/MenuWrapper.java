/*
 * Platform Menu wrapping an AppCompat SupportMenu (AppCompat MenuWrapperICS).
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.core.internal.view.SupportMenu;

public class MenuWrapper extends MenuWrapperICS {
    public MenuWrapper(Context context, SupportMenu menu) {
        super(context, menu);
    }
}
