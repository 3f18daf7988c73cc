/*
 * Each call creates a new CurrentPositionResolver tied to the fragment's activity and permission
 * request, with a PositionPermissionHandler for the same fragment.
 */
package talnolor

import de.talnolor.utils.CurrentPositionResolver

class PositionResolverProvider(
    val owner: LocationSearchFragment
) : () -> CurrentPositionResolver {
    override fun invoke(): CurrentPositionResolver {
        val activity = owner.requireActivity()
        val permissionRequest = owner.permissionsRequest
        return CurrentPositionResolver(
            activity,
            permissionRequest,
            null,
            PositionPermissionHandler(owner),
            0
        )
    }
}
