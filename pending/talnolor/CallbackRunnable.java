/*
 * Runs one of two callbacks on a posted target, chosen by kind: kind 0 runs the map component's
 * posted task, and any other kind passes the target to the window-area controller.
 */
package talnolor;

import androidx.window.area.WindowAreaControllerImpl;
import androidx.window.area.WindowAreaPresentationSessionCallback;

import de.talnolor.haconmap.component.HaconMapComponent;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CallbackRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void run() {
        // The target is cast to the type that matches kind, so a target of the wrong type throws
        // ClassCastException.
        switch (kind) {
            case 0 -> HaconMapComponent.runPostedTask((HaconMapComponent) target);
            default -> WindowAreaControllerImpl.b((WindowAreaPresentationSessionCallback) target);
        }
    }
}
