package talnolor;

import androidx.fragment.app.Fragment;

/** A screen that picks the location of a profile. */
public class ProfileLocationScreen extends Fragment {
    public LocationParams location;

    public void setLocation(LocationParams location) {
        this.location = location;
    }
}
