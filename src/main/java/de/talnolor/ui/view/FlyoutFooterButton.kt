package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/** A button of a map flyout's footer. */
class FlyoutFooterButton(context: Context, attrs: AttributeSet?) : Button(context, attrs)
