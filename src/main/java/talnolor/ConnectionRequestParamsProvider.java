/*
 * Reads the "request_params" string from the fragment's arguments and parses it with
 * ConnectionRequestParams.Companion.fromString.
 */
package talnolor;

import kotlin.jvm.functions.Function0;

public final class ConnectionRequestParamsProvider implements Function0 {
   public final ConnectionOverviewScreen fragment;

   public ConnectionRequestParamsProvider(ConnectionOverviewScreen fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      ConnectionRequestParams params = ConnectionRequestParams.Companion.fromString(this.fragment.requireArguments().getString("request_params"));
      // When fromString yields null, the provider throws instead of returning null, so callers
      // always receive parameters.
      if (params != null) {
         return params;
      } else {
         throw new IllegalArgumentException("Missing TalnolorConnectionRequestParams");
      }
   }
}
