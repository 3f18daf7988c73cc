/*
 * When clicked, opens a location search for the tariff start. Favorites are shown and current
 * position and map selection are off. The search is prefilled with the current start location's
 * name and uses the start hint as both hint and title. It is then shown through the fragment's
 * navigation.
 */
package talnolor;

import android.view.View;

import de.talnolor.android.R;
import de.talnolor.model.Location2;

public final class StartHintClickListener
  implements View.OnClickListener
{
  public final TariffSearchFragment fragment;

  public StartHintClickListener(TariffSearchFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    TariffSearchFragment searchFragment = fragment;
    LocationSearchConfiguration config = new LocationSearchConfiguration();
    config.setShowFavorites(true);
    config.setAllowCurrentPosition(false);
    config.setAllowMapSelection(false);
    Location2 location = searchFragment.getViewModel().getStartLocation().getValue();
    // With no start location yet, the search opens with null initial text.
    config.setInitialText(location != null ? location.getName() : null);
    config.setHint(searchFragment.requireContext().getString(R.string.haf_hint_start));
    LocationSearchFragment searchScreen = LocationSearchScreen.create(config, "tariffSearchInput", 0);
    searchScreen.setTitle(searchFragment.requireContext().getString(R.string.haf_hint_start));
    FragmentUtils.getNavigation(searchFragment).showViewTransition(searchScreen, 7);
  }
}
