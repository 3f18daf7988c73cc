package talnolor;

import androidx.fragment.app.Fragment;

/** The options dialog of the connection filter. */
public class ConnectionFilterOptionsFragment extends Fragment {
}
