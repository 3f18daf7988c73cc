/*
 * Exposes a fixed boolean as a Compose State and boxes it on every read.
 */
package talnolor;

import androidx.compose.runtime.State;

public final class BooleanDelegate implements State {

    public final boolean value;

    public BooleanDelegate(boolean value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return Boolean.valueOf(this.value);
    }
}
