/*
 * Value key for hash-based lookups made of typeface, name and style. equals and hashCode use the
 * same three fields and treat null typeface or name as equal only to null, so keys built from
 * equal parts find the same entry.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.Objects;

public final class TypefaceCacheKey {
    public final Typeface typeface;
    public final String name;
    public final int style;

    public TypefaceCacheKey(Typeface typeface, String str, int i) {
        this.typeface = typeface;
        this.name = str;
        this.style = i;
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof also rejects null.
        if (!(obj instanceof TypefaceCacheKey)) {
            return false;
        }
        TypefaceCacheKey typefaceCacheKey = (TypefaceCacheKey) obj;
        return this.style == typefaceCacheKey.style && Objects.equals(this.typeface, typefaceCacheKey.typeface) && Objects.equals(this.name, typefaceCacheKey.name);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{this.typeface, this.name, Integer.valueOf(this.style)});
    }
}
