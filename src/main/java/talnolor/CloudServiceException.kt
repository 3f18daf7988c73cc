package talnolor

/**
 * Thrown by [CloudService] when it is used before [CloudService.init] or initialised twice.
 */
class CloudServiceException(message: String? = null) : Exception(message)
