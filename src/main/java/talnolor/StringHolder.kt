package talnolor

/**
 * A mutable String held in a public field
 */
class StringHolder : XmlModel.StringProperty {
    /**
     * The field is public for direct access besides the property accessors.
     */
    @JvmField
    var text: String? = null

    override fun getValue(): String? {
        return text;
    }

    override fun setValue(value: String?) {
        text = value;
    }
}
