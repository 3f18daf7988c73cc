/*
 * Looks up the status TextView inside the settings button on each call. findViewById returns null
 * when the view is absent, and this supplier then returns null too.
 */
package talnolor;

import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.ui.view.SettingsButton;

import kotlin.jvm.functions.Function0;

public final class SettingsStatusViewSupplier implements Function0 {
    public SettingsStatusViewSupplier(SettingsButton settingsButton) {
        this.settingsButton = settingsButton;
    }

    public final SettingsButton settingsButton;

    @Override
    public final Object invoke() {
        return (TextView) this.settingsButton.findViewById(R.id.settings_button_status);
    }
}
