package talnolor

import android.content.Context
import androidx.fragment.app.Fragment

/** A screen whose content is loaded by its [ContentLoader] once it has a context. */
abstract class LoadingFragment : Fragment() {
    abstract fun loader(): ContentLoader
}

/** Loads a screen's content. */
fun interface ContentLoader {
    fun load(context: Context)
}
