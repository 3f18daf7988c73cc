/*
 * Abstract host that keeps the given activity, a Handler and a fresh HostFragmentManager;
 * subclasses supply dumping, inflation, support checks and refresh.
 */
package talnolor

import android.os.Handler
import android.view.LayoutInflater
import androidx.fragment.app.g

import java.io.PrintWriter

abstract class ActivityHost<H>(val activity: g) : HostContainer() {
    val hostContext = activity
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the host must be built
     * on a thread that has one.
     */
    val handler = Handler()
    val state = HostFragmentManager()

    abstract fun dump(writer: PrintWriter, args: Array<out String?>)
    abstract fun getHostActivity(): g
    abstract fun getLayoutInflater(): LayoutInflater
    abstract fun isSupported(name: String?): Boolean
    abstract fun refresh()
}
