/*
 * Callback whose invoke creates and discards a PacketBuilder, then never returns normally.
 */
package io.ktor.client.request.forms;

import talnolor.Callback;
import talnolor.PacketBuilder;

public final class FormDslKt$append$1 implements Callback {
    @Override
    public final Object invoke() {
        new PacketBuilder();
        // Throwing null raises a NullPointerException.
        throw null;
    }
}
