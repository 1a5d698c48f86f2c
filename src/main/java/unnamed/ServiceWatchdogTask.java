/*
 * Task bound to a ServiceHost with two behaviours chosen by kind. Kind 0 checks that it is on the
 * worker thread and, if the client is still connected, logs an inactivity message at verbose level
 * and disconnects it; any other kind only logs a warning that tasks have waited a long time.
 */
package unnamed;

public final class ServiceWatchdogTask extends ServiceTask {
    public final int kind;
    public final ServiceClient service;

    public ServiceWatchdogTask(ServiceClient service, ServiceHost serviceManager, int kind) {
        super(serviceManager);
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void perform() {
        switch (this.kind) {
            case 0:
                ServiceClient client = this.service;
                client.checkOnWorkerThread();
                // When the client is already disconnected the task does nothing.
                if (client.isConnected()) {
                    ServiceLog log = ((ServiceHost) client.host).log;
                    ServiceHost.ensureInitialized(log);
                    log.verbose.log("Inactivity, disconnecting from the service");
                    client.disconnect();
                    return;
                }
                return;
            default:
                // Logging happens whether or not the client is connected.
                ServiceLog queueLog = ((ServiceHost) this.service.host).log;
                ServiceHost.ensureInitialized(queueLog);
                queueLog.warning.log("Tasks have been queued for a long time");
                return;
        }
    }
}
