/*
 * Chooses the logging platform once, during class initialization, and publishes it as LOGGER. The
 * bundled platform is preferred. If it is null or its class cannot be loaded, the named platform
 * classes are loaded reflectively through their public no-argument constructors, and the first
 * that succeeds wins. If none succeed, the initializer throws with every failure listed.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class LogPlatformLoader {
    public static final LoggingPlatform LOGGER;

    static {
        LoggingPlatform logPlatform = null;
        try {
            logPlatform = BundledPlatform.INSTANCE;
        } catch (NoClassDefFoundError e) {
        }
        if (logPlatform == null) {
            StringBuilder exceptions = new StringBuilder();

            // Tries the first three known platform classes in order.
            int i = 0;
            while (true) {
                if (i >= 3) {
                    // The heading goes in front of the collected lines, each of which names the
                    // class tried and why it failed.
                    exceptions.insert(0, "No logging platforms found:");
                    throw new IllegalStateException(exceptions.toString());
                }

                String fqcn = LoggingPlatform.PLATFORM_CLASS_NAMES[i];

                try {
                    Class<?> cl = Class.forName(fqcn);
                    Constructor<?> ctor = cl.getConstructor();
                    logPlatform = (LoggingPlatform) ctor.newInstance();
                    break;
                } catch (Throwable e) {
                    // Reports the constructor's own exception rather than the reflective wrapper,
                    // so the message shows the real cause.
                    if (e instanceof InvocationTargetException) {
                        e = e.getCause();
                    }

                    exceptions.append('\n');
                    exceptions.append(fqcn);
                    exceptions.append(": ");
                    exceptions.append(e);
                    i++;
                }
            }
        }

        LOGGER = logPlatform;
    }
}
