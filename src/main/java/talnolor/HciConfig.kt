package talnolor

/**
 * The HCI services the app's connection searches use, by the name the option handlers
 * (`haf_hci_connection_options`) are grouped under.
 */
class HciConfig(val services: Map<String, RequestType>)
