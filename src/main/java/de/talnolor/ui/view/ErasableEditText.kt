package de.talnolor.ui.view

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import de.talnolor.utils.livedata.BindingUtils

/**
 * A text field bound to a text of a view model: [bind] shows the text and writes back what the
 * user types.
 */
class ErasableEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    val editText: ErasableEditText get() = this

    fun bind(owner: LifecycleOwner, text: MutableLiveData<String>, watcher: TextWatcher?) {
        BindingUtils.bindEditText(this, owner, text)
        watcher?.let { addTextChangedListener(it) }
    }
}
