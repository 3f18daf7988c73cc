/*
 * Configures the titles of the request and response log tabs, and turns a key into a symmetric
 * primitive. toPrimitive validates the key parameters before it copies the key bytes and output
 * prefix into the primitive.
 */
package talnolor

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.talnolor.android.R
import java.security.GeneralSecurityException

class LogTabConfigurator : TabLayoutMediator.TabConfigurationStrategy, PrimitiveFactory<CryptoKey, SymmetricPrimitive> {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.a(
            when (position) {
                0 -> R.string.haf_log_request_title
                1 -> R.string.haf_log_response_title
                else -> 0
            }
        )
    }

    @Throws(GeneralSecurityException::class)
    override fun toPrimitive(key: CryptoKey): SymmetricPrimitive {
        val data = key as SymmetricKey
        KeyParameterValidator.validate(data.parameters)
        return SymmetricPrimitive(
            data.keyBytes.bytes.toByteArray(),
            data.outputPrefix
        )
    }
}
