package talnolor;

import de.talnolor.maps.data.MapConfiguration;

public final class LiveMapConfigListener
  implements c54
{
  public final bh8 liveEnabledState;

  public LiveMapConfigListener(bh8 liveEnabledState)
  {
    this.liveEnabledState = liveEnabledState;
  }

  @Override
  public final Object invoke(Object configuration)
  {
    LiveMapConfiguration liveMapConfiguration = ((MapConfiguration)configuration).getLiveMapConfiguration();
    Boolean enabled;
    if (liveMapConfiguration != null) {
      // Live mode is on when it is enabled and not hidden; hidden counts only when hideable is
      // set.
      enabled = Boolean.valueOf(liveMapConfiguration.enabled && (!liveMapConfiguration.hideable || !liveMapConfiguration.hidden));
    } else {
      // A configuration without live settings turns live mode off.
      enabled = Boolean.FALSE;
    }
    liveEnabledState.setValue(enabled);
    return c5d.a;
  }
}
