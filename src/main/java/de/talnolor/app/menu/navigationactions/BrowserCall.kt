/*
 * Opens a web page for a menu entry, either in custom tabs or through AppUtils.viewUrl. The URL
 * comes from makeUrl, given a string resource id and a config key. Each secondary constructor
 * fills one source and passes 0 or null for the other, and bases the default tag on the source it
 * was given.
 */
package de.talnolor.app.menu.navigationactions

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.talnolor.utils.AppUtils
import talnolor.CustomTabs

abstract class BrowserCall(
    tag: String,
    @StringRes val urlRes: Int,
    val urlKey: String?,
    @StringRes titleText: Int,
    @DrawableRes iconDrawable: Int,
    trackingKey: String?,
    private val useCustomTabs: Boolean
) : DefaultNavigationAction(tag, titleText, iconDrawable, trackingKey), MoreScreenAction {

    /**
     * With resId 42 and no tag given, the tag becomes "webview_42".
     */
    constructor(
        @StringRes resId: Int,
        @StringRes titleText: Int,
        @DrawableRes iconDrawable: Int = 0,
        trackingKey: String? = null,
        useCustomTabs: Boolean = true,
        tag: String = "webview_$resId"
    ) : this(tag, resId, null, titleText, iconDrawable, trackingKey, useCustomTabs)

    /**
     * A null urlKey yields the default tag "webview_null".
     */
    constructor(
        urlKey: String?,
        @StringRes titleText: Int,
        @DrawableRes iconDrawable: Int = 0,
        trackingKey: String? = null,
        useCustomTabs: Boolean = true,
        tag: String = "webview_$urlKey"
    ) : this(tag, 0, urlKey, titleText, iconDrawable, trackingKey, useCustomTabs)

    /**
     * Both sources are handed to makeUrl, so whichever one is unset must still be acceptable
     * there.
     */
    override fun execute(activity: Activity) {
        val url = makeUrl(activity, urlKey, urlRes)

        if (useCustomTabs) CustomTabs().open(activity, url)
        else AppUtils.viewUrl(activity, url)
    }
}
