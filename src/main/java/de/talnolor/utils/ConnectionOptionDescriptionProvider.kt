/*
 * Builds the short summary text of the connection options for a request. If a user profile is
 * active and its options match the current request, the summary is just the profile name.
 * Otherwise the description comes from a provider built from the raw options UI definitions, the
 * request, the product filters and a RequestOptionManager. The public flags can be changed before
 * getOptionsDescription is called, because they are read on each call.
 */
package de.talnolor.utils

import android.content.Context
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.ProductFilter
import de.talnolor.utils.options.OptionDescriptionProviderFactory
import de.talnolor.utils.options.RequestOptionsUtils
import talnolor.AppConfig2
import talnolor.TalnolorRequestParams
import talnolor.ProfileManager
import talnolor.RequestOptionManager

open class ConnectionOptionDescriptionProvider(
    val context: Context,
    val requestOptions: TalnolorRequestParams,
    val productFilters: List<ProductFilter>
) : OptionDescriptionProvider {
    /**
     * Profiles are used only when the CONN_OPTIONS_PROFILES config flag is true; otherwise the
     * profile branch never runs.
     */
    private var mActiveProfile: ProfileManager? = if (MainConfig.instance.getBoolean("CONN_OPTIONS_PROFILES", false)) ProfileManager.get() else null
    /**
     * Computed once at construction from the request, but the caller can overwrite it afterwards.
     */
    var alwaysShowProducts = AppConfig2.instance.isAlwaysShowProducts(requestOptions)
    var excludeVias = false
    var showProfileOptions = false
    /**
     * Created once per instance from the configured connection request options and the request,
     * and then passed to every description provider that is built.
     */
    private val mProviderContext = RequestOptionManager(AppConfig2.instance.getConnectionRequestOptions(), requestOptions)

    override fun getOptionsDescription(): String {
        val activeProfile = mActiveProfile
        // Setting showProfileOptions forces the detailed description even when a profile is
        // active.
        if (activeProfile?.getCurrentProfile() != null && !showProfileOptions) {
            // The current profile is read a second time. If it has become null, an empty string is
            // returned instead of falling back.
            val activeProfileData = activeProfile.getCurrentProfile() ?: return ""
            val profileParams = activeProfileData.requestParams
            requestOptions?.let {
                // The profile name is used only when the options of the profile's params (the request
                // string without locations, time and products, flags 335) equal those
                // of the current request; otherwise the generic description is used.
                if (profileParams.toRequestString(335) == it.toRequestString(335)) {
                    val postFix = activeProfileData.name
                    // A profile with an empty name is shown with the "no name" string inside the
                    // same format.
                    return context.getString(R.string.haf_option_active_profile_format,
                        if (postFix.isEmpty())
                            context.getString(R.string.haf_option_active_profile_noname)
                        else
                            postFix)
                }
            }
        }
        // The UI definitions are loaded from the raw resource on every call, and the whole
        // description is delegated to the factory's provider.
        val uiDefinitions = RequestOptionsUtils.getUiDefinitions(context, R.raw.haf_gui_connection_options)
        return OptionDescriptionProviderFactory.createDescriptionProvider(context, uiDefinitions, requestOptions,
            alwaysShowProducts, excludeVias, productFilters, mProviderContext).getOptionsDescription()
    }
}
