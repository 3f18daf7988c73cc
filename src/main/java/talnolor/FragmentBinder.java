/*
 * A strict-mode Violation built from a fragment and a message, adding nothing to the base class.
 */
package talnolor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

public final class FragmentBinder extends Violation
{
    public FragmentBinder(Fragment b, String s) {
        super(b, s);
    }
}
