// Stand-in for Firebase Performance's OkHttp wrapper, not served here: plain; the call is enqueued
// as it is, with no network trace recorded.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Callback

object FirebasePerfOkHttpClient {
    @JvmStatic
    fun enqueue(call: Call, callback: Callback) {
        call.enqueue(callback)
    }
}
