// Stand-in for Salesforce Marketing Cloud's NotificationCustomizationOptions, not served here:
// plain; keeps the small icon the notifications would use.
package com.salesforce.marketingcloud.notifications

class NotificationCustomizationOptions private constructor(private val smallIconResId: Int) {
    companion object {
        @JvmStatic
        fun create(smallIconResId: Int): NotificationCustomizationOptions =
            NotificationCustomizationOptions(smallIconResId)
    }
}
