/*
 * Click listener that does one of two things, chosen by clickHandRef. A value of 0 opens a list
 * dialog built from a ChoiceDialogState. Any other value starts an email share through
 * MailDialogHandler. The target and argRef must match the chosen branch's casts, or a
 * ClassCastException is thrown.
 */
package talnolor

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import de.talnolor.model.Connection
import de.talnolor.model.Location2 as Location
import kotlin.jvm.internal.Ref
import kotlinx.datetime.LocalDateTime

class DialogOrMailClickListener(
    private val clickHandRef: Int,
    private val target: Any,
    private val argRef: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        var fieldVal: Boolean
        if (clickHandRef == 0) { // Choice dialog button
            val builder = AlertDialog.Builder((target as MaterialButton).context)
            // The dialog rows are the option keys, in the map's iteration order. The item listener
            // gets the whole state so it can resolve the tapped row.
            val items = (argRef as ChoiceDialogState).options.keys.toTypedArray<CharSequence>()
            val listener = DialogItemClickListener(argRef)
            builder.setItems(items, listener)
            builder.show()
        } else { // Email button
            // The shared flag is read when the click happens, so later changes to it are seen.
            fieldVal = (argRef as Ref.BooleanRef).element
            val instance = MailSender
            // Both references name forMail. The declared function type selects the overload: one
            // takes a Connection, the other a location and a time.
            val callback: suspend (Context, Connection) -> Any? = instance::forMail
            val cancelCallback: suspend (Context, Location, LocalDateTime) -> Any? = instance::forMail
            (target as MailDialogHandler).share(fieldVal, callback, cancelCallback)
        }
    }
}
