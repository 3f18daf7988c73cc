/*
 * Runnable that, when run, passes the event captured at construction to its owner's handle method,
 * on whatever thread executes it.
 */
package talnolor;

public final class DispatchRunnable implements Runnable {
   public final EventSink owner;
   public final PendingEvent event;

   public DispatchRunnable(EventSink owner, PendingEvent event) {
      this.owner = owner;
      this.event = event;
   }

   @Override
   public final void run() {
      PendingEvent event = this.event;
      this.owner.handle(event);
   }
}
