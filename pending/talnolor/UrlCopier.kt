/*
 * Fills a UrlBuilder from another builder or from a ParsedUrl, field by field. In both paths,
 * encoded parameters go into a new ParameterListBuilder, and the decoded parameters wrap that same
 * new builder, so the two views stay tied to each other.
 */
package talnolor

internal object UrlCopier {
    @JvmStatic
    fun UrlBuilder.copyUrl(url: UrlBuilder) {
        this.protocol = url.protocol

        this.host = url.host
        this.port = url.port
        this.encodedPathSegments = url.encodedPathSegments
        this.encodedUser = url.encodedUser
        this.encodedPassword = url.encodedPassword

        val params = ParameterListBuilder()
        ParameterUtils.appendAll(params, url.encodedParameters)
        this.encodedParameters = params

        this.parameters = DecodedParametersBuilder(params)

        this.encodedFragment = url.encodedFragment
        this.trailingQuery = url.trailingQuery
    }

    @JvmStatic
    fun UrlBuilder.copyUrlFromParams(url: ParsedUrl) {
        this.protocol = url.protocol
        this.host = url.host
        val eq = url.specifiedPort
        // A specifiedPort of 0 counts as unset: 8080 stays 8080, while 0 becomes
        // url.resolvedProtocol.defaultPort.
        this.port = if (eq != 0) eq else url.resolvedProtocol.defaultPort
        CollectionUtils.setEncodedPath(this, url.encodedPath)
        this.encodedUser = url.encodedUser
        this.encodedPassword = url.encodedPassword
        val params = ParameterListBuilder()
        // The raw encoded query string is parsed here, whereas copyUrl takes already-split encoded
        // parameters.
        params.appendAll(QueryStrings.parse(url.encodedQuery))
        this.encodedParameters = params
        this.parameters = DecodedParametersBuilder(params)
        this.encodedFragment = url.encodedFragment
        this.trailingQuery = url.trailingQuery
    }
}
