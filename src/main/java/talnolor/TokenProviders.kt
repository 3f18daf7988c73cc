package talnolor

/**
 * The tokens that outside SDKs hand the app, each from the provider the build declares for its key
 * (`META-INF/services`), such as the push messaging token ("HAF.KEY_MESSAGING_TOKEN_PROVIDER").
 */
typealias TokenProviders = AuthTokenStore
