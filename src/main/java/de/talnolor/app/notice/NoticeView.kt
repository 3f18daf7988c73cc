package de.talnolor.app.notice

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A notice box; its text view has the id `text_notice`. */
open class NoticeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
