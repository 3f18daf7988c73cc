/*
 * Abstract base type for events; it declares no fields or methods.
 */
package talnolor;

public abstract class SealedEvent
{
}
