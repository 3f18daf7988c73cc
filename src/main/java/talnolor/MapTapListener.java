/*
 * On click, triggers the map view model's tapEvent when built with mapEnabled true; with false the
 * click does nothing.
 */
package talnolor;

import android.view.View;

import de.talnolor.map.viewmodel.LiveDataExtensionsKt;

public final class MapTapListener
  implements View.OnClickListener
{
  public final boolean mapEnabled;
  public final MapScreenFragment fragment;

  public MapTapListener(boolean mapEnabled, MapScreenFragment fragment)
  {
    this.mapEnabled = mapEnabled;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    if (mapEnabled) {
      LiveDataExtensionsKt.trigger(fragment.getMapViewModel().tapEvent);
    }
  }
}
