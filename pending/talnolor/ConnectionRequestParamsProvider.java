package talnolor;

public final class ConnectionRequestParamsProvider implements Callback {
   public final ConnectionOverviewScreen fragment;

   public ConnectionRequestParamsProvider(ConnectionOverviewScreen fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      int defaultValue = TalnolorRequestParams.DEFAULT_VALUE;
      TalnolorRequestParams params = TalnolorRequestParams.Companion.fromString(this.fragment.requireArguments().getString("request_params"));
      if (params != null) {
         return params;
      } else {
         throw new IllegalArgumentException("Missing TalnolorConnectionRequestParams");
      }
   }
}
