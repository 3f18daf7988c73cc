/*
 * Counts app starts for the contacts permission flow, storing the counter as a string under a
 * fixed key, and only while ContactPermissionUtils says starts should be counted.
 */
package talnolor

import de.talnolor.utils.ContactPermissionUtils

class ContactPermissionStartCounter(
    activity: BaseActivity
) : StartCounterBase(activity) {
    override suspend fun incrementStartCount() {
        activity.applicationContext?.let {
            if (ContactPermissionUtils.shouldCountAppStarts(it)) {
                val preferences = PreferenceStore.getMap("firststart")
                val value = preferences.get("contacts_permission_app_start_count")
                // A missing value counts as 0, so the first counted start stores "1".
                val newValue = value?.toInt() ?: 0
                preferences.put("contacts_permission_app_start_count", (newValue + 1).toString())
            }
        }
    }
}
