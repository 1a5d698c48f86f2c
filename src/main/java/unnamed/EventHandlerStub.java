/*
 * Receives binder transactions for an event-handler interface, decodes event arguments and
 * forwards them to the wrapped listener.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public final class EventHandlerStub extends TransactionBinder implements EventHandlerProxy {

    public final MeasurementEventListener listener;

    public EventHandlerStub(MeasurementEventListener listener) {
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
        this.listener = listener;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Code 1 reads origin, name, params and timestamp in this fixed order and checks the
        // parcel was fully consumed before forwarding. Code 2 returns an id. Any other code
        // returns false, so it counts as unhandled.
        if (code == 1) {
            String origin = data.readString();
            String name = data.readString();
            Bundle params = (Bundle) ParcelHelper.readTyped(data, Bundle.CREATOR);
            long timestamp = data.readLong();
            ParcelHelper.checkFullyRead(data);
            onEvent(origin, name, params, timestamp);
        } else {
            if (code != 2) return false;
            // The identity hash keeps this id equal to getId() and independent of the listener's
            // own hashCode.
            int id = System.identityHashCode(listener);
            reply.writeNoException();
            reply.writeInt(id);
            return true;
        }
        reply.writeNoException();
        return true;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        listener.onEvent(origin, name, params, timestamp);
    }

    @Override
    public final int getId() {
        return System.identityHashCode(listener);
    }
}
