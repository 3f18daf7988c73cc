package talnolor

import de.talnolor.maps.view.MapHintContainerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun MapHintContainerView.showHint(message: CharSequence) {
    // A null view means no hint is shown and no cleanup is needed.
    val view = createHintView(context, message) ?: return  // Abbruch, wenn keine View erstellt wurde

    // Any throw, including cancellation during the 5000 ms delay, removes the message and the view
    // on the main thread and then rethrows the error.
    try {
        // Füge die View zum Container hinzu
        addView(view)

        // 5 Sekunden warten (suspendierend, CPU-schonend)
        delay(5000L)

    } catch (e: Throwable) {
        // Auch bei Fehler (z. B. CancellationException) muss Bereinigung stattfinden
        withContext(NonCancellable + Dispatchers.Main) {
            messages.remove(message)
            removeView(view)
        }
        throw e // Exception weiterreichen (wichtig bei Cancellation)
    }

    // Bereinigung nach erfolgreichem Warten
    withContext(Dispatchers.Main) {
        messages.remove(message)
        removeView(view)
    }
}
