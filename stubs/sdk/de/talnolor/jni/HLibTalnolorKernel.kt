// Stand-in for the offline timetable kernel (the native library "talnolor" behind the JNI class
// HLibTalnolorKernel), which is outside code. It computes nothing; it only notes that the app
// started it.
package de.talnolor.jni

/**
 * The offline kernel's entry point.
 */
object HLibTalnolorKernel {

    /** Whether the app started the kernel. */
    @JvmStatic
    var initialized: Boolean = false
        private set

    @JvmStatic
    fun initialize() {
        initialized = true
    }
}
