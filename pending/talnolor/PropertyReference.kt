/*
 * Field descriptor backed by a property accessor; it takes its name from the accessor's property,
 * has no owner, and returns an optional default value.
 */
package talnolor

class PropertyReference<Target, Type>(
    private val accessor: PropertyFieldAccessor,
    private val defaultValue: Type? = null
) : FieldDescriptor<Target, Type>() {

    /**
     * The name is read once, at construction, and cached.
     */
    private val nameValue = accessor.property.name

    override fun getDefaultValue(): Type? = defaultValue

    override fun getAccessor(): FieldAccessor<Target, Type> = accessor

    override fun getOwner(): FieldOwner<Target>? = null

    override fun getName(): String = nameValue
}
