package talnolor

/** What an HCI reply says besides its results: the server's note on the client version. */
class ResponseMetadata(response: ApiResponse) {
    val versionInfo: VersionInfo? = response.versionInfo
}
