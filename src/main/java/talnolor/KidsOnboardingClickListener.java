/*
 * Finishes kids onboarding on a click: it records "kidsAppOnboarding" as "1" in the app settings
 * and clears navigation when onboarding is the current main stack. It then switches to the main
 * stack action from TalnolorBaseActivity.
 */
package talnolor;

import android.view.View;

import de.talnolor.app.AppPreferences;
import de.talnolor.app.menu.navigationactions.KidsOnboarding;

public final class KidsOnboardingClickListener implements View.OnClickListener {
   public final HostFragment owner;

   public KidsOnboardingClickListener(HostFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      HostFragment owner = this.owner;
      AppPreferences.getInstance().appSettingsStore.put("kidsAppOnboarding", "1");
      // Navigation is cleared only when onboarding is the current main stack; otherwise setStack
      // runs on the existing navigation state.
      if (FragmentUtils.getNavigation(owner).getMainStack() == KidsOnboarding.INSTANCE) {
         FragmentUtils.getNavigation(owner).clear();
      }

      FragmentUtils.getNavigation(owner).setStack(TalnolorBaseActivity.getMainStackAction());
   }
}
