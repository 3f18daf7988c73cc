package talnolor;

/**
 * Supplies the target data on request.
 */
public interface TargetProvider {

    TargetData getTarget();

}
