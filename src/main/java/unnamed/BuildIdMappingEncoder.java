/*
 * Stateless encoder, shared through INSTANCE, that writes a build-id mapping's arch, libraryName
 * and buildId into an object encoder context under those three field names.
 */
package unnamed;

import java.io.IOException;

public final class BuildIdMappingEncoder implements Encoder {
    public static final BuildIdMappingEncoder INSTANCE = new BuildIdMappingEncoder();
    public static final FieldDescriptor ARCH_KEY = FieldDescriptor.a("arch");
    public static final FieldDescriptor LIBRARY_NAME_KEY = FieldDescriptor.a("libraryName");
    public static final FieldDescriptor BUILD_ID_KEY = FieldDescriptor.a("buildId");

    @Override
    public final void a(Object value, Object context) throws IOException {
        // The value must be a BuildIdMappingEntry that is also a BuildIdMapping, or a cast throws
        // ClassCastException.
        BuildIdMappingEntry buildIdMapping = (BuildIdMappingEntry) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        encoderContext.a(ARCH_KEY, ((BuildIdMapping) buildIdMapping).arch);
        encoderContext.a(LIBRARY_NAME_KEY, ((BuildIdMapping) buildIdMapping).libraryName);
        encoderContext.a(BUILD_ID_KEY, ((BuildIdMapping) buildIdMapping).buildId);
    }
}
