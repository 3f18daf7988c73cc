package talnolor

/**
 * Receiver of the lambdas that build a [ValueProviderResult] from a [ValueProvider].
 */
interface ProviderScope
