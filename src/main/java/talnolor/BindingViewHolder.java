package talnolor;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** List view holder over a view binding: holds the binding's root view. */
public abstract class BindingViewHolder extends RecyclerView.ViewHolder {
    public BindingViewHolder(ViewBinding binding) {
        super(binding.getRoot());
    }
}
