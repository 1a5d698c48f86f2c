/*
 * Text view that turns null text into an empty string and keeps itself selected.
 */
package app.welnoro.tv.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Utf8SafeTextView extends AppCompatTextView {
    public Utf8SafeTextView(Context context) {super(context); setSelected(true);}
    public Utf8SafeTextView(Context context, AttributeSet attrs) {super(context, attrs); setSelected(true);}
    public Utf8SafeTextView(Context context, AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr); setSelected(true);}

    @Override
    public final void setText(CharSequence text, BufferType type) {
        if (text == null) {
            text = "";
        }

        super.setText(text, type);
        // Selected state is reapplied after every text change, as in every constructor; TextView
        // runs a marquee ellipsize only while selected or focused.
        setSelected(true);
    }
}
