package talnolor

import android.content.Context
import java.util.ServiceLoader

/**
 * The sign-in tokens of the app's accounts, each from the provider that the build brings for its
 * key (declared in `META-INF/services`), e.g. the OpenID sign-in for "de.talnolor.auth.TOKEN".
 */
object AuthTokenStore {
    private val providers: List<AuthTokenProvider> by lazy {
        ServiceLoader.load(AuthTokenProvider::class.java, AuthTokenProvider::class.java.classLoader).toList()
    }

    @JvmStatic
    fun hasProvider(key: String): Boolean = providers.any { it.key == key }

    /**
     * A valid token of the account of [key], or null if the user is not signed in there.
     */
    suspend fun getToken(context: Context, key: String): String? =
        providers.firstOrNull { it.key == key }?.getToken(context)
}

/**
 * Gives the tokens of one sign-in: the token of the signed-in user, renewed when it has expired.
 */
interface AuthTokenProvider {
    /** The key under which the app asks for the tokens. */
    val key: String

    /** A valid token, or null if no user is signed in. */
    suspend fun getToken(context: Context): String?
}
