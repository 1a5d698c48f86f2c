/*
 * Holds five strings as an immutable value with null-safe equality, so it can serve as a hash key.
 * equals and hashCode use the same five fields in the same order, so equal objects always hash the
 * same.
 */
package unnamed;

import java.util.Objects;

public final class StringQuintuple {
    public final String id;
    public final String name;
    public final String category;
    public final String language;
    public final String country;

    public StringQuintuple(String id, String name, String category, String language, String country) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.language = language;
        this.country = country;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof StringQuintuple)) {
            return false;
        } else {
            StringQuintuple key = (StringQuintuple) obj;
            return Objects.equals(id, key.id)
                    && Objects.equals(name, key.name)
                    && Objects.equals(category, key.category)
                    && Objects.equals(language, key.language)
                    && Objects.equals(country, key.country);
        }
    }

    @Override
    public final int hashCode() {
        int hash = 17;
        // Starts at 17 and multiplies by 31 per field; a null field adds 0. All five null gives
        // 486695567.
        hash = hash * 31 + (id != null ? id.hashCode() : 0);
        hash = hash * 31 + (name != null ? name.hashCode() : 0);
        hash = hash * 31 + (category != null ? category.hashCode() : 0);
        hash = hash * 31 + (language != null ? language.hashCode() : 0);
        hash = hash * 31 + (country != null ? country.hashCode() : 0);
        return hash;
    }
}
