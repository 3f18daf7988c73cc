package de.talnolor.data.history

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import de.talnolor.android.R
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import kotlinx.serialization.Serializable

/**
 * A location as the user keeps it in the histories and quick-access tiles: the [location] under
 * the user's own [title] (by default the location's name), and its [type] ("HOME", "WORK" or none); a
 * quick-access place may have its own picture ([avatar], the picture's URI).
 * A tile may have a title and no location yet (a template such as "Home"), or neither (the tile
 * that adds a new place).
 */
@Serializable
data class SmartLocation(val location: Location2?, val title: String? = location?.name, val type: String? = null, val preferredStations: List<Location2> = emptyList(), val avatar: String? = null) {

    /** The location's name, shown below the title. */
    val description: String?
        get() = location?.name

    /** Whether the tile keeps the current position. */
    val isSavedCurrentLocation: Boolean
        get() = location?.type == LocationType.CURRENT_POS

    /** Whether the tile has both a title and a location. */
    fun isComplete(): Boolean = title != null && location != null

    /** The tile's picture: none for the empty tile, else its own picture or the one for its kind of place. */
    fun getDrawable(context: Context): Drawable? = when {
        location == null && title == null -> null
        avatar != null -> runCatching { context.contentResolver.openInputStream(Uri.parse(avatar))?.use { Drawable.createFromStream(it, avatar) } }.getOrNull()
            ?: context.getDrawable(R.drawable.haf_emoji_placeholder)
        location == null -> context.getDrawable(R.drawable.haf_emoji_placeholder)
        location.type == LocationType.CURRENT_POS -> context.getDrawable(R.drawable.haf_emoji_curr_pos)
        else -> context.getDrawable(R.drawable.haf_ic_location)
    }

    companion object {
        /** The tile that adds a new place. */
        @JvmStatic
        val empty = SmartLocation(null, null)
    }
}

/** This location as a [SmartLocation] under its own name. */
fun Location2.asSmart(): SmartLocation = SmartLocation(this)
