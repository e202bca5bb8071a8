/*
 * Builds a request for GmmWorkerWrapper with a one-day interval and worker_name_key set to
 * GlideDiskCacheExpirationServiceWorker, then passes it to workManager.d under
 * "glide.cache.periodic" with KEEP. The same name string is also passed to the builder's a. The
 * enqueue result is mapped through ExpirationResultHandler, which uses this scheduler's metrics
 * when it fails.
 */
package com.google.android.libraries.navigation.internal.diskcache

import androidx.work.Data
import androidx.work.ListenableWorker
import com.google.android.apps.gmm.base.service.workmanager.GmmWorkerWrapper
import com.google.android.libraries.navigation.internal.concurrent.FutureCompat
import com.google.android.libraries.navigation.internal.concurrent.ResultMapper
import com.google.android.libraries.navigation.internal.concurrent.WorkFuture
import com.google.android.libraries.navigation.internal.events.MetricEvent
import com.google.android.libraries.navigation.internal.futures.FutureTransforms
import com.google.android.libraries.navigation.internal.metrics.WorkManagerMetrics
import java.util.concurrent.TimeUnit
import l3.m_2
import l3.q
import l3.w_2

class CacheExpirationScheduler(
    private val workManager: w_2,
    internal val workManagerMetricUtils: WorkManagerMetrics
) {

    companion object

    /**
     * Enqueues the daily periodic work that expires the disk cache, keeping an already scheduled one.
     */
    fun scheduleExpiration(): WorkFuture<*> {
        return try {
            val workRequest = q.a_2(
                GmmWorkerWrapper::class.java,
                1L,
                TimeUnit.DAYS
            )
                .a("glide.cache.periodic")
                .f(
                    Data.Builder()
                        .putString("worker_name_key", "GlideDiskCacheExpirationServiceWorker")
                        .build()
                )
                .e(
                    l3.b_2.a_2()
                        .b(m_2.NOT_REQUIRED)
                        .c(false)
                        .a()
                )
                .b()
            // Exceptions thrown later, when the handler runs on the result, are caught inside
            // ExpirationResultHandler rather than by the catch below.
            FutureTransforms.transform(
                workManager.d("glide.cache.periodic", l3.d_2.KEEP, workRequest).getResult(),
                ExpirationResultHandler(workRequest, this),
                ResultMapper.INSTANCE
            )
        } catch (e: RuntimeException) {
            workManagerMetricUtils.recordException(MetricEvent.GLIDE_DISK_CACHE_EXPIRATION, e)
            // Callers get a WorkFuture instead of a RuntimeException, and this fallback value is
            // the same one ExpirationResultHandler returns on failure.
            FutureCompat.immediateFuture(ListenableWorker.Result.a())
        }
    }
}
