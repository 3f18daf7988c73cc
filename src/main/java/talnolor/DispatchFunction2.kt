/*
 * One function type whose variant picks the behavior: 0 reads a CaseInsensitiveKey's content, 1
 * installs default transformers on an HttpClient, any other value tests a String for
 * non-emptiness.
 */
package talnolor

import android.text.TextUtils
import io.ktor.client.HttpClient
import io.ktor.client.plugins.defaultTransformers

class DispatchFunction2(val variant: Int) : Function1<Any?, Any> {

    override fun invoke(arg: Any?): Any {
        return when (this.variant) {
            0 -> (arg as CaseInsensitiveKey).content
            1 -> {
                (arg as HttpClient).defaultTransformers()
                Unit
            }
            else -> !TextUtils.isEmpty((arg as String))
        }
    }
}
