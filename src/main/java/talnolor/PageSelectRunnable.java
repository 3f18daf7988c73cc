/*
 * When run, asks the fragment's page controller to select the page after the pager's current item;
 * for example, current item 2 selects page 3.
 */
package talnolor;

import androidx.viewpager2.widget.ViewPager2;

public final class PageSelectRunnable implements Runnable {
    public final HostFragment fragment;
    public final ViewPager2 pager;

    public PageSelectRunnable(HostFragment fragment, ViewPager2 pager) {
        this.fragment = fragment;
        this.pager = pager;
    }

    @Override
    public final void run() {
        this.fragment.pageController.selectPage(pager.getCurrentItem() + 1);
    }
}
