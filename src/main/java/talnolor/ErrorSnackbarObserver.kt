/*
 * Reacts to a boolean result. A value of true navigates up from the fragment, while false or null
 * shows a short error snackbar anchored to the given view.
 */
package talnolor

import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import de.talnolor.android.R

class ErrorSnackbarObserver(
    private val fragment: ResultFragment,
    private val view: View
) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        if (value == true) {
            fragment.findNavController().navigateUp()
        } else {
            Snackbar.make(view, fragment.resources.getString(R.string.haf_error_caption), Snackbar.LENGTH_SHORT).show()
        }
    }

}
