package talnolor

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.android.Android

/**
 * A ktor client on the Android engine, set up by [block].
 */
fun talnolorHttpClient(block: HttpClientConfig<*>.() -> Unit): HttpClient = HttpClient(Android, block)
