/*
 * BindingViewHolder subclass that passes the binding to its superclass and also keeps it in its
 * own field.
 */
package talnolor;

import androidx.viewbinding.ViewBinding;

public final  class ViewHolderBase extends BindingViewHolder {
    public final ViewBinding binding;

    public ViewHolderBase(ViewBinding binding) {
        super(binding);
        this.binding = binding;
    }
}
