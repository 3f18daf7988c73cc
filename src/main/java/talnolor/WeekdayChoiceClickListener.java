/*
 * Returns the fragment's weekday selection to its parent. It stores weekdaySelection in a bundle
 * under "PushWeekdayChoiceScreen.weekdaySelection" and publishes that bundle as a fragment result
 * under the same key. It then navigates back.
 */
package talnolor;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import kotlin.Pair;

public final class WeekdayChoiceClickListener implements View.OnClickListener {
   public final PushWeekdayChoiceScreen fragment;

   public WeekdayChoiceClickListener(PushWeekdayChoiceScreen fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      Pair[] values = new Pair[1];
      values[0] = new Pair<>("PushWeekdayChoiceScreen.weekdaySelection", this.fragment.weekdaySelection);
      Bundle bundle = BundleKt.bundleOf(values);
      // The result is published before navigateBack, so it is already set when this screen leaves.
      this.fragment.getParentFragmentManager().setFragmentResult("PushWeekdayChoiceScreen.weekdaySelection", bundle);
      FragmentUtils.getNavigation(this.fragment).navigateBack();
   }
}
