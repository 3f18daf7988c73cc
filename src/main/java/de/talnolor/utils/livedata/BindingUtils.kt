package de.talnolor.utils.livedata

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Binds view properties to live data for as long as the lifecycle owner lives. Two-way bindings
 * (compound buttons, edit texts) also write user changes back.
 */
object BindingUtils {

    /** Shows the view while the value is true, else makes it GONE. */
    @JvmStatic
    fun bindVisibleOrGone(view: View?, owner: LifecycleOwner, liveData: LiveData<out Boolean?>) {
        liveData.observe(owner) { view?.visibility = if (it == true) View.VISIBLE else View.GONE }
    }

    /** Enables the view while the value is true. */
    @JvmStatic
    fun bindEnabled(view: View, owner: LifecycleOwner, liveData: LiveData<out Boolean?>) {
        liveData.observe(owner) { view.isEnabled = it == true }
    }

    /** Moves the focus to the view whenever the value becomes true. */
    @JvmStatic
    fun bindFocussed(view: View, owner: LifecycleOwner, liveData: LiveData<out Boolean?>) {
        liveData.observe(owner) { if (it == true && !view.hasFocus()) view.requestFocus() }
    }

    @JvmStatic
    fun bindText(view: TextView, owner: LifecycleOwner, liveData: LiveData<out CharSequence?>) {
        liveData.observe(owner) { view.text = it }
    }

    /** Shows the string resource the value names; 0 or null clears the text. */
    @JvmStatic
    fun bindTextResource(view: TextView, owner: LifecycleOwner, liveData: LiveData<out Int?>) {
        liveData.observe(owner) { if (it == null || it == 0) view.text = null else view.setText(it) }
    }

    @JvmStatic
    fun bindContentDescription(view: View, owner: LifecycleOwner, liveData: LiveData<out CharSequence?>) {
        liveData.observe(owner) { view.contentDescription = it }
    }

    @JvmStatic
    fun bindDrawable(view: ImageView, owner: LifecycleOwner, liveData: LiveData<out Drawable?>) {
        liveData.observe(owner) { view.setImageDrawable(it) }
    }

    /**
     * Checks the button while the value is true. A change by the user goes to [onCheckedChange];
     * without one it is written back to the live data when that is mutable.
     */
    @JvmStatic
    @JvmOverloads
    fun bindCompoundButton(
        button: CompoundButton,
        owner: LifecycleOwner,
        liveData: LiveData<out Boolean?>,
        onCheckedChange: ((Boolean) -> Unit)? = null
    ) {
        liveData.observe(owner) { checked -> if (button.isChecked != (checked == true)) button.isChecked = checked == true }
        button.setOnCheckedChangeListener { _, isChecked ->
            if (liveData.value == isChecked) return@setOnCheckedChangeListener
            if (onCheckedChange != null) {
                onCheckedChange(isChecked)
            } else {
                @Suppress("UNCHECKED_CAST")
                (liveData as? MutableLiveData<Boolean?>)?.value = isChecked
            }
        }
    }

    /** Shows the value in the edit text and writes what the user types back to it. */
    @JvmStatic
    fun bindEditText(view: EditText, owner: LifecycleOwner, liveData: MutableLiveData<String>) {
        liveData.observe(owner) { text -> if (view.text.toString() != (text ?: "")) view.setText(text) }
        view.doAfterTextChanged { editable ->
            val text = editable?.toString() ?: ""
            if (liveData.value != text) liveData.value = text
        }
    }
}
