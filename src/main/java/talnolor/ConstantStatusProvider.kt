/*
 * Always provides the fixed value 403, whatever the input. Configuring a tab leaves it unchanged,
 * and the position is ignored.
 */
package talnolor

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ConstantStatusProvider : TabLayoutMediator.TabConfigurationStrategy, InputResultProvider {
    override fun provide(input: ProviderInput): Any = 403

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}
}
