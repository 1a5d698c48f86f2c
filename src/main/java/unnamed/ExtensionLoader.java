/*
 * Loads the constructor of an optional extractor extension class by name (media3
 * DefaultExtractorsFactory.ExtensionLoader); ClassNotFoundException means the extension is absent.
 */
package unnamed;

import java.lang.reflect.Constructor;

public class ExtensionLoader {
    public final String className;
    public final Class[] parameterTypes;

    public ExtensionLoader(String className, Class... parameterTypes) {
        this.className = className;
        this.parameterTypes = parameterTypes;
    }

    public Constructor loadConstructor() throws ClassNotFoundException, NoSuchMethodException {
        return Class.forName(className).getConstructor(parameterTypes);
    }
}
