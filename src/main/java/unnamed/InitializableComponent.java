/*
 * Base component that counts itself with its host on construction and guards a one-time initialize
 * step, adding to the host's initialized count on success.
 */
package unnamed;

/**
 * Base class for Initializable other application components.
 */
public abstract class InitializableComponent extends HostedComponent {
    public boolean initialized;

    public InitializableComponent(MeasurementHost host) {
        super(host);
        ((MeasurementHost) this.host).registeredComponents++;
    }

    /**
     * Lets callers flag use of the component before initialize() has marked it.
     */
    public final void checkInitialized() {
        if (!initialized) {
            AppLogger.reportError("Not initialized");
        }
    }

    /**
     * Performs class-specific initialization.
     * @return false to have the component marked as initialized
     */
    public abstract boolean onInitialize();

    public final void initialize() {
        if (!initialized) {
            // A true return leaves the flag false and the count unchanged, so initialize can be
            // called again later.
            if (!onInitialize()) {
                ((MeasurementHost) host).initializedComponents.incrementAndGet();
                initialized = true;
            }
        } else {
            AppLogger.reportError("Can't initialize twice");
        }
    }
}
