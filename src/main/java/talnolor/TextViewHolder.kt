package talnolor

import android.widget.TextView
import androidx.lifecycle.MutableLiveData

/** Holds the text view that a text is shown in, while it exists; null once its view is gone. */
class TextViewHolder {
    val textView = MutableLiveData<TextView?>()
}
