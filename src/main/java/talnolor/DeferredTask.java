/*
 * Runnable that switches on kind. Kind 0 posts a RefreshableModel's currentValue to its liveValue.
 * Any other kind sends INPUT_INCOMPLETE_START to an InputController's listener. A target of the
 * wrong type throws ClassCastException.
 */
package talnolor;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                RefreshableModel model = (RefreshableModel) this.target;
                model.liveValue.postValue(model.currentValue());
                return;
            }
            default:
                ((InputController) this.target).listener.onStateChanged(InputValidation.INPUT_INCOMPLETE_START);
                return;
        }
    }
}
