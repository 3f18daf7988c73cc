package talnolor

/** Decodes the bytes of an HCI answer (UTF-8 JSON) into an [ApiResponse]. */
fun parseResponse(bytes: ByteArray): ApiResponse =
    HciSerializer.json.decodeFromString(ApiResponse.serializer(), bytes.decodeToString())
