// Stand-in for Salesforce Marketing Cloud's MarketingCloudConfig and its Builder, not served here:
// plain; the builder keeps the values it is given and build() hands them over in a config.
package com.salesforce.marketingcloud

import android.content.Context
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions

class MarketingCloudConfig private constructor(
    private val applicationId: String?,
    private val accessToken: String?,
    private val senderId: String?,
    private val mid: String?,
    private val analyticsEnabled: Boolean,
    private val delayRegistrationUntilContactKeyIsSet: Boolean,
    private val marketingCloudServerUrl: String?,
    private val notificationCustomizationOptions: NotificationCustomizationOptions?
) {
    class Builder {
        private var applicationId: String? = null
        private var accessToken: String? = null
        private var senderId: String? = null
        private var mid: String? = null
        private var analyticsEnabled = false
        private var delayRegistration = false
        private var serverUrl: String? = null
        private var notificationOptions: NotificationCustomizationOptions? = null

        fun setApplicationId(value: String) = apply { applicationId = value }
        fun setAccessToken(value: String) = apply { accessToken = value }
        fun setSenderId(value: String) = apply { senderId = value }
        fun setMid(value: String) = apply { mid = value }
        fun setAnalyticsEnabled(value: Boolean) = apply { analyticsEnabled = value }
        fun setDelayRegistrationUntilContactKeyIsSet(value: Boolean) = apply { delayRegistration = value }
        fun setMarketingCloudServerUrl(value: String) = apply { serverUrl = value }
        fun setNotificationCustomizationOptions(value: NotificationCustomizationOptions) =
            apply { notificationOptions = value }

        /**
         * This stub ignores the context and checks nothing, so a builder with no application ID or
         * access token still builds, whereas the Marketing Cloud SDK rejects a config missing
         * them.
         */
        fun build(context: Context): MarketingCloudConfig = MarketingCloudConfig(
            applicationId, accessToken, senderId, mid, analyticsEnabled, delayRegistration,
            serverUrl, notificationOptions
        )
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}
