/*
 * Marker for a reference that stands for one Java class (PlainClassReference); it declares no
 * members.
 */
package unnamed;

public interface JavaClassHolder {
}
