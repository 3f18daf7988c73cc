/*
 * Runs a delegate, and if the delegate throws an Exception, the enclosing executor's onError
 * receives it before it is rethrown, so callers still see the failure. Throwables that are not
 * Exceptions bypass onError.
 */
package talnolor;

public final class ExceptionForwardingRunnable implements Runnable {
   public final Runnable delegate;
   public final ErrorReportingExecutor.Task parent;

   public ExceptionForwardingRunnable(Runnable delegate, ErrorReportingExecutor.Task parent) {
      this.delegate = delegate;
      this.parent = parent;
   }

   @Override
   public final void run() {
      Runnable delegate = this.delegate;

      try {
         delegate.run();
      } catch (Exception e) {
         this.parent.this$0.onError(e);
         throw e;
      }
   }
}
