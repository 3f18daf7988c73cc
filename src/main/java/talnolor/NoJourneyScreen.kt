package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.talnolor.android.R

/**
 * The "My train" screen while the user follows no journey ([JourneyHolder] holds none): it says
 * so in place of the journey's stops.
 */
class NoJourneyScreen : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_nav_title_mytrain)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.haf_screen_no_journey, container, false)
}
