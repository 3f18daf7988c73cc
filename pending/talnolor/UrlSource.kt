package talnolor

class UrlSource(
    val url: String?,
    val timeMillis: Long,
    source: ByteSource
) : ResponseContent() {
    val source: ByteSource = source

    override fun contentLength(): Long = timeMillis

    /**
     * An unparsable url yields a null content type instead of throwing.
     */
    override fun contentType(): ContentType? = url?.let {
        try {
            ContentType.parse(it)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    override fun source(): ByteSource = source
}
