/*
 * One shared autofill callback that adds no behaviour beyond AutofillCallback's defaults.
 */
package talnolor;

import android.view.autofill.AutofillManager;

public final class NoOpAutofillCallback extends AutofillManager.AutofillCallback {
    public static final NoOpAutofillCallback instance = new NoOpAutofillCallback();
}
