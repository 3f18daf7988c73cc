/*
 * Keeps two groups of home modules for the editor: activeModules are shown first, then
 * inactiveModules. The order and the states arrive separately through setModules and setStates and
 * are paired by index. Row positions below activeModules.size are active. move reorders rows
 * within one group. toggle moves a module across groups when its box is checked or unchecked.
 */
package talnolor

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * The editor's rows: the visible modules in their order, then the hidden ones, each with a check
 * box that shows or hides it; a long press drags a row within its group.
 */
class HomeScreenAdapter(
    private val context: Context,
    private val itemTouchHelper: ItemTouchHelper,
    private val recyclerView: RecyclerView,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val activeModules: MutableList<HomeModule> = ArrayList()
    val inactiveModules: MutableList<HomeModule> = ArrayList()
    private var modules: List<HomeModule> = emptyList()
    private var states: List<HomeModule.State> = emptyList()

    fun setModules(modules: List<HomeModule>) {
        this.modules = modules
        split()
    }

    fun setStates(states: Collection<HomeModule.State>) {
        this.states = states.toList()
        split()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun split() {
        // Until both lists have arrived with equal length, the groups stay as they are. For
        // example, with 19 modules and no states yet, nothing is split.
        if (modules.size != states.size) return
        activeModules.clear()
        inactiveModules.clear()
        modules.forEachIndexed { i, module ->
            (if (states[i] == HomeModule.State.VISIBLE) activeModules else inactiveModules).add(module)
        }
        notifyDataSetChanged()
    }

    /**
     * With 3 active modules, position 4 maps to inactiveModules[1].
     */
    private fun moduleAt(position: Int) =
        if (position < activeModules.size) activeModules[position] else inactiveModules[position - activeModules.size]

    /** Moves a row within its group; a move into the other group is refused. */
    fun move(from: Int, to: Int): Boolean {
        val active = from < activeModules.size
        // A drag across the border between the two groups is refused, so a row's state changes
        // only through its check box.
        if (active != (to < activeModules.size)) return false
        val list = if (active) activeModules else inactiveModules
        val offset = if (active) 0 else activeModules.size
        // The offset turns row positions into list indices: with 3 active modules, a move from 4
        // to 5 moves inactive index 1 to index 2.
        list.add(to - offset, list.removeAt(from - offset))
        notifyItemMoved(from, to)
        return true
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun toggle(module: HomeModule) {
        // A module that is hidden goes to the top of the hidden group. A module that is shown goes
        // to the end of the visible group.
        if (activeModules.remove(module)) inactiveModules.add(0, module) else {
            inactiveModules.remove(module)
            activeModules.add(module)
        }
        // The rebind is posted, so it runs after the check box's own callback has returned.
        recyclerView.post { notifyDataSetChanged() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(CheckBox(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Converts 48 dp to pixels: at density 2 this is 96 px.
            minHeight = (48 * resources.displayMetrics.density).toInt()
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val module = moduleAt(position)
        (holder.itemView as CheckBox).apply {
            // The old listener is removed first, so setting isChecked on a reused row does not
            // call toggle.
            setOnCheckedChangeListener(null)
            text = context.getString(module.title)
            isChecked = position < activeModules.size
            setOnCheckedChangeListener { _, _ -> toggle(module) }
            setOnLongClickListener { itemTouchHelper.startDrag(holder); true }
        }
    }

    override fun getItemCount(): Int = activeModules.size + inactiveModules.size
}
