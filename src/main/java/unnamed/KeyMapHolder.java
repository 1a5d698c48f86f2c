/*
 * Holds the current key-value map behind an AtomicMarkableReference (Crashlytics
 * SerializeableKeysMap).
 */
package unnamed;

import java.util.concurrent.atomic.AtomicMarkableReference;

public class KeyMapHolder {
    public final Object keysRef = new AtomicMarkableReference(new KeyValueMap(), false);
}
