/*
 * A coroutine body that calls cut on the held selection manager and completes with Unit; its debug
 * metadata ties it to the selection toolbar's cut action in the text field selection manager.
 */
package talnolor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        f = "TextFieldSelectionManager.kt",
        l = {},
        m = "invokeSuspend",
        c = "androidx.compose.foundation.text.selection.TextFieldSelectionManager$showSelectionToolbar$1$cut$1$1"
)
public final class TextSelectionCutAction extends SuspendLambda implements Function2 {
    public final SelectionManager owner;

    public TextSelectionCutAction(SelectionManager owner, Continuation<? super TextSelectionCutAction> completion) {
        // Arity 2 matches the two-argument invoke required by Function2.
        super(2, (Continuation) completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resumed result that carries a failure is rethrown here, so cut runs only on a
        // successful resume.
        ResultKt.throwOnFailure(result);
        this.owner.cut();
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
        // The scope value is ignored; a fresh instance bound to the same owner is built, so each
        // run gets its own continuation.
        TextSelectionCutAction cut = new TextSelectionCutAction(this.owner, (Continuation) completion);
        return (Continuation<Unit>) (Continuation) cut;
    }

    @Override
    @Nullable
    public final Object invoke(@NotNull Object scope, @Nullable Object continuation) {
        // Creates a fresh copy and runs its body at once with Unit; because the body never
        // suspends, the result is always Unit.
        return ((TextSelectionCutAction) (Object) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

}
