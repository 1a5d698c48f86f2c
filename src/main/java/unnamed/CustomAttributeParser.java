/*
 * Parses a CustomAttribute or CustomMethod tag into a constraint's custom attributes
 * (constraintlayout ConstraintAttribute.parse).
 */
package unnamed;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintAttribute;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public final class CustomAttributeParser {
    public static void parse(Context context, XmlPullParser parser, HashMap<String, ConstraintAttribute> attributes) {
        ConstraintAttribute.parse(context, parser, attributes);
    }
}
