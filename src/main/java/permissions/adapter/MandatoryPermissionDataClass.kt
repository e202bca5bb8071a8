/*
 * Holds one mandatory-permission row's image resource id, heading and description text.
 */
package permissions.adapter

data class MandatoryPermissionDataClass(
    val imageId: Int,
    val headingMain: String,
    val description: String
)
