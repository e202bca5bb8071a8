/*
 * Holds one optional-permission row's image resource id, which may be null, plus its heading and
 * description text.
 */
package permissions.adapter

data class OptionalPermissionsDataClass(
    val imageId: Int?,
    val headingMain: String,
    val description: String
)
