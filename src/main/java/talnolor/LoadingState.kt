package talnolor

/** How far loading the web content of an entitlement got. */
enum class LoadingState {
    LOADING,
    VALID,
    ERROR,
}
