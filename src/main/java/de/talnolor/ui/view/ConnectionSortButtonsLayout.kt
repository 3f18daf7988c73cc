package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import talnolor.ConnectionOverviewViewModel

/** One button per sort mode of the overview; a tap sorts the results by it. */
class ConnectionSortButtonsLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    fun setViewModel(viewModel: ConnectionOverviewViewModel, owner: LifecycleOwner) {
        removeAllViews()
        for (mode in viewModel.groupState.availableSortModes) {
            addView(Button(context).apply {
                text = mode.title ?: mode.type.name
                setOnClickListener { viewModel.setSortType(mode.type) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
