/*
 * Holds the kids app's avatar between the edit screen and storage. The saved choice is read once
 * into avatarDrawable. selectAvatar and selectPhoto replace the shown drawable and set hasChanges,
 * and saveAvatar writes the last choice.
 */
package talnolor

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.res.use
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import de.talnolor.android.R
import java.io.File

/**
 * The kids app's avatar: one of the [avatars] (stored by name under KEY_AVATAR_NAME) or a photo
 * (stored as a file). Changes are kept here until [saveAvatar].
 */
class AvatarViewModel(application: Application) : AndroidViewModel(application) {
    val preferences: PreferenceStore = PreferenceStore.getMap("kidsapp")

    /**
     * Each avatar's name is the entry name of its drawable resource, and this name is what
     * KEY_AVATAR_NAME stores.
     */
    val avatars: ArrayList<Avatar> = application.resources.obtainTypedArray(R.array.haf_kidsapp_avatars).use { array ->
        (0 until array.length()).mapTo(ArrayList()) { index ->
            val resId = array.getResourceId(index, 0)
            Avatar(application.resources.getResourceEntryName(resId), array.getDrawable(index)!!)
        }
    }

    private val photoFile = File(application.filesDir, "kidsapp_avatar.png")

    /**
     * The avatar as it is shown: the saved one, or the one chosen since.
     */
    val avatarDrawable = MutableLiveData<Drawable?>(savedAvatar())

    val hasChanges = MutableLiveData(false)

    private var chosenAvatar: Avatar? = null
    private var chosenPhoto: Bitmap? = null

    fun selectAvatar(name: String) {
        val avatar = avatars.firstOrNull { it.name == name } ?: return
        chosenAvatar = avatar
        // Each select clears the other choice, so saveAvatar writes only the last one.
        chosenPhoto = null
        avatarDrawable.value = avatar.drawable
        hasChanges.value = true
    }

    fun selectPhoto(photo: Bitmap) {
        chosenPhoto = photo
        chosenAvatar = null
        avatarDrawable.value = BitmapDrawable(getApplication<Application>().resources, photo)
        hasChanges.value = true
    }

    fun saveAvatar() {
        chosenAvatar?.let {
            preferences.put(KEY_AVATAR_NAME, it.name)
            // The photo file is deleted because savedAvatar loads a photo before it looks at the
            // stored name.
            photoFile.delete()
        }
        chosenPhoto?.let { photo ->
            photoFile.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // With the name removed, the file is the only saved choice.
            preferences.remove(KEY_AVATAR_NAME)
        }
        // The chosen values stay set, so a later save writes the same choice again.
        hasChanges.value = false
    }

    private fun savedAvatar(): Drawable? {
        if (photoFile.exists()) {
            val photo = photoFile.inputStream().use { BitmapFactory.decodeStream(it) }
            return BitmapDrawable(getApplication<Application>().resources, photo)
        }
        val name = preferences.get(KEY_AVATAR_NAME)
        // A missing or unknown stored name falls back to the first avatar.
        return (avatars.firstOrNull { it.name == name } ?: avatars.first()).drawable
    }

    companion object {
        const val KEY_AVATAR_NAME = "KEY_AVATAR_NAME"
    }
}
