/*
 * Rebuilds the launcher's dynamic shortcuts from the database's top candidates on the IO
 * dispatcher. Each candidate becomes a shortcut with its systemId as id and its key as label, all
 * sharing one intent that opens the connection stack. The same ids are then marked registered so
 * the table matches the launcher.
 */
package talnolor

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.data.AppDatabase
import de.talnolor.main.TalnolorApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Makes the launcher's dynamic shortcuts the best-ranked shortcut candidates (each opens the trip
 * request) and marks those as registered.
 */
class ShortcutUpdateTask {

    suspend fun updateDynamicShortcuts(context: Context) = withContext(Dispatchers.IO) {
        val dao = AppDatabase.getInstance(context).getShortcutDao()
        val intent = Intent(context, TalnolorApp::class.java).setAction(StackNavigationAction.ACTION_SHOW_STACK)
            .putExtra(StackNavigationAction.EXTRA_STACK, "connection")
        // Shortcuts whose intent no activity resolves are dropped; since all share one intent,
        // either all are kept or none.
        val shortcuts = dao.getTopCandidates().map { candidate ->
            ShortcutInfo.Builder(context, candidate.systemId).setShortLabel(candidate.key).setIntent(intent)
                .also(ShortcutCompat::disableLongLived).build()
        }.filter { it.intent!!.resolveActivity(context.packageManager) != null }
        // Assigning dynamicShortcuts replaces the previous set, so candidates that left the top
        // list vanish from the launcher.
        context.getSystemService(ShortcutManager::class.java).dynamicShortcuts = shortcuts
        dao.setRegistered(shortcuts.map { it.id })
    }
}
