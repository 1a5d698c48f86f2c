/*
 * Singleton encoder that writes a ConfigHolder's storageMetrics value as a single field. The field
 * descriptor is built once in the static initializer, named storageMetrics and carrying
 * FieldTag(1) under the FieldTagAnnotation key in a read-only map; a casts its arguments to
 * ConfigHolder and EncoderContext and writes that one field.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class StorageMetricsEncoder implements tl1 {
    public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();
    public static final FieldKey STORAGE_METRICS_DESCRIPTOR;

    static {
        FieldTag fieldTag = new FieldTag(1);
        HashMap hashMap = new HashMap();
        hashMap.put(FieldTagAnnotation.class, fieldTag);
        STORAGE_METRICS_DESCRIPTOR = new FieldKey("storageMetrics", Collections.unmodifiableMap(new HashMap(hashMap)));
    }

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        ((EncoderContext) obj2).writeField(STORAGE_METRICS_DESCRIPTOR, ((ConfigHolder) obj).storageMetrics);
    }
}
