package talnolor

import android.view.ViewStub

/** Binds the header stub of a list screen. */
abstract class HeaderBinder {
    abstract fun bindHeader(view: ViewStub)
}
