/*
 * Collects TrmLocation entries for one screen. addLocation ignores null locations and maps the
 * others with the given type, appending them in call order.
 */
package talnolor

import de.talnolor.model.Location2
import de.talnolor.trm.TrmLocation
import de.talnolor.trm.TrmLocationType

  class ScreenInfo(val screenName: ScreenType, val locations: ArrayList<TrmLocation> = ArrayList<TrmLocation>()) {
    fun addLocation (h: Location2?, locationType: TrmLocationType) {
      if (h != null) {
        val tl = TrmLocationMapper.toTrmLocation(h, locationType)
        locations.add(tl)
      }
    }

  }
