/*
 * Reads the live map configuration from a MapConfiguration and writes whether it counts as on into
 * the given MutableState.
 */
package talnolor;

import androidx.compose.runtime.MutableState;

import de.talnolor.maps.data.MapConfiguration;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LiveMapConfigListener
  implements Function1
{
  public final MutableState liveEnabledState;

  public LiveMapConfigListener(MutableState liveEnabledState)
  {
    this.liveEnabledState = liveEnabledState;
  }

  @Override
  public final Object invoke(Object configuration)
  {
    LiveMapConfiguration liveMapConfiguration = ((MapConfiguration)configuration).getLiveMapConfiguration();
    Boolean enabled;
    if (liveMapConfiguration != null) {
      // On means enabled and not hidden-while-hideable: enabled, hideable and hidden gives false,
      // while an enabled non-hideable one stays true even when hidden.
      enabled = Boolean.valueOf(liveMapConfiguration.enabled && (!liveMapConfiguration.hideable || !liveMapConfiguration.hidden));
    } else {
      // A missing live map configuration is written as false.
      enabled = Boolean.FALSE;
    }
    liveEnabledState.setValue(enabled);
    return Unit.INSTANCE;
  }
}
