package talnolor

/**
 * Told when the screen navigation has shown another stack.
 */
interface NavigationListener {
    fun onStackChanged()
}
