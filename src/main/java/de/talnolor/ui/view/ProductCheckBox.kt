package de.talnolor.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.talnolor.android.R

/** A check box row with a product icon (its child image_product_icon) before the text. */
class ProductCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val checkBox = CheckBox(context)

    override fun onFinishInflate() {
        super.onFinishInflate()
        addView(checkBox, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setProductIcon(icon: Drawable?) = findViewById<ImageView>(R.id.image_product_icon).setImageDrawable(icon)

    fun setText(text: CharSequence?) {
        checkBox.text = text
    }

    fun setProductIcon(@DrawableRes icon: Int) = findViewById<ImageView>(R.id.image_product_icon).setImageResource(icon)

    fun setText(@StringRes text: Int) {
        checkBox.setText(text)
    }

    fun setChecked(checked: Boolean) {
        checkBox.isChecked = checked
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) = checkBox.setOnCheckedChangeListener(listener)
}
