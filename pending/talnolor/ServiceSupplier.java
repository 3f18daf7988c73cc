/*
 * Zero-argument supplier whose result is chosen by the kind set at construction. Kind 0 yields the
 * EOS ticket connector, and every other value yields a serializer.
 */
package talnolor;

import de.talnolor.ticketing.TicketEosConnector;

public final class ServiceSupplier implements ClickAction {
    public final int kind;

    public ServiceSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // If the EOS service type is not supported the result is null, so callers of kind
                // 0 must handle null.
                return TicketServices.isSupported(TicketServices.ServiceType.EOS) ? (TicketEosConnector) TicketServices.getService(TicketEosConnector.class) : null;
            case 1:
                return new ItemListSerializer<>(StationEntry.Serializer.INSTANCE);
            case 2:
                return ServiceConfig.Companion.serializer();
            case 3:
                return new ItemListSerializer<>(ConnectionData.Serializer.INSTANCE);
            // Any kind outside 0 to 3, negative values included, returns the int-list serializer.
            default:
                return new ItemListSerializer<>(IntValueSerializer.INSTANCE);
        }
    }
}
