/*
 * Shows a non-cancelable alert with the server's client-version message when the reported version
 * state reaches a given minimum. The suspend function fetches the info and builds the dialog. Its
 * non-suspending wrapper launches the same work in ApplicationScope and returns at once.
 */
package de.talnolor.utils

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import de.talnolor.common.R
import de.talnolor.utils.concurrency.alert
import talnolor.ApplicationScope
import talnolor.ServersideClientInfo
import talnolor.combineText
import talnolor.getServersideClientInfo
import kotlinx.coroutines.launch

object ClientInfoUtils {
    suspend fun evaluateServersideClientInfo(context: Context, minimalState: ServersideClientInfo.VersionState) {
        val clientInfo = context.getServersideClientInfo()
        // Relies on the ordering of VersionState: any state equal to or above minimalState
        // triggers the dialog, and lower states do nothing.
        if (clientInfo.versionState >= minimalState) {
            var message = clientInfo.message
            clientInfo.url?.let {
                // When a URL is present, a link sentence is combined into the message, even if the
                // message itself is null.
                message = combineText(message, context.getString(R.string.haf_versionstate_link, it))
            }
            // The layout is inflated without a parent because the view is handed to the alert as
            // its content.
            val textView = LayoutInflater.from(context).inflate(R.layout.haf_layout_versionstatus, null) as TextView
            // With a null message the text view keeps whatever the inflated layout holds.
            message?.let { WebContentUtils.setHtmlText(textView, it) }
            // Since the alert is not cancelable, it can only be closed with the positive button.
            alert(
                context,
                title = Text.FromResource(R.string.haf_versionstate_title),
                content = textView,
                positiveText = Text.FromResource(R.string.haf_versionstate_button),
                cancelable = false
            )
        }
    }

    // Non-suspending variant for Java callers; runs the check in the background
    @JvmName("evaluateServersideClientInfo")
    fun evaluateServersideClientInfoJvm(context: Context, minimalState: ServersideClientInfo.VersionState) {
        // The caller does not wait for the check, and any dialog appears after this method has
        // returned.
        ApplicationScope.launch {
            evaluateServersideClientInfo(context, minimalState)
        }
    }
}
