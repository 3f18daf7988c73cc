/*
 * Runnable that loads the fragment's loader with its context; requireContext throws if the
 * fragment is detached.
 */
package talnolor

class ContextBindRunnable(val fragment: LoadingFragment) : Runnable {
   override fun run() {
      fragment.loader().load(fragment.requireContext())
   }
}
