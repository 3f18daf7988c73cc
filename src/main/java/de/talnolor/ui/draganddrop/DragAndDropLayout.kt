package de.talnolor.ui.draganddrop

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The root of the request screens, over whose content parts (such as the kids app's avatar) can
 * be dragged. It lays out its content as a frame.
 */
class DragAndDropLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
