/*
 * Descriptor of a serialized type (kotlinx-serialization SerialDescriptor role, used by the JSON
 * encoder role of RelatedPopupController).
 */
package unnamed;

import java.util.List;

public interface TypeDescriptor {
    String getSerialName();

    String getElementName(int index);

    boolean isNullable();

    DescriptorKind getKind();

    List getAnnotations();
}
