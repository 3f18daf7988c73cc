/*
 * Debug screen that shows collected runtime info in a RecyclerView. A config section of toggles
 * and text fields is inserted as its first entry, and each node is bound to a settings key. The
 * webview debugging and spf override controls appear only when showAdvancedOptions returns true;
 * when they are hidden, their stored values are reset in DebugSettings. Preset HCI URLs from
 * resources feed a choice dialog tied to the URL text node. A share menu item sends the runtime
 * info text as a message.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.utils.AppUtils

/**
 * Debug screen listing runtime info with an editable config section placed first; each config node
 * is bound to a DebugSettings key.
 */
class RuntimeInfoFragment : Fragment() {

    /**
     * Returns true for any flavor name not starting with "prod". A prod flavor returns true only
     * when the main config flag is set, and that flag defaults to false.
     */
    fun showAdvancedOptions(): Boolean {
        return !requireContext().getString(R.string.haf_flavor_name).startsWith("prod") ||
                MainConfig.instance.getBoolean("DEBUG_SCREEN_SHOW_WEBVIEW_OPTIONS_FOR_PROD", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.haf_tab_runtime_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val list = view.findViewById<RecyclerView>(R.id.list_runtime_info)
        val runtimeAdapter = RuntimeInfoAdapter()

        val root = collectRuntimeInfo(requireContext())

        val config = NamedDebugNode(getString(R.string.haf_debug_config_title))
        config.add(BooleanDebugNode.create(requireContext(), getString(R.string.haf_debug_map_enabled), "debug_map_info"))
        // If this option is hidden, the stored flag is still forced off, so it cannot stay enabled
        // without a visible toggle.
        if (showAdvancedOptions()) {
            config.add(BooleanDebugNode.create(requireContext(), getString(R.string.haf_debug_webview_enabled), "webview_debugging"))
        } else {
            // set to false if advanced options are not shown
            DebugSettings.putBoolean("webview_debugging", false)
        }
        config.add(BooleanDebugNode.create(requireContext(), getString(R.string.haf_hci_url_override), "hci_url_override_enable"))

        // Created before the preset dialog so the listener can hold it. It is added to config only
        // after the dialog, so it appears below the preset choice.
        val hciUrlOverrideUrl = TextDebugNode.create(getString(R.string.haf_hci_url_override_hint), "hci_url_override_url")

        // preset HCI URLs from resources, paired by index
        val resources = requireContext().resources
        val hciUrlNames = resources.getStringArray(R.array.haf_debug_hci_url_names)
        val hciUrls = resources.getStringArray(R.array.haf_debug_hci_urls)

        // zip stops at the shorter array, so a name or URL without a partner is dropped, and toMap
        // keeps the last URL for a repeated name. For example, names [A, B, A] with URLs [u1, u2,
        // u3] give {A=u3, B=u2}. If either array is empty, no preset dialog is added.
        hciUrlNames.zip(hciUrls).toMap()
            .takeIf { it.isNotEmpty() }?.let {
                config.add(
                    ChoiceDialogState(
                        getString(R.string.haf_hci_url_override_preselect),
                        it,
                        HciUrlPreselectListener(runtimeAdapter, hciUrlOverrideUrl)
                    )
                )
            }

        config.add(hciUrlOverrideUrl)

        config.add(BooleanDebugNode.create(requireContext(), getString(R.string.haf_hci_layout_override_header), "hci_layout_override_enable"))
        config.add(TextDebugNode.create(getString(R.string.haf_hci_layout_override_hint), "hci_layout_override_value"))

        // When hidden, both the enable flag and the URL are cleared, while the webview case above
        // resets only its flag.
        if (showAdvancedOptions()) {
            config.add(BooleanDebugNode.create(requireContext(), getString(R.string.haf_spf_url_override), "spf_url_override_enable"))
            config.add(TextDebugNode.create(getString(R.string.haf_spf_url_override_hint), "spf_url_override_url"))
        } else {
            // clear spf override if advanced options are not shown
            DebugSettings.putBoolean("spf_url_override_enable", false)
            DebugSettings.putString("spf_url_override_url", "")
        }

        // Fake GPS latitude and longitude and the correlation id are free text nodes; nothing here
        // checks their content.
        config.add(BooleanDebugNode.create(requireContext(), getString(R.string.haf_gps_fake), "gps_fake_enable"))

        config.add(TextDebugNode.create(getString(R.string.haf_gps_fake_lat), "gps_fake_lat"))
        config.add(TextDebugNode.create(getString(R.string.haf_gps_fake_lon), "gps_fake_lon"))
        config.add(BooleanDebugNode.create(requireContext(), getString(R.string.haf_fixed_correlation_id), "fixed_correlation_id_enable"))
        config.add(TextDebugNode.create(getString(R.string.haf_enter_fixed_correlation_id), "fixed_correlation_id"))

        // Index 0 places the config section before every collected runtime node.
        root.insert(config, 0, null)

        runtimeAdapter.setRoot(root)
        list.adapter = runtimeAdapter

        (activity as? MenuHost)?.addMenuProvider(object : MenuProvider {

            // The provider is registered with viewLifecycleOwner, so it is removed when the
            // fragment's view is destroyed.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.haf_debug_runtimeinfo, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.menu_share) {
                    // The runtime info text is collected again at share time, so it reflects the
                    // current state rather than the state when the view was built. Any other item
                    // returns false, which leaves it for other providers to handle.
                    AppUtils.sendMessage(this@RuntimeInfoFragment.requireContext(), "", collectRuntimeInfoText(requireContext()))
                    return true
                }
                return false
            }
        }, viewLifecycleOwner)
    }

}
