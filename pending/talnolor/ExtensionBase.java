/*
 * Empty generic base class parameterised by a TrackingSource container type and a value type.
 */
package talnolor;

public abstract class ExtensionBase<ContainingType extends TrackingSource, Type> {
}
