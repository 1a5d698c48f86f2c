/*
 * Wraps a Java Class so that equality and hash code depend only on the wrapped class, making two
 * wrappers of the same class equal; toString states that Kotlin reflection is unavailable.
 */
package unnamed;

public final class PlainClassReference implements JavaClassHolder {
    public final Class clazz;

    public PlainClassReference(Class cls) {
        this.clazz = cls;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof PlainClassReference && this.clazz.equals(((PlainClassReference) obj).clazz);
    }

    @Override
    public final int hashCode() {
        return this.clazz.hashCode();
    }

    @Override
    public final String toString() {
        return this.clazz + " (Kotlin reflection is not available)";
    }
}
