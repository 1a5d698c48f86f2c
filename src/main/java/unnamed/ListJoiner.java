/*
 * Joins the items of a list into one string, placing the stored separator between neighbours and
 * converting non-text items with toString. A static factory also reads Dolby Vision configuration
 * bytes and builds a codec string from the profile and level it finds. That string is then stored
 * as the separator of a new instance.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ListJoiner {
    public final String separator;

    public ListJoiner(String str, int caseValue) {
        // Case 1 calls getClass so a null separator throws immediately; any other case stores
        // whatever is passed.
        switch (caseValue) {
            case 1:
                str.getClass();
                this.separator = str;
                break;
            default:
                this.separator = str;
                break;
        }
    }

    public static CharSequence toCharSequence(Object obj) {
        Objects.requireNonNull(obj);
        if (obj instanceof CharSequence) {
            return (CharSequence) obj;
        }
        return obj.toString();
    }

    /**
     * Two bytes are skipped; the profile is the top seven bits of the next byte, and the level
     * joins its low bit with five bits of the byte after. Example: bytes 0x10, 0x30 give profile 8
     * and level 6, prefix dvhe and "dvhe.08" before appendSuffix adds the level. Profiles other
     * than 4, 5, 7, 8, 9 and 10 return null.
     */
    public static ListJoiner fromDolbyVisionConfig(ByteReader reader) {
        String codecPrefix;
        reader.skipBytes(2);
        int firstByte = reader.readUnsignedByte();
        int profile = firstByte >> 1;
        int secondByte = reader.readUnsignedByte();
        int level = ((firstByte & 1) << 5) | ((secondByte >> 3) & 0x1f);
        if (profile != 4 && profile != 5 && profile != 7 && profile != 8) {
            if (profile == 9) {
                codecPrefix = "dvav";
            } else {
                if (profile != 10) {
                    return null;
                }
                codecPrefix = "dav1";
            }
        } else {
            codecPrefix = "dvhe";
        }
        String profileSeparator = profile < 10 ? ".0" : ".";
        return new ListJoiner(StringBuilders.appendSuffix(level, level < 10 ? ".0" : ".", StringUtils.builderOf(codecPrefix).append(profileSeparator).append(profile)), 0);
    }

    public void appendAll(StringBuilder sb, Iterator it) {
        // The first item is appended without a separator, so an empty iterator leaves the builder
        // unchanged. StringBuilder's append does not throw IOException; the catch exists only
        // because the call goes through Appendable.
        try {
            if (it.hasNext()) {
                ((Appendable) sb).append(toCharSequence(it.next()));
                while (it.hasNext()) {
                    ((Appendable) sb).append(separator);
                    ((Appendable) sb).append(toCharSequence(it.next()));
                }
            }
        } catch (IOException e) {
            AppLogger.error(e);
        }
    }

    public String joinToString(List list) {
        Iterator it = list.iterator();
        StringBuilder sb = new StringBuilder();
        appendAll(sb, it);
        return sb.toString();
    }

}
