/*
 * Extends DASH ContentProtection parsing. An mp4protection element with scheme type cenc, no
 * default_KID and no scheme data of its own gets prebuilt DRM init data. The constructor builds
 * that data once from the given UUID; parseContentProtection scans the attributes, lets the base
 * parser read the element, then decides whether to substitute.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class Mp4ProtectionManifestParser extends BaseManifestParser {

    public static final int UNSET = 0;

    public final DrmSchemeData drmInitData;

    public Mp4ProtectionManifestParser(UUID uuid) {
        // Builds a PSSH atom for MediaConstants.PSSH_SYSTEM_ID with the given UUID as its only key
        // ID and no extra data, labelled video/mp4.
        UUID systemId = MediaConstants.PSSH_SYSTEM_ID;
        byte[] psshData = SharedUtils.buildPsshAtom(systemId, new UUID[]{uuid}, null);
        this.drmInitData = new DrmSchemeData(systemId, null, "video/mp4", psshData);
    }

    @Override
    public final Pair parseContentProtection(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        String defaultKid = null;
        // Attributes are read first, while the parser is still on the start tag.
        String attributeValue = xmlPullParser.getAttributeValue(null, "schemeIdUri");
        int hasSchemeData = 0;
        int index = 0;
        while (true) {
            if (index >= xmlPullParser.getAttributeCount()) {
                break;
            }
            String attributeName = xmlPullParser.getAttributeName(index);
            // 58 is ':'; a namespace prefix such as cenc:default_KID is removed so only the local
            // name is compared.
            int indexOf = attributeName.indexOf(58);
            if (indexOf != -1) {
                attributeName = attributeName.substring(indexOf + 1);
            }
            // Stops at the first default_KID. An empty value counts as absent in the check below.
            if ("default_KID".equals(attributeName)) {
                defaultKid = xmlPullParser.getAttributeValue(index);
                break;
            }
            index++;
        }
        Pair pair = super.parseContentProtection(xmlPullParser);
        String schemeType = (String) pair.first;
        if (pair.second != null) {
            hasSchemeData = 1;
        }
        // The scheme URI check ignores case. Any other scheme, a present KID, a non-cenc type or
        // existing scheme data keeps the base result unchanged.
        if ("urn:mpeg:dash:mp4protection:2011".equalsIgnoreCase(attributeValue) && (defaultKid == null || defaultKid.isEmpty())) {
            if ("cenc".equals(schemeType) && hasSchemeData == 0) {
                return Pair.create((String) pair.first, this.drmInitData);
            }
            return pair;
        }
        return pair;
    }
}
