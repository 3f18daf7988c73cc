/*
 * Implements TextInputLayout.d with no members of its own.
 */
package talnolor;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputLayoutListener
implements TextInputLayout.d {
}
