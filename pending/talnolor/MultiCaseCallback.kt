/*
 * Packs four unrelated one-argument callbacks into one class, choosing the body by caseId and
 * casting target to the type that case needs. Case 1 does the real work: when the chosen
 * connection profile differs from the fragment's active one, it rebuilds the request parameters
 * and stores the new profile. It then refreshes the profile button summary.
 */
package talnolor

import android.text.TextUtils
import de.talnolor.android.R
import io.ktor.client.engine.mock.MockEngine

class MultiCaseCallback(
   val caseId: Int,
   val target: Any?,
) : (Any?) -> Any? {

   override fun invoke(p1: Any?): Any? {
      // Any caseId other than 0, 1 or 2 runs the last branch.
      return when (caseId) {
         0 -> (target as AnalyticsTracker).mapper().map((p1 as KeyedEntry?)?.key())
         1 -> {
            val profile: ConnectionProfile? = p1 as ConnectionProfile?
            val fragment: ProfileOptionsFragment = target as ProfileOptionsFragment
            val activeProfile: ConnectionProfile? = fragment.activeProfile
            val unchanged: Boolean
            // Profiles are compared by their serialized form, not by reference; two nulls count as
            // unchanged, and a null against a non-null counts as changed.
            if (activeProfile == null) {
               unchanged = profile == null
            } else {
               val serializer = ProfileSerializer()
               unchanged = profile != null && serializer.serialize(activeProfile) == serializer.serialize(profile)
            }
            if (!unchanged) {
               val currentParams = fragment.paramsHolder().current as TalnolorRequestParams
               val newParams: TalnolorRequestParams
               if (profile != null) {
                  // The new params take their options from the profile but keep start, target,
                  // time, direction, vias and via durations from the current params.
                  val builder = TalnolorRequestParams.Builder(profile.requestOptions)
                  builder.setStart(currentParams.start)
                  builder.target = currentParams.target
                  builder.setRequestTime(currentParams.requestTime)
                  builder.setDeparture(currentParams.isDeparture)
                  builder.setVias(currentParams.vias)
                  builder.viaDurations(currentParams.viaDurations)
                  newParams = builder.build()!!
               } else {
                  newParams = TalnolorRequestParams(
                     currentParams.start,
                     currentParams.target,
                     currentParams.requestTime,
                     currentParams.isDeparture
                  )
               }
               fragment.paramsHolder().update(newParams)
               fragment.activeProfile = profile
            }
            // The summary is refreshed even when the profile is unchanged, and a profile with an
            // empty name shows the no-name string.
            fragment.profileButton?.setSummaryText(
               if (profile == null) null
               else if (TextUtils.isEmpty(profile.name)) fragment.getString(R.string.haf_option_active_profile_noname)
               else profile.name
            )
            Unit
         }
         2 -> {
            (target as MockEngine).k.e1()
            Unit
         }
         else -> {
            val state = p1 as AsyncResourceState?
            val label = if (state != null) {
               (target as WeakConverter).toWeak(state)?.label
            } else {
               null
            }
            // A null state or a null label gives an empty string rather than null.
            label ?: ""
         }
      }
   }
}
