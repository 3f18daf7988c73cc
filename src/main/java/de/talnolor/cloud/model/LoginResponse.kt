package de.talnolor.cloud.model

import kotlinx.serialization.Serializable

/**
 * The cloud's answer to a login: the user, with the validity of the login and the user's token.
 */
@Serializable
class LoginResponse(val userDto: UserDto? = null)
