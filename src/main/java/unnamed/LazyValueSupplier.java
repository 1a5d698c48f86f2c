/*
 * Defers a value from ClientInfoProvider until getValue is called. Kind 0 returns the process name
 * from the deviceId value's ProcessDetails; any other kind returns ApplicationUtils.fromContext
 * for the owner's context.
 */
package unnamed;

public final class LazyValueSupplier implements ObjectProvider {
    public final int kind;
    public final ClientInfoProvider owner;

    public LazyValueSupplier(ClientInfoProvider owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object getValue() {
        ClientInfoProvider clientInfoProvider = owner;
        switch (this.kind) {
            case 0:
                return ((ProcessDetails) clientInfoProvider.deviceId.getValue()).processName;
            default:
                return ApplicationUtils.fromContext(clientInfoProvider.context);
        }
    }
}
