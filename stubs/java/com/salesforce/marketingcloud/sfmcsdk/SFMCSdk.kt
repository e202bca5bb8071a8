// Stand-in for Salesforce Marketing Cloud's SFMCSdk, SFMCSdkReadyListener, SFMCSdkModuleConfig and
// InitializationStatus, not served here: plain; configure() reports success at once, requestSdk()
// hands out the configured SDK (listeners asking before configure() wait for it), and the push
// module talks to no server.
package com.salesforce.marketingcloud.sfmcsdk

import android.content.Context
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

class SFMCSdk private constructor(private val config: SFMCSdkModuleConfig) {
    private val pushModule = object : PushModuleInterface {
        override val pushMessageManager = PushMessageManager()
    }

    fun mp(listener: PushModuleReadyListener) {
        listener.ready(pushModule)
    }

    companion object {
        private var sdk: SFMCSdk? = null
        private val waiting = ArrayList<SFMCSdkReadyListener>()

        @JvmStatic
        fun configure(context: Context, config: SFMCSdkModuleConfig, completion: (InitializationStatus) -> Unit) {
            val configured = SFMCSdk(config)
            sdk = configured
            completion(InitializationStatus(InitializationStatus.Status.SUCCESS))
            waiting.forEach { it.ready(configured) }
            waiting.clear()
        }

        fun requestSdk(listener: SFMCSdkReadyListener) {
            val configured = sdk
            if (configured != null) listener.ready(configured) else waiting.add(listener)
        }
    }
}

fun interface SFMCSdkReadyListener {
    fun ready(sdk: SFMCSdk)
}

class SFMCSdkModuleConfig private constructor(private val pushModuleConfig: MarketingCloudConfig?) {
    class Builder {
        var pushModuleConfig: MarketingCloudConfig? = null

        fun build(): SFMCSdkModuleConfig = SFMCSdkModuleConfig(pushModuleConfig)
    }
}

class InitializationStatus(val status: Status) {
    enum class Status { SUCCESS, FAILURE }
}
