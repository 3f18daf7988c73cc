package talnolor;

import android.os.Bundle;
import android.view.View;

/**
 * Sends the chosen weekdays back to the parent as a fragment result under the same key string,
 * then navigates back.
 */
public final class WeekdayChoiceClickListener implements View.OnClickListener {
   public final PushWeekdayChoiceScreen fragment;

   public WeekdayChoiceClickListener(PushWeekdayChoiceScreen fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      LabeledValue[] values = new LabeledValue[1];
      values[0] = new LabeledValue<>("PushWeekdayChoiceScreen.weekdaySelection", this.fragment.weekdaySelection);
      Bundle bundle = BundleFactory.bundleOf(values);
      // The result must be posted before goBack, while the fragment is still attached to its
      // parent manager.
      this.fragment.getParentFragmentManager().i0(bundle, "PushWeekdayChoiceScreen.weekdaySelection");
      FragmentUtils.getNavigation(this.fragment).goBack();
   }
}
