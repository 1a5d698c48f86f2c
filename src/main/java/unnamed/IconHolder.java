/*
 * End icon of a text field (CallbackAdapter.onIconChanged): its button and whether it is checked.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class IconHolder {
    public final CheckableImageButton iconButton;
    public boolean iconState;

    public IconHolder(CheckableImageButton iconButton) {
        this.iconButton = iconButton;
    }
}
