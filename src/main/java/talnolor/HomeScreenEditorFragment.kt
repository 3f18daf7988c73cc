/*
 * Lets the user drag home screen modules between an active list and an inactive list, and saves
 * the result through a view model. onAttach fetches the view model before onCreateView builds the
 * list and starts observing it, so that order must hold. handleUnsavedChanges reads both lists
 * from the adapter and compares them with the view model. It then asks the user, saves, or does
 * nothing, and after a save it sends usage events measured against originalModules.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.tracking.Webbug

open class HomeScreenEditorFragment : BaseFragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: HomeScreenAdapter
    lateinit var viewModel: HomeScreenEditorViewModel

    /**
     * Baseline for the tracking events sent after a save; while it is null, no event is sent.
     */
    var originalModules: List<HomeModule>? = null
    /**
     * When true, handleUnsavedChanges returns false without comparing; onResume clears it each
     * time the screen comes back.
     */
    var skipUnsavedCheck = false

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        val retriever = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )
        val modelClass = HomeScreenEditorViewModel::class
        val canonicalName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key follows ViewModelProvider's default key form for a class, so this returns the
        // same instance that a plain get for this class would return from this store.
        viewModel = retriever.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
            modelClass
        )
        title = context.getString(R.string.haf_title_home_screen_editor)
        setHasOptionsMenu(true)
        addSimpleMenuAction(R.string.haf_action_done, 0, DoneAction(this))
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackCallback(BackPressCallback(this))
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout's root view must itself be a RecyclerView; otherwise the cast throws.
        recyclerView =
            inflater.inflate(R.layout.haf_screen_home_editor, container, false) as RecyclerView
        val context = requireContext()
        val callback = ReorderCallback(context)
        val itemTouchHelper = ItemTouchHelper(callback)
        adapter = HomeScreenAdapter(context, itemTouchHelper, recyclerView)
        // Both observers are bound to the view's lifecycle, so they stop when the view is
        // destroyed, and each new view adds a new pair.
        viewModel.modulesData.observe(viewLifecycleOwner, ModulesObserver(this))
        viewModel.statesData.observe(viewLifecycleOwner, StatesObserver(this))
        // The callback receives the adapter before the touch helper is attached to the list.
        callback.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this.context)
        recyclerView.adapter = adapter
        itemTouchHelper.attachToRecyclerView(recyclerView)
        return recyclerView
    }

    final override fun onResume() {
        super.onResume()
        skipUnsavedCheck = false
        Webbug.trackScreen(requireActivity(), "homescreen-editor")
    }

    /**
     * Returns true only when it opened the save-or-discard dialog, which happens when changes
     * exist and finishing is false; it returns false otherwise. Active modules come first, all
     * marked VISIBLE, and inactive ones follow, marked INVISIBLE. For example, 3 active and 2
     * inactive modules give the states VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE.
     */
    fun handleUnsavedChanges(finishing: Boolean): Boolean {
        val currentModules: MutableList<HomeModule> = mutableListOf()
        currentModules.addAll(adapter.activeModules)
        currentModules.addAll(adapter.inactiveModules)

        val currentStates: MutableList<HomeModule.State> = mutableListOf()
        for (i in 0 until adapter.activeModules.size) {
            currentStates.add(HomeModule.State.VISIBLE)
        }
        for (i in 0 until adapter.inactiveModules.size) {
            currentStates.add(HomeModule.State.INVISIBLE)
        }
        if (!skipUnsavedCheck && viewModel.hasChanges(currentModules, currentStates)) {
            // When not finishing, the dialog decides what happens next, and nothing is saved here.
            if (!finishing) {
                SaveOrDiscardDialog(
                    requireContext(),
                    R.string.haf_warning,
                    R.string.haf_question_save_or_discard
                )
                    .show(SaveOrDiscardCallback(this))
                return true
            }
            // When finishing with changes, the modules are saved without asking.
            viewModel.saveModules(currentModules, currentStates)
            val modules = adapter.activeModules
            val original = originalModules
            if (original != null) {
                // Same count and same members in a different order count as a reorder; for
                // example, original A, B, C against active C, A, B.
                if (modules.size == original.size && original.containsAll(modules) && modules != original) {
                    Webbug.trackEvent("homescreen-modules-reordered")
                    return false
                } else if (adapter.activeModules.size != original.size) {
                    val active = StringBuilder()
                    val inactive = StringBuilder()
                    for (module in adapter.activeModules) {
                        active.append(if (active.length != 0) " | " else "")
                            .append(module.title)
                    }
                    for (module in adapter.inactiveModules) {
                        inactive.append(if (inactive.length != 0) " | " else "")
                            .append(module.title)
                    }
                    Webbug.trackEvent(
                        "homescreen-modules-activated",
                        Webbug.Property2("active", active.toString())
                    )
                    Webbug.trackEvent(
                        "homescreen-modules-deactivated",
                        Webbug.Property2("inactive", inactive.toString())
                    )
                    return false
                }
            }
        }
        return false
    }
}
