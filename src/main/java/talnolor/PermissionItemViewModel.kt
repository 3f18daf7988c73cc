package talnolor

import android.graphics.drawable.Drawable
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import de.talnolor.android.R
import de.talnolor.utils.PermissionUtils.PermissionsState

/**
 * One entry of the permission overview: a permission group with its texts and the live state of
 * its [permissions]. A group that can be granted in part (location: always, while in use, never)
 * names a text for each state; others read on or off.
 */
class PermissionItemViewModel(
    val title: String,
    val icon: Drawable?,
    val description: String,
    @StringRes private val grantedText: Int,
    @StringRes private val partlyGrantedText: Int,
    @StringRes private val deniedText: Int,
) {
    /** The key under which the entry is known to the usage tracking. */
    var trackingKey: String? = null
        private set

    constructor(title: String, icon: Drawable?, description: String, trackingKey: String) : this(
        title, icon, description,
        R.string.haf_settings_permissions_on, R.string.haf_settings_permissions_on, R.string.haf_settings_permissions_off
    ) {
        this.trackingKey = trackingKey
    }

    val state = MutableLiveData<PermissionsState>()

    var permissions: Array<String> = emptyArray()

    /** Whether this is the last entry of the list, which shows no divider. */
    var isLast = false

    @StringRes
    fun stateText(state: PermissionsState): Int = when (state) {
        PermissionsState.GRANTED -> grantedText
        PermissionsState.PARTLY_GRANTED -> partlyGrantedText
        PermissionsState.DENIED -> deniedText
    }
}
