package talnolor;

public final class OptionUiDefinitionSupplier implements Callback
{
    public final int kind;

    public OptionUiDefinitionSupplier(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final Object invoke()
    {
        // Kind 0 gives a list serializer, kind 1 the options serializer, any other the enum
        // serializer.
        switch (this.kind)
        {
            case 0:
                return new ListSerializer<>(OptionDefinition.Companion.SERIALIZER);
            case 1:
                return OptionSerializers.serializer();
            default:
                // The serial name must stay as is to match data already serialized.
                return EnumSerializers.createEnumSerializer("de.talnolor.data.request.options.ui.OptionUiDefinition.DescriptionProviderType",
                        OptionUiDefinition.DescriptionProviderType.values());
        }
    }
}
