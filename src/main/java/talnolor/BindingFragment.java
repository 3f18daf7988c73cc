/*
 * Fragment base with null-tolerant helpers that bind a view's visibility, enabled state or text to
 * LiveData through BindingUtils, scoped to the fragment's view lifecycle.
 */
package talnolor;

import android.view.View;
import android.widget.TextView;
import androidx.lifecycle.LiveData;

import de.talnolor.utils.livedata.BindingUtils;

public class BindingFragment extends BaseFragment
{
    public final void bindVisibleOrGone(View view, LiveData<Boolean> liveData)
    {
        // A null view is ignored, so optional views need no checks. getViewLifecycleOwner throws
        // IllegalStateException when the fragment has no view, so call these only while the view
        // exists.
        if (view != null)
        {
            BindingUtils.bindVisibleOrGone(view, getViewLifecycleOwner(), liveData);
        }
    }

    public final void bindEnabled(View view, LiveData<Boolean> liveData)
    {
        if (view != null)
        {
            BindingUtils.bindEnabled(view, getViewLifecycleOwner(), liveData);
        }
    }

    public final <T extends CharSequence> void bindText(TextView textView, LiveData<T> liveData)
    {
        if (textView != null)
        {
            BindingUtils.bindText(textView, getViewLifecycleOwner(), liveData);
        }
    }
}
