package talnolor;

public interface SuspendableResource extends AutoCloseable {

    Object runExclusive(boolean exclusive, SuspendBlock block, ResumeHandle continuation);

    /**
     * Extends Throwable rather than Exception, so catch (Exception) blocks do not intercept it.
     */
    final class Abort extends Throwable {
    }
}
