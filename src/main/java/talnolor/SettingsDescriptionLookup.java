/*
 * When invoked, looks up the description view inside a settings button; findViewById returns null
 * if the button has no such view.
 */
package talnolor;

import de.talnolor.android.R;
import de.talnolor.ui.view.SettingsButton;

import kotlin.jvm.functions.Function0;

public final class SettingsDescriptionLookup implements Function0
{
    public final SettingsButton view;

    public SettingsDescriptionLookup(SettingsButton view)
    {
        this.view = view;
    }

    @Override
    public final Object invoke()
    {
        return view.findViewById(R.id.settings_button_description);
    }
}
