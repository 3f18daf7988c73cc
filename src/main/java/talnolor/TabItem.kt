/*
 * Read-only description of one tab: a tag, a title, an optional icon that defaults to 0, and a
 * fragment. @JvmOverloads also gives Java a constructor without iconRes.
 */
package talnolor

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class TabItem @JvmOverloads constructor(
    tag: String,
    @StringRes titleRes: Int,
    @DrawableRes iconRes: Int = 0,
    talnolorView: BaseFragment
) {
    val tag: String
    val titleRes: Int
    val iconRes: Int
    val talnolorView: BaseFragment

    init {
        this.tag = tag
        this.titleRes = titleRes
        this.iconRes = iconRes
        this.talnolorView = talnolorView
    }
}
