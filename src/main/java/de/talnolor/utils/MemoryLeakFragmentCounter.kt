package de.talnolor.utils

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * Keeps weak references to fragments that are meant to be short-lived (sheets, pages), so that a
 * heap dump or a debugger shows which of them outlived their screen.
 */
class MemoryLeakFragmentCounter private constructor() {
    private val fragments = ArrayList<WeakReference<Fragment>>()

    @Synchronized
    fun add(fragment: Fragment) {
        fragments.removeAll { it.get() == null }
        fragments.add(WeakReference(fragment))
    }

    companion object {
        private val instance = MemoryLeakFragmentCounter()

        @JvmStatic
        fun getInstance(): MemoryLeakFragmentCounter = instance
    }
}
