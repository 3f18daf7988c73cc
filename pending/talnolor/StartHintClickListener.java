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
    LocationSearchConfig config = new LocationSearchConfig();
    config.enableSuggestions = true;
    // Only text suggestions are allowed; current position and map picking are turned off.
    config.enableCurrentPosition = false;
    config.enableMapPick = false;
    config.searchMode = "META";
    // Prefills the search with the current start location's name, or no text when none is set.
    Location2 location = searchFragment.viewModel.startLocation.getValue();
    config.initialText = location != null ? location.name : null;
    config.hintText = searchFragment.requireContext().getString(R.string.haf_hint_start);
    config.filterCriteria = searchFragment.filter.criteria;
    LocationSearchFragment searchScreen = new LocationSearchFragment();
    searchScreen.setTitle(searchFragment.requireContext().getString(R.string.haf_hint_start));
    // The input key marks the result as the start location for this search screen.
    LocationSearchScreens.configure(searchScreen, config, "tariffSearchInput", 0);
    FragmentUtils.navigationOf(searchFragment).push(searchScreen, 7);
  }
}
