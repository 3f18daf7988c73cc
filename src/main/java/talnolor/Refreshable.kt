package talnolor

/** Marks an entry whose shown content is rebuilt from its data on demand (see [StationBoardEntry.refresh]). */
interface Refreshable
