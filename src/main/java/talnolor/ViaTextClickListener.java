/*
 * Click handler that passes the via holder's current tag to the screen callback.
 */
package talnolor;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViaTextClickListener implements View.OnClickListener
{
    public final Function1<String, Unit> screen;
    public final ViaEditViewHolder viaModel;

    public ViaTextClickListener(Function1<String, Unit> screen, ViaEditViewHolder viaModel)
    {
        this.screen = screen;
        this.viaModel = viaModel;
    }

    @Override
    public void onClick(View view)
    {
        String value = viaModel.getTag();
        // A missing tag becomes the empty string, so the callback never receives null.
        if (value == null) {
            value = "";
        }
        screen.invoke(value);
    }
}
