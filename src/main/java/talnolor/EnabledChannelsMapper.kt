package talnolor

/**
 * Turns the set of enabled channel ids into the state of each of them: every id in the set is
 * enabled (an id that is not in the map is not).
 */
class EnabledChannelsMapper : (Set<String>) -> Map<String, Boolean> {
    override fun invoke(enabledIds: Set<String>): Map<String, Boolean> = enabledIds.associateWith { true }
}
