package haf

import de.talnolor.model.Event2
import de.talnolor.model.Location2
import kotlinx.datetime.LocalDate

/**
 * An event of the event list: its [name], the day it takes place ([time]), its [location], an
 * image ([imageUrl], null when it has none), its icon name ([icon]) and the id of its group
 * ([groupId]).
 */
class Event(
    val name: String?,
    val time: LocalDate,
    val location: Location2,
    val imageUrl: String?,
    val icon: String?,
    val groupId: String?,
) {
    companion object {
        /**
         * The event of the server's [event] on [day], the day the events were asked for: its title
         * as name, its kind as group and the server's icon name.
         */
        @JvmStatic
        fun of(event: Event2, day: LocalDate): Event =
            Event(event.title, day, event.location, null, event.name, event.kind)
    }
}
