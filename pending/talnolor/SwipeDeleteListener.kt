/*
 * Handles two unrelated callbacks by casting the same owner to a different type in each, so the
 * owner must be a ConnectionRequestScreen when a swipe arrives and a GoogleMapComponent.MapUpdate
 * when a location arrives, or the cast throws. A swipe reapplies the options profile, may start a
 * search, and offers an undo snackbar.
 */
package talnolor

import android.view.View
import com.google.android.material.snackbar.Snackbar
import de.talnolor.app.MainConfig
import de.talnolor.googlemap.component.GoogleMapComponent
import de.talnolor.ui.view.HorizontalSwipeLayout
import de.talnolor.utils.material.SnackbarUtils

class SwipeDeleteListener(val owner: Any?) :
            HorizontalSwipeLayout.OnSwipeListener, MapLocationListener {
            override fun onSwipe(view: View?) {
                val cr = owner as ConnectionRequestScreen
                // Read before applyOptionsProfile runs, so UndoDeleteListener receives the
                // parameters object as it was held before the profile was applied.
                val cr2 = cr.requestHolder.requestParams
                cr.applyOptionsProfile()
                if (cr.searchTrigger == MainConfig.SearchTrigger.ANY_INPUT) {
                    cr.actions.trigger()
                }
                // If the screen view, root view or content view is null, no snackbar is shown and
                // null is stored.
                val snackbar: Snackbar? = cr.screen.view?.let { sView ->
                    sView.rootView?.let { rView ->
                        rView.findViewById<View>(android.R.id.content)?.let { contentView ->
                            SnackbarUtils.showSnackbar(contentView,
                                cr.context.getString(de.talnolor.android.R.string.haf_undo_delete_option),
                                Snackbar.LENGTH_SHORT,
                                cr.context.getString(de.talnolor.android.R.string.haf_undo),
                                UndoDeleteListener(cr, cr2)
                            )
                        }
                    }
                }
                cr.snackbar = snackbar
            }

            /**
             * The callback always runs, even when the result is null and the map location is left
             * unchanged.
             */
            override fun onLocation(it: LocationResult?) {
                (owner as GoogleMapComponent.MapUpdate).run {
                    it?.let { map.setLocation(it.location) }
                    callback.run()
                }
            }
        }
