package talnolor;

/**
 * Interface that declares no methods, so implementing it adds no behavior.
 */
public interface Marker
{
}
