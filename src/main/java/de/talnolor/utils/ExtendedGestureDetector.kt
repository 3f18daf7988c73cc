package de.talnolor.utils

import android.content.Context
import android.view.GestureDetector

/** The gesture detector of a map sheet's container. */
class ExtendedGestureDetector(context: Context, listener: GestureDetector.OnGestureListener) : GestureDetector(context, listener)
