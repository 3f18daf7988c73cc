/*
 * Bundles a format spec, an operation sequence and a field serializer for one target type.
 */
package talnolor;

public interface TargetSpecProvider<Target> {
    FormatSpec<Target> getSpec();

    OperationSequence<Target> getConverter();

    FieldSerializer<Target, ?> getSerializer();
}
