/*
 * Dialog listener that stores the selected integer in the provider under the option's key.
 */
package talnolor;

public final class RequestCallback implements ValueDialog.Listener {
    public final OptionsViewProvider provider;
    public final IntRequestOption option;

    public RequestCallback(OptionsViewProvider provider, IntRequestOption option) {
        this.provider = provider;
        this.option = option;
    }

    @Override
    public final void onValueSelected(int i) {
        // The key is read when a value is selected, so it reflects the option's key at that
        // moment.
        String key = this.option.getKey();
        Integer value = i;
        // The argument order is the value first, then the key.
        this.provider.setOptionValue(value, key);
    }
}
