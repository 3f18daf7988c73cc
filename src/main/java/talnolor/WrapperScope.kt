package talnolor

import androidx.compose.ui.Modifier

/**
 * Receiver of the wrapper's content lambdas (such as [WrapperContent]): the
 * content is composed inside the wrapper's layout.
 */
interface WrapperScope {
    /** The modifier that places content in the wrapper. */
    fun modifier(): Modifier
}
