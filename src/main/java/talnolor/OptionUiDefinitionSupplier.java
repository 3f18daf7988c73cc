/*
 * Supplies serializers for option UI definitions by kind. Kind 0 gives a list serializer for
 * option definitions, 1 the UI definition serializer, and any other value a simple enum serializer
 * for the description provider type.
 */
package talnolor;

import de.talnolor.data.request.options.ui.OptionUiDefinition;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;

public final class OptionUiDefinitionSupplier implements Function0
{
    public final int kind;

    public OptionUiDefinitionSupplier(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final Object invoke()
    {
        switch (this.kind)
        {
            case 0:
                return new ArrayListSerializer<>(OptionDefinition.Companion.serializer());
            case 1:
                return UiDefinition.Companion.serializer();
            default:
                // Each call builds a new enum serializer from the serial name and all enum values.
                return EnumsKt.createSimpleEnumSerializer("de.talnolor.data.request.options.ui.OptionUiDefinition.DescriptionProviderType",
                        OptionUiDefinition.DescriptionProviderType.values());
        }
    }
}
