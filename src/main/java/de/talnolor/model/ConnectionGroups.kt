package de.talnolor.model

/** The connections of an overview: those without a group by id, and the grouped ones by group id. */
class ConnectionGroups(val connections: Map<String, Connection>, val groupsById: Map<String, List<Connection>>)
