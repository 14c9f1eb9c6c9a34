/*
 * Holds a permission's display label, key and mutable granted flag.
 */
package app.listener

data class PermissionModel(
    val namePermission: String,
    val permission: String,
    var status: Boolean
) {
    val name: String get() = namePermission

    val granted: Boolean get() = status
}
