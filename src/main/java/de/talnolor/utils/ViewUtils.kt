package de.talnolor.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import androidx.core.view.children

/**
 * Null-tolerant helpers for views: visibility, texts, images, lookups and touch areas.
 */
object ViewUtils {

    /** The visibility values in the order of the `android:visibility` attribute's enum (visible, invisible, gone). */
    @JvmField
    val VIEW_VISIBILITY = intArrayOf(View.VISIBLE, View.INVISIBLE, View.GONE)

    private const val FADE_DURATION_MS = 200L

    /** Shows the view, or hides it with [hiddenVisibility] (GONE unless given). A null view is ignored. */
    @JvmStatic
    @JvmOverloads
    fun setVisible(view: View?, visible: Boolean, hiddenVisibility: Int = View.GONE) {
        view?.visibility = if (visible) View.VISIBLE else hiddenVisibility
    }

    /** Whether the view exists and is VISIBLE. */
    @JvmStatic
    fun isVisible(view: View?): Boolean = view?.visibility == View.VISIBLE

    /** Sets the text of a view that may be null. */
    @JvmStatic
    fun setText(view: TextView?, text: CharSequence?) {
        view?.text = text
    }

    /** Sets the text and shows the view only when the text is not empty. */
    @JvmStatic
    fun setTextAndVisibility(view: TextView?, text: CharSequence?) {
        setTextAndVisible(view, text, !text.isNullOrEmpty())
    }

    /** Sets the text and the accessibility [description] of [view], shown only with a text. */
    @JvmStatic
    fun setTextAndVisibility(view: TextView?, text: CharSequence?, description: CharSequence?) {
        setTextAndVisibility(view, text)
        view?.contentDescription = description
    }

    /** Sets the text and shows or hides (GONE) the view as [visible] says. */
    @JvmStatic
    fun setTextAndVisible(view: TextView?, text: CharSequence?, visible: Boolean) {
        setText(view, text)
        setVisible(view, visible)
    }

    /** Sets the text appearance style of the view. */
    @JvmStatic
    fun setTextAppearance(view: TextView?, @StyleRes style: Int) {
        view?.setTextAppearance(style)
    }

    /** Sets the drawable and shows the view only when there is one. */
    @JvmStatic
    fun setImageDrawable(view: ImageView?, drawable: Drawable?) {
        view?.setImageDrawable(drawable)
        setVisible(view, drawable != null)
    }

    /** Sets the image resource of a view that may be null. */
    @JvmStatic
    fun setImageResource(view: ImageView?, @DrawableRes resId: Int) {
        view?.setImageResource(resId)
    }

    /** Puts the drawable at the start (left) of the text, keeping the other compound drawables; 0 removes it. */
    @JvmStatic
    fun setDrawableLeft(view: TextView?, @DrawableRes resId: Int) {
        if (view == null) return
        val drawables = view.compoundDrawablesRelative
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (resId != 0) view.context.getDrawable(resId) else null, drawables[1], drawables[2], drawables[3]
        )
    }

    /** Gives the view the theme's selectable item background, so it shows touch feedback. */
    @JvmStatic
    fun setClickableViewBackground(view: View) {
        view.setBackgroundResource(AppUtils.obtainResourceIdFromAttribute(view.context, android.R.attr.selectableItemBackground))
    }

    @JvmStatic
    fun setOnClickListener(view: View?, listener: View.OnClickListener?) {
        view?.setOnClickListener(listener)
    }

    @JvmStatic
    fun setEnabled(view: View?, enabled: Boolean) {
        view?.isEnabled = enabled
    }

    /** A new view id that does not clash with ids from resources. */
    @JvmStatic
    fun generateViewId(): Int = View.generateViewId()

    /** Finds the view with the id below [root]; throws if there is none. */
    @JvmStatic
    fun <T : View> hafRequireViewById(root: View, @IdRes id: Int): T =
        root.findViewById(id) ?: throw IllegalArgumentException(
            "ID ${root.resources.getResourceName(id)} does not reference a View inside this View"
        )

    /** The activity a context belongs to, unwrapping context wrappers; null if there is none. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /**
     * All views below [root] whose tag matches [tag]: the tag's text starts with [tag] when
     * [prefixMatch] is set, else it equals it.
     */
    @JvmStatic
    fun findViewsByTag(root: ViewGroup, tag: String, prefixMatch: Boolean): List<View> {
        val found = mutableListOf<View>()
        for (child in root.children) {
            val childTag = child.tag?.toString()
            if (childTag != null && (if (prefixMatch) childTag.startsWith(tag) else childTag == tag)) {
                found.add(child)
            }
            if (child is ViewGroup) found.addAll(findViewsByTag(child, tag, prefixMatch))
        }
        return found
    }

    /** The direct children of [parent] that carry `true` as tag under [key]. */
    @JvmStatic
    fun childsTaggedWith(parent: ViewGroup, @IdRes key: Int): List<View> =
        parent.children.filter { it.getTag(key) == true }.toList()

    /** Fades the view out and then makes it GONE. */
    @JvmStatic
    fun fadeOut(view: View) {
        view.animate().alpha(0f).setDuration(FADE_DURATION_MS).withEndAction {
            view.visibility = View.GONE
            view.alpha = 1f
        }
    }

    /** Extends the touch area of [view] by [radius] pixels on each side, within [parent]. */
    @JvmStatic
    fun extendClickArea(view: View, parent: View, radius: Int) {
        parent.post {
            val area = Rect()
            view.getHitRect(area)
            area.inset(-radius, -radius)
            parent.touchDelegate = TouchDelegate(area, view)
        }
    }
}
