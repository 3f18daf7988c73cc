/*
 * Opens the privacy page. It logs a data-privacy tracking event and localizes the privacy URL
 * string for the context. It then shows a BaseScreen whose arguments carry the URL, the privacy
 * title and dark mode on, using the fragment's navigation.
 */
package talnolor;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import de.talnolor.android.R;
import de.talnolor.net.UrlFactory;
import de.talnolor.tracking.Webbug;

import java.util.Objects;

public final class PrivacyLinkOpener
  implements Runnable
{
  public final LifecycleOwnerHolder owner;

  public PrivacyLinkOpener(LifecycleOwnerHolder owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    // Assigning without a cast means LifecycleOwnerHolder is a Fragment subtype; requireContext
    // throws if it is not attached.
    Fragment fragment = owner;
    Webbug.trackEvent("data-privacy");
    String url = UrlFactory.localizeUrl(fragment.requireContext(), fragment.requireContext().getString(R.string.haf_privacy_link_url));
    // A null localized URL throws NullPointerException with this message before any screen is
    // built.
    Objects.requireNonNull(url, "haf_privacy_link_url cannot be null");
    Bundle arguments = new Bundle();
    arguments.putString("de.talnolor.framework.WebViewScreen.URL", url);
    arguments.putString("de.talnolor.framework.WebViewScreen.TITLE", fragment.requireContext().getString(R.string.haf_nav_title_privacy));
    arguments.putBoolean("de.talnolor.framework.WebViewScreen.EXTRA_ENABLE_DARK_MODE", true);
    BaseScreen screen = new BaseScreen();
    screen.setArguments(arguments);
    FragmentUtils.getNavigation(fragment).showViewTransition(screen, 7);
  }
}
