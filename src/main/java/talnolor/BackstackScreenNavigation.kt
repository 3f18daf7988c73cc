/*
 * Manages fragment navigation in one container as several named stacks, one of which is the main
 * stack holding the start screen. applyStack switches stacks by saving the current stack's
 * fragment back stack under its tag, then either restoring the target's saved entries or letting
 * it populate itself. showView then adds screens to the active stack. popBackStack switches back
 * to the main stack instead of emptying another stack. SaveableState is the shared state all
 * methods read and mutate; it is restored from, and saved to, the activity's saved state registry
 * under one key. A back callback sends presses to the current fragment first, then to
 * navigateBack.
 */
package talnolor

import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import de.talnolor.utils.JsonParcel
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.util.ArrayList

/**
 * This ScreenNavigation manages a complete Backstack
 */
class BackstackScreenNavigation(
    val activity: TalnolorBaseActivity,
    val containerId: Int,
    val showStackInterceptors: ArrayList<ConnectionActionCallback>,
    val navigationListener: List<NavigationListener>
) : MapContextHolder {
    val fragmentManager = activity.supportFragmentManager

    @Serializable
    class SaveableState(
        var currentStack: MainStackAction? = null,
        var mainStack: MainStackAction? = null,
        var initialScreenAdded: Boolean = false,
        val existingStacks: MutableSet<MainStackAction> = mutableSetOf()
    )

    /**
     * With no saved entry a fresh SaveableState is used. Otherwise the parcel carries either the
     * object itself or its JSON, which is decoded with the same serializer.
     */
    val state = activity.savedStateRegistry.consumeRestoredStateForKey("de.talnolor.state.SCREEN_NAV")
        ?.let { BundleUtils.getParcelable(it, "state", JsonParcel::class.java) }
        ?.let {
            when (val p = it.content) {
                is JsonParcel.Payload.FromSerializableX<*> -> p.data as SaveableState?
                is JsonParcel.Payload.FromBundle -> p.json?.let { json ->
                    Json.decodeFromString(SaveableState.serializer(), json)
                }
            }
        } ?: SaveableState()

    init {
        // The provider wraps the same mutable state instance, so whatever values it holds when
        // saving happens are what get written.
        activity.savedStateRegistry.registerSavedStateProvider("de.talnolor.state.SCREEN_NAV") {
            bundleOf("state" to JsonParcel(JsonParcel.Payload.FromSerializableX(state, SaveableState.serializer())))
        }

        // The callback is enabled only when one entry is left on a non-main stack. In that case
        // back must switch stacks rather than let the system pop the last entry. The back stack
        // listener below recomputes this after every back stack change.
        val cancelBackPressHandler = activity.onBackPressedDispatcher.addCallback(
            activity, fragmentManager.backStackEntryCount == 1 && state.currentStack != state.mainStack
        ) {
            // If the container holds no fragment, the press is consumed without navigating. A
            // BaseFragment returning true from handleBackPress also stops navigation.
            fragmentManager.findFragmentById(containerId)?.let {
                if (it is BaseFragment) {
                    if (it.handleBackPress()) {
                        return@addCallback
                    }
                }
                navigateBack()
            }
        }

        fragmentManager.addOnBackStackChangedListener {
            cancelBackPressHandler.isEnabled =
                fragmentManager.backStackEntryCount == 1 && state.currentStack != state.mainStack
        }
    }

    override fun navigateBack() {
        popBackStack(1)
    }

    override val backStackSize: Int
        get() = if (state.currentStack == state.mainStack && state.initialScreenAdded) {
            // The first main-stack screen is never put on the fragment back stack (see showView),
            // so it is added here. Example: initial screen plus two pushed screens gives
            // entryCount 2 and a size of 3.
            fragmentManager.backStackEntryCount + 1
        } else
            fragmentManager.backStackEntryCount

    override val currentStack: MainStackAction?
        get() = state.currentStack

    override fun clear() {
        // The current stack's entries are popped, while the other stacks, which only exist as
        // saved back stacks, are discarded with clearBackStack.
        state.existingStacks.forEach { stackToClear ->
            if (stackToClear == state.currentStack) {
                fragmentManager.popBackStack(stackToClear.tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                fragmentManager.popBackStack()
            } else {
                fragmentManager.clearBackStack(stackToClear.tag)
            }
        }
        // After the reset, the next applyStack makes its stack the new main stack and the next
        // showView adds an unsaved initial screen again.
        state.existingStacks.clear()
        state.currentStack = null
        state.mainStack = null
        state.initialScreenAdded = false
    }

    override fun getCurrentScreen(): BaseFragment? =
        fragmentManager.findFragmentById(containerId) as? BaseFragment

    override fun isStateSaved(): Boolean {
        return fragmentManager.isStateSaved
    }

    override val mainStack: MainStackAction?
        get() = state.mainStack

    override fun notifyStackChanged() {
        @Suppress("DEPRECATION")
        for (listener in navigationListener) {
            listener.onStackChanged()
        }
    }

    /**
     * pops the number of given backstack entries from the current FragmentManager, unless the cancel up button
     * event is higher than the remaining stack. In this case, we switch to the MainStack (i.e. the start screen)
     */
    override fun popBackStack(pCount: Int) {
        // flush the pending transactions, otherwise "backStackEntryCount" is not up-to-date.
        fragmentManager.executePendingTransactions()

        // Example: on a non-main stack holding one entry, navigateBack (count 1) gives 1 <= 1, so
        // the app switches to the main stack instead of popping the stack's last screen. Nothing
        // happens if no main stack is set.
        if (state.mainStack != state.currentStack && fragmentManager.backStackEntryCount <= pCount) {
            // if less fragments on the current stack, switch to the main stack
            state.mainStack?.let {
                setStack(it) //this is an early exit
            }
        } else {
            // Each popBackStack call is queued and runs asynchronously.
            for (i in 0 until pCount) {
                fragmentManager.popBackStack()
            }
        }
    }

    override fun popCurrent() {
        val stackToPop = state.currentStack ?: return
        // On the main stack, popping inclusive back to its tagged first entry leaves only the
        // unsaved initial screen. The stack is forgotten, so the next showView tags a new first
        // entry.
        if (stackToPop == state.mainStack) {
            fragmentManager.popBackStack(stackToPop.tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            state.existingStacks.remove(stackToPop)
        } else {
            // Flag 0 keeps the tagged entry, so a non-main stack returns to its own first screen.
            fragmentManager.popBackStack(stackToPop.tag, 0)
        }
    }

    override fun showView(next: BaseFragment, targetStack: MainStackAction?, behavior: Int) {
        // The target stack wins; without one the current stack is used.
        val stack = targetStack ?: state.currentStack
        ?: throw IllegalStateException("showView before stack is set")

        if (stack != state.currentStack) {
            setStack(stack)
        }

        val existingStacks = state.existingStacks
        // With behavior 12 the stack's entries are popped and the stack forgotten, so the new
        // screen becomes its first entry again. On the main stack it becomes the unsaved initial
        // screen.
        if (behavior == 12) {
            fragmentManager.popBackStack(stack.tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            existingStacks.remove(stack)
            if (stack == state.mainStack) {
                state.initialScreenAdded = false
            }
        }

        val trans = fragmentManager.beginTransaction()
        // Example: the first showView on the main stack replaces the container without a back
        // stack entry and sets the flag. The next call takes this branch and names the entry with
        // the main stack's tag.
        if (state.initialScreenAdded || stack != state.mainStack) {
            trans.setReorderingAllowed(true)
            // Only a stack's first entry carries its tag, so saveBackStack, restoreBackStack and
            // popBackStack by tag act on the whole stack.
            trans.addToBackStack(if (!existingStacks.contains(stack)) stack.tag else null)
            existingStacks.add(stack)
        } else {
            // the first screen of the main stack is not added to the back stack
            trans.runOnCommit { notifyStackChanged() }
            state.initialScreenAdded = true
        }

        trans.replace(containerId, next)
        trans.commit()
    }

    override fun showViewTransition(next: BaseFragment, behavior: Int) =
        showView(next, null, behavior)

    override fun applyStack(stack: MainStackAction, animated: Boolean) {
        if (!animated) {
            // Interceptors are consulted only for non-animated switches, which includes every
            // setStack call. The first one returning true cancels the switch.
            showStackInterceptors.any { it.accept(activity, this, stack) }.let { if (it) return }
        }
        // The first stack ever applied becomes the main stack.
        if (state.mainStack == null) {
            state.mainStack = stack
        }
        val currentStack = state.currentStack
        if (stack == currentStack) {
            // Selecting the stack that is already current pops it back to its root.
            popCurrent()
        } else {
            if (currentStack != null) {
                fragmentManager.saveBackStack(currentStack.tag)
            }
            state.currentStack = stack
            if (state.existingStacks.contains(stack)) {
                fragmentManager.restoreBackStack(stack.tag)
            } else if (stack != state.mainStack || !state.initialScreenAdded) {
                stack.populate(activity, this)
            }
        }
    }

    override fun setStack(targetStack: MainStackAction) {
        applyStack(targetStack, false)
    }
}
