/*
 * Annotation naming the class discriminator property of one serialized class (kotlinx-serialization
 * JsonClassDiscriminator role).
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ClassDiscriminatorTag {
    String discriminator();
}
