package talnolor

/** Tells whether the app holds the permissions a feature needs. */
interface PermissionChecker {
    val managedPermissions: Array<String>

    fun areAllPermissionsGranted(): Boolean

    /** Each managed permission with whether it is granted. */
    fun checkManagedPermissions(): PermissionResultMap
}

class PermissionResultMap(initialCapacity: Int) : HashMap<String, Boolean>(initialCapacity)
