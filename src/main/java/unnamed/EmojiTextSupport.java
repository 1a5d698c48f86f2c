/*
 * Wraps a TextView with a helper whose delegate receives the filter, all-caps and enable calls,
 * with the enabled flag read from the view's styled attributes.
 */
package unnamed;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public final class EmojiTextSupport {

    public final TextView textView;
    public final DelegateHolder helper;

    public EmojiTextSupport(TextView textView) {
        this.textView = textView;
        helper = new DelegateHolder(textView);
    }

    public final InputFilter[] getFilters(InputFilter[] filters) {
        // Returns whatever array the delegate builds from the given filters.
        return ((ChannelProcessor) helper.delegate).getFilters(filters);
    }

    public final void loadFromAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray a =
                textView.getContext().obtainStyledAttributes(attrs, Styleables.TEXT_VIEW, defStyle, 0);
        final boolean emojiCompatEnabled;
        try {
            // Attribute index 14 defaults to enabled when absent
            emojiCompatEnabled = a.hasValue(14) ? a.getBoolean(14, true) : true;
        } finally {
            // Recycling in finally releases the TypedArray even if reading throws, and setEnabled
            // runs only after that.
            a.recycle();
        }
        setEnabled(emojiCompatEnabled);
    }

    public final void setAllCaps(boolean allCaps) {
        ((ChannelProcessor) helper.delegate).setAllCaps(allCaps);
    }

    public final void setEnabled(boolean enabled) {
        ((ChannelProcessor) helper.delegate).setEnabled(enabled);
    }
}
