package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose items all use the layout [layout]; subclasses fill an item's view in
 * [bindView].
 */
abstract class ItemAdapter(@LayoutRes private val layout: Int) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    abstract fun bindView(position: Int, view: View)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindView(position, holder.itemView)
    }
}
