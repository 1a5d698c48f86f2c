/*
 * Immutable key/value attribute with value-based equality, a matching hash and a readable string
 * form.
 */
package unnamed;

public final class CustomAttribute extends Attribute {
    public final String key;
    public final String value;

    public CustomAttribute(String key2, String value2) {
        this.key = key2;
        this.value = value2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Attribute) {
            CustomAttribute attribute = (CustomAttribute) obj;
            // Equal only when both key and value are equal by String.equals.
            if (this.key.equals(attribute.key) && this.value.equals(attribute.value)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the key hash and the value hash together with the multiplier 1000003, so two
        // attributes with equal key and value always produce the same hash, consistent with
        // equals.
        return ((this.key.hashCode() ^ 1000003) * 1000003) ^ this.value.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("CustomAttribute{key=").append(this.key).append(", value="), this.value, "}");
    }
}
