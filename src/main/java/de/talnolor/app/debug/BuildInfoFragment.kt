/*
 * Inflates the runtime-info tab, then reads BuildConfig by reflection and shows each static field
 * as a name and value entry under one root node, which is handed to the list's adapter.
 */
package de.talnolor.app.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.BuildConfig
import de.talnolor.android.R
import talnolor.DebugTree
import talnolor.KeyValueEntry
import talnolor.RuntimeInfoAdapter
import java.lang.reflect.Modifier

/**
 * The build info tab of the debug screen: every constant of the app's [BuildConfig].
 */
class BuildInfoFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.haf_tab_runtime_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = DebugTree.DebugNode()
        // The static filter keeps only the constants, since get(null) reads a field without an
        // instance.
        BuildConfig::class.java.declaredFields
            .filter { Modifier.isStatic(it.modifiers) }
            .forEach { root.add(KeyValueEntry(it.name, it.get(null).toString())) }
        view.findViewById<RecyclerView>(R.id.list_runtime_info).adapter = RuntimeInfoAdapter().apply { setRoot(root) }
    }
}
