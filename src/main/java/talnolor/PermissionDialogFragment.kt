package talnolor

import androidx.fragment.app.Fragment

/** The permission dialog of [fragment]; its buttons open the app's permission settings. */
class PermissionDialogFragment(@JvmField val fragment: Fragment)
