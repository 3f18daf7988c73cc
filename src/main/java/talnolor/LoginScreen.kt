/*
 * Builds a login form: onCreate sets the title, onCreateView inflates the layout, and
 * onViewCreated wires the button so each click runs one login on a new thread and posts the
 * outcome back to the views. messageOf turns the returned code into a string resource and sits in
 * the companion, so it can be called without a fragment.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import de.talnolor.android.R

/**
 * The cloud login: user name and password go to [CloudService.login] on a worker thread, and the
 * screen shows what the cloud's status code means.
 */
class LoginScreen : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_nav_title_login)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.haf_screen_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val username = view.findViewById<EditText>(R.id.input_login_username)
        val password = view.findViewById<EditText>(R.id.input_login_password)
        val status = view.findViewById<TextView>(R.id.text_login_status)
        val button = view.findViewById<Button>(R.id.button_login)
        // Taken here on the UI thread, because requireContext throws once the fragment is
        // detached, which may have happened by the time the worker runs.
        val context = requireContext().applicationContext
        button.setOnClickListener {
            // The button stays disabled until the result is posted, so a second click cannot start
            // a parallel login.
            button.isEnabled = false
            status.setText(R.string.haf_login_running)
            // Both inputs are read before the thread starts, so the worker never touches the
            // EditTexts.
            val user = username.text.toString()
            val pass = password.text.toString()
            Thread {
                if (!CloudService.initialized) {
                    CloudService.init(context)
                }
                val code = CloudService.login(user, pass)
                handler.post {
                    // Re-enabled for every code, failures included, so the user can retry.
                    button.isEnabled = true
                    status.setText(messageOf(code))
                    // The password is cleared only when the login left a user token.
                    if (CloudService.hasUserToken()) {
                        password.text = null
                    }
                }
            }.start()
        }
    }

    companion object {
        /**
         * The text for a status code of [CloudService.login].
         */
        fun messageOf(code: Int): Int = when (code) {
            // Codes 0 and 500 both count as success. Any code not listed, such as 200, falls
            // through to the failure text.
            0, 500 -> R.string.haf_login_success
            101 -> R.string.haf_login_warning
            305 -> R.string.haf_login_password_expired
            400 -> R.string.haf_login_software_expired
            606 -> R.string.haf_login_limit_reached
            501 -> R.string.haf_login_missing_input
            else -> R.string.haf_login_failed
        }
    }
}
