/*
 * Declares a dialog fragment that adds nothing to BaseDialogFragment.
 */
package talnolor;

public final class EmptyDialogFragment extends BaseDialogFragment {
}
