/*
 * Two-page pager adapter: position 0 creates a FirstTabFragment, and any other position, which
 * getItemCount limits to 1, creates a SecondTabFragment.
 */
package talnolor;

public final class SectionPagerAdapter extends FragmentPagerBase {
    public SectionPagerAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public androidx.fragment.app.Fragment createFragment(int index) {
        if (index == 0) {
            return new FirstTabFragment();
        }
        return new SecondTabFragment();
    }
}
