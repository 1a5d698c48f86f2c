/*
 * Fills a shared AtomicReference with a measurement value chosen by taskType. Types 0 to 4 read a
 * config value synchronously while holding the reference's monitor, and call notify in a finally
 * block so that a thread waiting on the reference wakes even when the lookup throws. Types 5 and
 * above instead build app metadata and enqueue a ServiceCallTask on the service client, handing it
 * the same reference.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncResultTask implements Runnable {
    /**
     * Serves both as the result slot and as the monitor waiters sync on; notify requires holding
     * it, which every synchronous branch does.
     */
    public final AtomicReference resultRef;
    public final FrontendComponent owner;
    public final int taskType;

    public AsyncResultTask(FrontendComponent owner, AtomicReference resultRef, int taskType) {
        this.taskType = taskType;
        this.resultRef = resultRef;
        // A null owner fails here at construction rather than later in run.
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    /**
     * Types 1 to 4 repeat the case-0 pattern; only the config getter and MeasurementFlags value
     * differ.
     */
    private final void fetchAppInstanceId() {
        AtomicReference reference = this.resultRef;
        synchronized (reference) {
            try {
                AnalyticsRuntime runtime = (AnalyticsRuntime) this.owner.host;
                reference.set(runtime.config.getAppInstanceId(runtime.identity().getAppId(), MeasurementFlags.APP_INSTANCE_ID));
            } finally {
                // notify wakes at most one thread waiting on the reference.
                this.resultRef.notify();
            }
        }
    }

    private final void fetchGmpAppId() {
        AtomicReference reference = this.resultRef;
        synchronized (reference) {
            try {
                AnalyticsRuntime runtime = (AnalyticsRuntime) this.owner.host;
                reference.set(runtime.config.getGmpAppId(runtime.identity().getAppId(), MeasurementFlags.GMP_APP_ID));
            } finally {
                this.resultRef.notify();
            }
        }
    }

    private final void fetchSessionIdentifier() {
        AtomicReference reference = this.resultRef;
        synchronized (reference) {
            try {
                AnalyticsRuntime runtime = (AnalyticsRuntime) this.owner.host;
                reference.set(runtime.config.getSessionIdentifier(runtime.identity().getAppId(), MeasurementFlags.SESSION_IDENTIFIER));
            } finally {
                this.resultRef.notify();
            }
        }
    }

    private final void fetchUserProperties() {
        AtomicReference reference = this.resultRef;
        synchronized (reference) {
            try {
                AnalyticsRuntime runtime = (AnalyticsRuntime) this.owner.host;
                reference.set(runtime.config.getUserProperties(runtime.identity().getAppId(), MeasurementFlags.USER_PROPERTIES));
            } finally {
                this.resultRef.notify();
            }
        }
    }

    @Override
    public final void run() {
        // Type 0 is the measurement value, 1 the app instance id, 2 the GMP app id, 3 the session
        // identifier and 4 the user properties, each looked up for the app id from
        // runtime.identity().
        switch (this.taskType) {
            case 0: {
                AtomicReference reference = this.resultRef;
                synchronized (reference) {
                    try {
                        AnalyticsRuntime runtime = (AnalyticsRuntime) this.owner.host;
                        reference.set(runtime.config.getMeasurementValue(runtime.identity().getAppId(), MeasurementFlags.MEASUREMENT_VALUE));
                    } finally {
                        this.resultRef.notify();
                    }
                }
                return;
            }
            case 1:
                this.fetchAppInstanceId();
                return;
            case 2:
                this.fetchGmpAppId();
                return;
            case 3:
                this.fetchSessionIdentifier();
                return;
            case 4:
                this.fetchUserProperties();
                return;
            case 5: {
                HostedComponent component = this.owner;
                PersistedState storage = ((AnalyticsRuntime) component.host).storage;
                // Storage is initialized before its event-parameter bundle is read.
                AnalyticsRuntime.ensureInitialized(storage);
                Bundle bundle = storage.eventParameters.getBundle();
                ServiceClient client = ((AnalyticsRuntime) component.host).serviceClient();
                AtomicReference reference = this.resultRef;
                // The worker-thread and initialization checks run before metadata is built and
                // call code 9 is queued; this branch neither sets nor notifies the reference
                // itself.
                client.checkOnWorkerThread();
                client.checkInitialized();
                AppMetadata metadata = client.createAppMetadata(false);
                client.enqueue(new ServiceCallTask(client, reference, metadata, bundle, 9, false));
                return;
            }
            default: {
                // Any type other than 0 to 5 queues call code 10 with client info for
                // ClientType.SGTM_CLIENT.
                ServiceClient client = ((AnalyticsRuntime) this.owner.host).serviceClient();
                ClientInfo clientInfo = ClientInfo.forType(ClientType.SGTM_CLIENT);
                AtomicReference reference = this.resultRef;
                client.checkOnWorkerThread();
                client.checkInitialized();
                AppMetadata metadata = client.createAppMetadata(false);
                client.enqueue(new ServiceCallTask(client, reference, metadata, clientInfo, 10, false));
                return;
            }
        }
    }

    /**
     * Skips the null check of the other constructor; the boolean is ignored.
     */
    public AsyncResultTask(FrontendComponent owner, AtomicReference resultRef, int taskType, boolean unused) {
        this.taskType = taskType;
        this.owner = owner;
        this.resultRef = resultRef;
    }
}
