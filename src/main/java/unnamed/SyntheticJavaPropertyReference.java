/*
 * A property reference that refuses use: invoking it first checks support and then always throws.
 */
package unnamed;

public final class SyntheticJavaPropertyReference extends PropertyReferenceBase implements ReflectedProperty, SuspendFunction2 {
    public SyntheticJavaPropertyReference(Object receiver, Class jClass, String name, String signature, int flags) {
        super(receiver, jClass, name, signature, flags);
    }

    public final void throwIfUnsupported() {
        // Synthetic Java properties are reported as unsupported through the logger.
        if (isSyntheticJavaProperty) {
            AppLogger.unsupported("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
        } else {
            ReflectedCallable reflected = computeReflected();
            // computeReflected returning this object itself means no reflection implementation is
            // available, which raises ReflectionUnavailableError.
            if (reflected == this) {
                throw new ReflectionUnavailableError("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
            }
            ((SyntheticJavaPropertyReference) ((ReflectedProperty) reflected)).throwIfUnsupported();
        }
    }

    public final Object invokeProperty(Object receiver, Object value) {
        throwIfUnsupported();
        // Never returns normally: throw null raises a NullPointerException.
        throw null;
    }

    public final ReflectedCallable getReflected() {
        return this;
    }
}
