package talnolor

import androidx.fragment.app.FragmentActivity
import kotlinx.datetime.LocalDate

/** Hands a chosen date on to the screen of [activity] that asked for it. */
fun interface ResultRouter {
    fun route(date: LocalDate, activity: FragmentActivity)
}
