package talnolor;

import android.view.View;

import de.talnolor.ui.planner.screen.EntryClickReference;

/**
 * Passes the via text to the screen when the view is clicked.
 */
public final class ViaTextClickListener implements View.OnClickListener
{
    public final EntryClickReference screen;
    public final ViaModel viaModel;

    public ViaTextClickListener(EntryClickReference screen, ViaModel viaModel)
    {
        this.screen = screen;
        this.viaModel = viaModel;
    }

    @Override
    public void onClick(View view)
    {
        String value = viaModel.viaText;
        // A null via text is passed on as an empty string.
        if (value == null) {
            value = "";
        }
        screen.invoke(value);
    }
}
