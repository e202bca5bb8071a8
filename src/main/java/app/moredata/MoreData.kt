/*
 * Immutable value holder for ten display settings whose hand-written equals, hashCode and toString
 * each cover all ten fields.
 */
package app.moredata

class MoreData(
    title: String,
    imageUrl: String,
    featureUrl: String,
    displayType: String,
    deeplinkID: String,
    shapeType: String,
    showHeader: Boolean,
    showBackButton: Boolean,
    showPageTitle: Boolean,
    showBottomBar: Boolean
) {
    val title: String = title
    val imageUrl: String = imageUrl
    val featureUrl: String = featureUrl
    val displayType: String = displayType
    val deeplinkID: String = deeplinkID
    val shapeType: String = shapeType
    val showHeader: Boolean = showHeader
    val showBackButton: Boolean = showBackButton
    val showPageTitle: Boolean = showPageTitle
    val showBottomBar: Boolean = showBottomBar

    /**
     * Two instances are equal only when every one of the ten fields matches, which is the same set
     * hashCode mixes, so equal objects always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is MoreData) return false

        return title == other.title &&
                imageUrl == other.imageUrl &&
                featureUrl == other.featureUrl &&
                displayType == other.displayType &&
                deeplinkID == other.deeplinkID &&
                shapeType == other.shapeType &&
                showHeader == other.showHeader &&
                showBackButton == other.showBackButton &&
                showPageTitle == other.showPageTitle &&
                showBottomBar == other.showBottomBar
    }

    /**
     * Starts from the title hash, then for each later field in declaration order multiplies by 31
     * and adds that field's hash, with booleans adding 1 for true and 0 for false.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + featureUrl.hashCode()
        result = 31 * result + displayType.hashCode()
        result = 31 * result + deeplinkID.hashCode()
        result = 31 * result + shapeType.hashCode()
        result = 31 * result + (if (showHeader) 1 else 0)
        result = 31 * result + (if (showBackButton) 1 else 0)
        result = 31 * result + (if (showPageTitle) 1 else 0)
        // Int arithmetic wraps on overflow, yet two objects differing only in showBottomBar still
        // get hashes exactly 1 apart.
        result = 31 * result + (if (showBottomBar) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "MoreData(title=$title, imageUrl=$imageUrl, featureUrl=$featureUrl, displayType=$displayType, deeplinkID=$deeplinkID, shapeType=$shapeType, showHeader=$showHeader, showBackButton=$showBackButton, showPageTitle=$showPageTitle, showBottomBar=$showBottomBar)"
    }
}
