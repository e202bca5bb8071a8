// Stand-in for Salesforce Marketing Cloud's PushMessageManager, not served here: plain; there is no
// push service, so enabling push only records that it was asked for.
package com.salesforce.marketingcloud.messages.push

class PushMessageManager {
    private var pushEnabled = false

    fun enablePush() {
        pushEnabled = true
    }
}
