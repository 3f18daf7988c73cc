/*
 * Pushes the kids options screen with an argument bundle whose values are all empty. These are
 * null request parameters, a JSON parcel wrapping a null option group with its serializer, and a
 * null request code.
 */
package de.talnolor.app.menu.navigationactions

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.putRequestParams
import talnolor.BaseFragment
import talnolor.KidsOptionsScreen
import talnolor.OptionGroupDefinition

object KidsConnectionOptions : StackNavigationAction(
    "kidsapp_conn_options",
    R.string.haf_nav_title_settings,
    R.drawable.haf_menu_settings,
    null
) {
    override fun createScreen(activity: FragmentActivity): BaseFragment = KidsOptionsScreen().apply {
        arguments = Bundle().apply {
            // Keys are written even with null values, so each one is present in the bundle when
            // the screen reads it.
            putRequestParams("de.talnolor.arguments.INITIAL_RP", null)
            putParcelable(
                "de.talnolor.arguments.UI_GROUP",
                JsonParcel(JsonParcel.Payload.FromSerializableX(null, OptionGroupDefinition.serializer()))
            )
            putString("de.talnolor.fragmentarguments.RQ_CODE", null)
        }
    }
}
