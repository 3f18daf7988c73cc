package talnolor

import kotlinx.serialization.Serializable

/** The answer profiles a request can ask for ([RequestOptions.profile]). */
@Serializable
enum class ProfileType {
    GPA,
}
