/*
 * Inflates the library versions tab and gives its list a LibraryVersionAdapter.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

class LibraryVersionsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.haf_tab_library_versions, container, false)
        // If the layout has no view with this id, the view is returned without an adapter.
        val list: RecyclerView? = view.findViewById(R.id.list_versions)
        if (list != null) {
            list.adapter = LibraryVersionAdapter(requireContext())
        }
        return view
    }
}
