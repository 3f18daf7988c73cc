package talnolor;

/**
 * View holder that keeps a typed reference to its binding.
 */
public final  class ViewHolderBase extends BindingViewHolder {
    public final ItemBinding binding;

    public ViewHolderBase(ItemBinding binding) {
        super(binding);
        this.binding = binding;
    }
}
