package talnolor

interface XmlModel {
    /** A string-valued property of an XML model. */
    interface StringProperty {
        fun getValue(): String?
        fun setValue(value: String?)
    }
}
