package talnolor

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.talnolor.android.R
import de.talnolor.data.history.SmartLocationResourceProvider

/** The initials typed for a place's picture, and the picture drawn from them. */
class InitialsEditViewModel(context: Context, initials: String) {
    @JvmField val initials = MutableLiveData(initials)
    @JvmField val icon: LiveData<Drawable> = this.initials.map {
        SmartLocationResourceProvider(context).getIconForInitials(it)?.loadDrawable(context) ?: context.getDrawable(R.drawable.haf_emoji_placeholder)!!
    }
}
