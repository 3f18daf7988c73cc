/*
 * Resolves string keys to Android resources for the resource provider.
 */
package de.talnolor.utils

import android.content.Context
import de.talnolor.common.R
import talnolor.ResolvedString
import talnolor.ResourceStringResolver
import talnolor.StringResource

internal class ClimuliStringResolver(
    context: Context
) : ResourceStringResolver(context, "nxt_") {

    override fun resolve(stringResource: StringResource): ResolvedString {
        // Only the four distance units get a fixed resource here. Zero marks a key with no
        // mapping, which is possible because Android never assigns 0 as a resource ID.
        val stringRes = when(stringResource) {
            StringResource.distance_meters -> R.string.nxt_distance_meters
            StringResource.distance_kilometers -> R.string.nxt_distance_kilometers
            StringResource.distance_feet -> R.string.nxt_distance_feet
            StringResource.distance_miles -> R.string.nxt_distance_miles
            else -> 0
        }
        return if (stringRes != 0) {
            ResolvedString.Resource(stringRes)
        } else {
            // Every other key goes to ResourceStringResolver, which was constructed with the
            // "nxt_" prefix.
            super.resolve(stringResource)
        }
    }
}
