/*
 * Edits an initials string and returns it to the caller through a fragment result. onCreate reads
 * the starting initials and the result key from the arguments. onCreateView binds viewModel.icon
 * to the image and viewModel.initials to the text field. onDestroy posts the result under
 * requestKey, including the initials only when they are non-empty. The keyboard is shown on start
 * and hidden on pause.
 */
package talnolor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.android.R;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.livedata.BindingUtils;

public class InitialsEditFragment extends BindingFragment {
    public View rootView;
    public InitialsEditViewModel viewModel;
    public EditText nameEditText;
    public String requestKey;

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // A missing initials argument starts editing from an empty string. requireArguments throws
        // if the fragment has no arguments at all.
        this.viewModel = new InitialsEditViewModel(this.requireContext(), this.requireArguments().getString("TakeMeThereInitialsEditScreen.initials", ""));
        // The key has no default and may be null.
        this.requestKey = this.requireArguments().getString("TakeMeThereInitialsEditScreen.requestKey");
        this.setTitle(R.string.haf_takemethere_image_option_initials);
        this.setShowsTitle(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final ImageView imageView = (ImageView) (this.rootView = layoutInflater.inflate(R.layout.haf_screen_takemethere_initials_edit, viewGroup, false)).findViewById(R.id.image_takemethere_icon);
        final MutableLiveData<String> mutableLiveData = viewModel.initials;
        final LiveData<Drawable> mutableLiveData2 = viewModel.icon;
        // Either view may be absent from the layout. A binding is made only for a view that is
        // found, and each binding is tied to the view lifecycle owner.
        if (imageView != null) {
            BindingUtils.bindDrawable(imageView, this.getViewLifecycleOwner(), mutableLiveData2);
        }
        this.nameEditText = (EditText) this.rootView.findViewById(R.id.text_takemethere_name);
        if (this.nameEditText != null) {
            BindingUtils.bindEditText(this.nameEditText, this.getViewLifecycleOwner(), mutableLiveData);
        }
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        String value;
        // value ends up null when there is no view model or the initials are null or empty. For
        // example, a cleared field gives a bundle without the key, not an empty string.
        if (this.viewModel != null) {
            String s;
            if (this.viewModel.initials.getValue() != null) {
                s = this.viewModel.initials.getValue();
            }
            else {
                s = "";
            }
            if (s.length() > 0) {
                if (this.viewModel.initials.getValue() != null) {
                    value = this.viewModel.initials.getValue();
                }
                else {
                    value = "";
                }
            }
            else {
                value = null;
            }
        }
        else {
            value = null;
        }
        final String requestKey = this.requestKey;
        final Bundle bundle = new Bundle();
        if (value != null) {
            bundle.putString("TakeMeThereInitialsEditScreen.initials", value);
        }
        // The result is posted even when value is null, so the listener always gets a bundle, and
        // it is posted before super.onDestroy.
        this.getParentFragmentManager().setFragmentResult(requestKey, bundle);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hides the keyboard using rootView, which is set in onCreateView.
        AppUtils.hideKeyboard(this.requireContext(), this.rootView);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This runs on every start, so the keyboard is asked for again each time the screen
        // returns.
        AppUtils.showKeyboard(this.nameEditText);
    }
}
