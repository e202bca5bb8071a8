/*
 * Maps the finished enqueue result to workRequest.a() and ignores the input value. A
 * RuntimeException from that call is recorded through the scheduler's workManagerMetricUtils under
 * GLIDE_DISK_CACHE_EXPIRATION and replaced by ListenableWorker.Result.a().
 */
package com.google.android.libraries.navigation.internal.diskcache

import androidx.work.ListenableWorker
import com.google.android.libraries.navigation.internal.base.ResultCallback
import com.google.android.libraries.navigation.internal.events.MetricEvent
import l3.o_2
import l3.q

internal class ExpirationResultHandler internal constructor(
    private val workRequest: q,
    private val scheduler: CacheExpirationScheduler
) : ResultCallback<o_2.b_2.c_2, Any?> {

    override fun apply(input: o_2.b_2.c_2): Any? {
        try {
            return workRequest.a()
        } catch (e: RuntimeException) {
            scheduler.workManagerMetricUtils.recordException(MetricEvent.GLIDE_DISK_CACHE_EXPIRATION, e)
            return ListenableWorker.Result.a()
        }
    }
}
