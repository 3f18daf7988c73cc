package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.lifecycle.LifecycleOwner
import talnolor.ConnectionOverviewViewModel

/** The sort modes of the overview in a dropdown; picking one sorts the results by it. */
class ConnectionSortDropdownLayout(context: Context, attrs: AttributeSet? = null) : Spinner(context, attrs) {
    fun setViewModel(viewModel: ConnectionOverviewViewModel, owner: LifecycleOwner) {
        val modes = viewModel.groupState.availableSortModes
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, modes.map { it.title ?: it.type.name })
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = viewModel.setSortType(modes[position].type)
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
