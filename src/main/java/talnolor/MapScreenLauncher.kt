/*
 * Navigates to a new map screen fragment that carries the caller's title and a show-connection
 * behaviour for the connection.
 */
package talnolor

import de.talnolor.model.Connection

fun openConnectionOnMap(
    talnolorViewNavigation: MapContextHolder,
    talnolorView: BaseFragment,
    connection: Connection
) {
    talnolorViewNavigation.navigate(
        MapScreenFragment.ArgumentsFactory.newInstance("default").apply {
            title = talnolorView.title
            // The behaviour is written into the fragment's arguments before navigate receives the
            // fragment.
            MapScreenFragment.ArgumentsFactory.putMapBehaviours(
                requireArguments(),
                mapRepositoryOf(talnolorView),
                listOf(MapBehaviour.ShowConnection(connection, true))
            )
        },
        7
    )
}
