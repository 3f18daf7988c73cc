/*
 * Holds the suspended state of OpenidTicketAuthenticationHelper.sendFreshToken, including the
 * token, between suspension points. invokeSuspend records the resumed result, sets the top bit of
 * label, and re-enters sendFreshToken with a null token and this continuation, which then supplies
 * the saved state.
 */
package talnolor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "de.talnolor.ticketing.web.OpenidTicketAuthenticationHelper",
   f = "OpenidTicketAuthenticationHelper.kt",
   l = {70},
   m = "sendFreshToken"
)
public final class OpenidFreshTokenContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public String token;
   public final OpenidTicketAuthenticationHelper this$0;

   public OpenidFreshTokenContinuation(OpenidTicketAuthenticationHelper helper, ContinuationImpl completion) {
      super(completion);
      this.this$0 = helper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.sendFreshToken((String)null, this);
   }
}
