/*
 * Builds one a_2 and one g_2 from the same map parameters and merges their output into a single
 * list of labels. Each label is encoded through labels with WORLD_ENCODING_LAT_LNG_E7. The list is
 * computed on the first a(), b() or c() call and reused afterwards, so b() passes each encoded
 * label to labels.c and c() passes the same objects to labels.a.
 */
package com.google.android.libraries.navigation.internal.kr

import android.content.Context

import com.google.android.libraries.navigation.internal.afh.bs_2
import com.google.android.libraries.navigation.internal.afh.eq_2
import com.google.android.libraries.navigation.internal.aic.ai_2
import com.google.android.libraries.navigation.internal.cu.ap_2
import com.google.android.libraries.navigation.internal.cu.aq
import com.google.android.libraries.navigation.internal.pi.an_2
import com.google.android.libraries.navigation.internal.pi.bn_2
import com.google.android.libraries.navigation.internal.pi.s_2

class i_2(
    clientParameters: com.google.android.libraries.navigation.internal.hy.h_2,
    context: Context,
    darkModeIndicator: com.google.android.libraries.navigation.internal.aa.a_2,
    iconManager: com.google.android.libraries.navigation.internal.cs.a_2,
    labels: an_2,
    polylineMapData: aq,
    routeDescription: ap_2,
    styles: bn_2
) {
    private val labels: an_2 = labels
    @JvmField
    val a: aq = polylineMapData
    @JvmField
    val b: ap_2 = routeDescription
    @JvmField
    val c: a_2
    @JvmField
    val d: g_2
    /**
     * Uses the default synchronized lazy, so the list is built once and reflects b and a as of
     * first access.
     */
    private val lazyLabels = lazy { collectLabels() }

    init {
        // A missing q falls back to ai_2.b_2.a. The same fallback is applied again for g_2 below,
        // so c and d receive equal parameters.
        val q = clientParameters.x().q
        val mapParameters: ai_2.b_2
        if (q == null) {
            mapParameters = ai_2.b_2.a

        } else mapParameters = q

        this.c = a_2(context, darkModeIndicator, iconManager, styles, mapParameters)
        val q2 = clientParameters.x().q
        val stationParameters = q2 ?: ai_2.b_2.a
        this.d = g_2(styles, stationParameters)
    }

    internal fun encodeLabel(label: bs_2): s_2 {
        return labels.b(label, eq_2.WORLD_ENCODING_LAT_LNG_E7)
    }

    fun b() {
        a().forEach {
            labels.c(it)
        }
    }

    fun c() {
        a().forEach {
            labels.a(it)
        }
    }

    fun a(): List<s_2> {
        return lazyLabels.value
    }

    /**
     * Labels from d come first, followed by those from c, and each one is encoded individually.
     */
    private fun collectLabels(): List<s_2> {
        return buildList {
            addAll(
                d.a(b, a).map {
                    encodeLabel(it)
                }
            )
            addAll(
                c.a(b, a).map {
                    encodeLabel(it)
                }
            )
        }
    }
}
