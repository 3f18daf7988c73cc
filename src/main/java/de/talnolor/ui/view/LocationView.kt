package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import talnolor.FavoriteClickListener
import talnolor.LocationViewModel

/**
 * The head of a location screen: the location's name and its favorite star, from a
 * [LocationViewModel]; a location taken over from an earlier screen is shown activated.
 */
class LocationView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val nameView = TextView(context).apply { textSize = 18f }
    val favoriteButton = ImageButton(context).apply { setBackgroundColor(0) }

    /** The location shown; null before a view model is set. */
    var viewModel: LocationViewModel? = null
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(nameView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(favoriteButton)
    }

    fun setViewModel(model: LocationViewModel?) {
        viewModel = model
        nameView.text = model?.name
        setFavorite(model?.isFavorite == true)
    }

    /** Shows the view model's location again. */
    fun refreshLocation() = setViewModel(viewModel)

    /** Shows the star as set or not. */
    fun setFavorite(favorite: Boolean) {
        favoriteButton.isSelected = favorite
        favoriteButton.setImageResource(if (favorite) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off)
    }

    /** Hands the star's taps to [listener] with this head. */
    fun setOnFavoriteClickListener(listener: FavoriteClickListener) =
        favoriteButton.setOnClickListener { listener.onFavoriteClick(this) }

    /** Marks the head as showing a location taken over from the screen before. */
    fun toggleRecycledLocationEnabled(enabled: Boolean) {
        isActivated = enabled
    }

    /** A listener of the head, as [talnolor.LocationViewAdapter] implements it. */
    interface Listener
}
