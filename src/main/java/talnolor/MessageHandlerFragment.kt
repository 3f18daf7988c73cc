package talnolor

import androidx.fragment.app.Fragment

/** The fragment whose messages (toasts) are shown in the context of [hostFragment]. */
class MessageHandlerFragment(val hostFragment: Fragment)
