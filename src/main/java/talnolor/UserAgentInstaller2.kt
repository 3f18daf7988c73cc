/*
 * Configuration block for Ktor's UserAgent plugin that sets the agent to the given string.
 */
package talnolor

import io.ktor.client.plugins.UserAgentConfig

class UserAgentInstaller2(private val userAgent: String) : (UserAgentConfig) -> Unit {
    override fun invoke(userAgentConfig: UserAgentConfig) {
        userAgentConfig.agent = userAgent
    }
}
