/*
 * Future handed out by LinkResolver.getOrCreateFuture for one ticket number.
 */
package unnamed;

public class TicketFuture extends BaseFuture {
    public final int ticket;

    public TicketFuture(int ticket) {
        this.ticket = ticket;
    }
}
