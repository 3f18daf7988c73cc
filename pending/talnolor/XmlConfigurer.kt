package talnolor

// Lambda for configuring the format builder of XML {...}

class XmlConfigurer : Function1<XmlFormat.Builder, Unit> {
    /**
     * Sets XML version 1.0 and enables XML formatting.
     */
    override fun invoke(xml: XmlFormat.Builder) {
        xml.xmlVersion = XmlVersion.XML10
        xml.enabled = true
    }
}
