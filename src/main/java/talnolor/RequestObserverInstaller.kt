package talnolor

import android.util.Log
import de.talnolor.utils.logger.DefaultRequestObserver
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.observer.ResponseObserver

/** Installs [observer] on a client: each response is reported with its request method, URL and status. */
fun installRequestObserver(config: HttpClientConfig<*>, observer: DefaultRequestObserver) {
    config.install(ResponseObserver) {
        onResponse { response ->
            Log.d(observer.javaClass.simpleName, "${response.call.request.method.value} ${response.call.request.url} -> ${response.status}")
        }
    }
}
