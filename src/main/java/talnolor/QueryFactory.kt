package talnolor

/**
 * The HCI client for connection-side queries, made by [HciServiceFactory.createConnectionService].
 */
class QueryFactory(config: ApiConfiguration) : HciClient(config)
