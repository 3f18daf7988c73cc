/*
 * Closes the via edit screen with its result on a click; the clicked view is not read.
 */
package talnolor;

import android.view.View;

import de.talnolor.ui.planner.screen.ViaEditScreen;

public final class ViaEditClickListener implements View.OnClickListener
{
    public final ViaEditScreen screen;

    public ViaEditClickListener(ViaEditScreen screen)
    {
        super();
        this.screen = screen;
    }

    @Override
    public final void onClick(final View view)
    {
        screen.closeWithResult();
    }
}
