package talnolor

/**
 * The HCI client for connection-side queries, made by [HciServiceFactory.createConnectionService].
 */
class QueryFactory(config: ApiConfiguration) : HciClient(config) {
    companion object {
        /** The request that a row's connection was found for. */
        @JvmStatic
        fun createQuery(params: ConnectionRequestParams): TalnolorRequestParams = params
    }
}
