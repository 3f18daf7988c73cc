package talnolor

import io.ktor.client.call.NoTransformationFoundException
import io.ktor.serialization.ContentConvertException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import java.io.IOException

/**
 * Runs an HCI call off the main thread. A failed transfer reaches the caller as a
 * [TalnolorException] caused by a [RequestIoException] (callers keep only TalnolorException
 * failures), a reply that is no HCI response as an [IllegalDataException].
 */
suspend fun <T> executeHci(call: suspend () -> T): T = withContext(Dispatchers.IO) {
    try {
        call()
    } catch (e: IOException) {
        throw TalnolorException(e.message, RequestIoException(e))
    } catch (e: ContentConvertException) {
        throw IllegalDataException("Illegal HCI response: ${e.message}", e)
    } catch (e: SerializationException) {
        throw IllegalDataException("Illegal HCI response: ${e.message}", e)
    } catch (e: NoTransformationFoundException) {
        throw IllegalDataException("Illegal HCI response: ${e.message}", e)
    }
}
