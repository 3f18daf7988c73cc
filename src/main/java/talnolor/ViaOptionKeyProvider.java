/*
 * Builds a key from the journey's via option followed by "optionVia": via "X" gives "XoptionVia",
 * and a null via gives just "optionVia".
 */
package talnolor;

public final class ViaOptionKeyProvider implements kotlin.jvm.functions.Function0 {
    public final JourneyState journey;

    public ViaOptionKeyProvider(JourneyState journeyState) {
        this.journey = journeyState;
    }

    @Override
    public final Object invoke() {
        String str = this.journey.getOptions().via;
        if (str == null) {
            str = "";
        }
        return str.concat("optionVia");
    }
}
