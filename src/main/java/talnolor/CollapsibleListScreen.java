package talnolor;

import androidx.fragment.app.Fragment;

/** A list screen whose adapter can show its entries collapsed. */
public abstract class CollapsibleListScreen extends Fragment {
    public CollapsibleAdapter adapter;
}
