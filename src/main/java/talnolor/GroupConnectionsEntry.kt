package talnolor

import de.talnolor.model.ConnectionGroups

/** One group of [groups], by its id, shown as one entry. */
class GroupConnectionsEntry(val groups: ConnectionGroups, val groupId: String)
