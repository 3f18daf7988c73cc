package talnolor;

import de.talnolor.utils.MessagePresenterUtilsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MessageWithIconClickAction implements Function0 {
   public final Function1 block;
   public final MessageItemPresenter presenter;

   public MessageWithIconClickAction(Function1 block, MessageItemPresenter presenter) {
      this.block = block;
      this.presenter = presenter;
   }

   @Override
   public final Object invoke() {
      // The display modes read here are not used. Only the callback block runs.
      List<MessageDisplayMode> displayModes = MessagePresenterUtilsKt.compactDisplayModes;
      this.block.invoke(this.presenter);
      return Unit.INSTANCE;
   }
}
