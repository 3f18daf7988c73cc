/*
 * Holds the suspended state of RequestHolder.load, keeping the flow collector, request holder and
 * latest result between suspension points. invokeSuspend stores the resumed result, sets the top
 * bit of label, and calls load again with a null collector and this continuation. When resumed,
 * load must therefore read its state from this object rather than from its arguments.
 */
package talnolor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.flow.FlowCollector;

@DebugMetadata(
   c = "de.talnolor.data.request.connection.RawConnectionRepository$Action",
   f = "RawConnectionRepository.kt",
   l = {145, 152, 154},
   m = "execute"
)
public final class ExecuteContinuation extends ContinuationImpl {
   public int label;
   public FlowCollector collector;
   public ConnectionRepository.RequestHolder requestHolder;
   public Object result;
   public final ConnectionRepository.RequestHolder this$0;

   public ExecuteContinuation(ConnectionRepository.RequestHolder holder, ContinuationImpl completion) {
      super(completion);
      this.this$0 = holder;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.load((FlowCollector)null, this);
   }
}
