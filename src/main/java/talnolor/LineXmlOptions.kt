package talnolor

/** Holds whether the line XML is requested, read and written through [LineXmlPropertyReference]. */
class LineXmlOptions {
    var _getLineXml: Boolean? = null
}
