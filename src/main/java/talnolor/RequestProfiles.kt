package talnolor

/** The option key under which connection params keep the id of the configured request they are searched as. */
private const val PROFILE_ID_OPTION = "profileId"

/**
 * The id of the configured request (a connection group's request) these params are searched as;
 * null for the app's plain search. Kept among the params' options, so it travels with them.
 */
val ConnectionRequestParams.profileId: String?
    get() = options[PROFILE_ID_OPTION] as? String

/** These params searched as the configured request [profileId] (null: the plain search). */
fun ConnectionRequestParams.copy(profileId: String?): ConnectionRequestParams =
    withOptions(if (profileId == null) options - PROFILE_ID_OPTION else options + (PROFILE_ID_OPTION to profileId))

/** These params with [startStation] as their start. */
fun ConnectionRequestParams.copy(startStation: de.talnolor.model.Location2?): ConnectionRequestParams =
    withEndpoints(startStation, targetLocation)

/** These params from [start] to [target]. */
fun ConnectionRequestParams.copy(start: de.talnolor.model.Location2?, target: de.talnolor.model.Location2?): ConnectionRequestParams =
    withEndpoints(start, target)
