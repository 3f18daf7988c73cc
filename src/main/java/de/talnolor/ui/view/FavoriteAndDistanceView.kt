package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import de.talnolor.android.R

/**
 * The favorite star of a history row: [favoriteButton] marks or unmarks the entry, and shows
 * whether it is a favorite ([setFavorite]).
 */
class FavoriteAndDistanceView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    @JvmField
    val favoriteButton: ImageButton = ImageButton(context).apply {
        setBackgroundColor(0)
        id = R.id.button_history_item_favorite
    }

    init {
        gravity = Gravity.CENTER
        addView(favoriteButton)
        setFavorite(false)
    }

    fun setFavorite(favorite: Boolean) {
        favoriteButton.isSelected = favorite
        favoriteButton.setImageResource(if (favorite) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off)
        favoriteButton.contentDescription = context.getString(
            if (favorite) R.string.loc_history_favorite_remove else R.string.loc_history_favorite_add
        )
    }
}
