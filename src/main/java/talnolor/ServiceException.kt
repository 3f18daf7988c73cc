package talnolor

/**
 * A failed call to a server of the app whose [errorMessage] can be shown to the user as it is.
 */
open class ServiceException(val errorMessage: String) : Exception(errorMessage)
