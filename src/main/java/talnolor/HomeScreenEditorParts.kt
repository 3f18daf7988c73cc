package talnolor

import android.content.Context
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** The stored module order for the editor's list. */
class ModulesObserver(private val fragment: HomeScreenEditorFragment) : Observer<List<HomeModule>> {
    override fun onChanged(value: List<HomeModule>) {
        fragment.adapter.setModules(value)
        fragment.originalModules = ArrayList(fragment.adapter.activeModules)
    }
}

/** The stored module states for the editor's list. */
class StatesObserver(private val fragment: HomeScreenEditorFragment) : Observer<Collection<HomeModule.State>> {
    override fun onChanged(value: Collection<HomeModule.State>) {
        fragment.adapter.setStates(value)
        fragment.originalModules = ArrayList(fragment.adapter.activeModules)
    }
}

/** Rows are dragged up or down within their group. */
class ReorderCallback(private val context: Context) : ItemTouchHelper.Callback() {
    lateinit var adapter: HomeScreenAdapter

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
        adapter.move(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean = false
}

/** "Done": the changes are saved and the editor closes. */
class DoneAction(private val fragment: HomeScreenEditorFragment) : Runnable {
    override fun run() {
        fragment.handleUnsavedChanges(true)
        fragment.skipUnsavedCheck = true
        fragment.navigation.navigateBack()
    }
}

/** The answer to the save-or-discard question when leaving the editor with changes. */
class SaveOrDiscardCallback(private val fragment: HomeScreenEditorFragment) {
    fun onSave() = DoneAction(fragment).run()

    fun onDiscard() {
        fragment.skipUnsavedCheck = true
        fragment.navigation.navigateBack()
    }
}
