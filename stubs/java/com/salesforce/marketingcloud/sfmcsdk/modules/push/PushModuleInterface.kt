// Stand-in for Salesforce Marketing Cloud's PushModuleInterface and PushModuleReadyListener, not
// served here: plain; the push module only carries its message manager.
package com.salesforce.marketingcloud.sfmcsdk.modules.push

import com.salesforce.marketingcloud.messages.push.PushMessageManager

interface PushModuleInterface {
    val pushMessageManager: PushMessageManager
}

fun interface PushModuleReadyListener {
    fun ready(module: PushModuleInterface)
}
