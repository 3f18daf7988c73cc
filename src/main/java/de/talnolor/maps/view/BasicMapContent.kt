package de.talnolor.maps.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The content of a map screen: the map and the buttons laid over it (such as the walk
 * directions' recenter button), which flyouts look up by their ids.
 */
open class BasicMapContent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
