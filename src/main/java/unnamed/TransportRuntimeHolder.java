/*
 * Transport runtime of LinkResolver's Crashlytics role (Firebase TransportRuntime): initialize
 * once, then get() gives the runtime whose factories build report transports.
 */
package unnamed;

import android.content.Context;

public class TransportRuntimeHolder {
    public static volatile TransportRuntimeHolder instance;
    public final Context context;

    public TransportRuntimeHolder(Context context) {
        this.context = context;
    }

    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (TransportRuntimeHolder.class) {
                if (instance == null) {
                    instance = new TransportRuntimeHolder(context.getApplicationContext());
                }
            }
        }
    }

    public static TransportRuntimeHolder get() {
        if (instance == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return instance;
    }

    public TransportFactoryProvider newFactory(TransportEndpoint endpoint) {
        return new TransportFactoryProvider(endpoint);
    }
}
