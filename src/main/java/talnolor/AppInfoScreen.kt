/*
 * Shows the About screen: the title is set when the fragment is created, and the layout shows the
 * app name and the build's version name.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.android.BuildConfig
import de.talnolor.android.R

/**
 * The About screen of the More screen: the app's name and the version it runs in.
 */
class AppInfoScreen : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_settings_about)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container is passed only for layout parameters; the fragment framework attaches the
        // returned view itself.
        val view = inflater.inflate(R.layout.haf_screen_app_info, container, false)
        view.findViewById<TextView>(R.id.text_app_info_name).setText(R.string.haf_app_name)
        // The build's version name is filled into the version text resource.
        view.findViewById<TextView>(R.id.text_app_info_version).text =
            getString(R.string.haf_app_info_version, BuildConfig.VERSION_NAME)
        return view
    }
}
