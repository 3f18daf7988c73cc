package talnolor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The permission overview's requests to its screen: [permissionRequest] holds the permissions of
 * the entry the user tapped until the screen has asked for them.
 */
class PermissionsViewModel : ViewModel() {
    val permissionRequest = MutableLiveData<Array<String>?>()
}
