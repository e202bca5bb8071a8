/*
 * Builds transit station labels along a route, but only when the map parameters ask for
 * client-rendered labels and the polyline data reports f(). a() flattens the route's step groups,
 * keeps those that pass i(), and pairs each with the polyline at the same step index.
 * createLegLabels then emits departure, intermediate and arrival labels for each leg, and
 * createStationLabel assembles each label message from the styles held by the instance and the
 * companion. One filter map is shared by all legs of a call, so stopFilter also sees stops
 * recorded while labelling earlier legs.
 */
package com.google.android.libraries.navigation.internal.kr

import com.google.android.libraries.geo.mapcore.api.model.af_2
import com.google.android.libraries.geo.mapcore.api.model.s_2
import com.google.android.libraries.geo.mapcore.api.model.z_2
import com.google.android.libraries.geo.mapcore.renderer.cs_2
import com.google.android.libraries.navigation.internal.aam.dz_2
import com.google.android.libraries.navigation.internal.aam.eb_2
import com.google.android.libraries.navigation.internal.afg.c_2
import com.google.android.libraries.navigation.internal.afh.ah_2
import com.google.android.libraries.navigation.internal.afh.bm_2
import com.google.android.libraries.navigation.internal.afh.bp_2
import com.google.android.libraries.navigation.internal.afh.bs_2
import com.google.android.libraries.navigation.internal.afh.cg_2
import com.google.android.libraries.navigation.internal.afr.ab_2
import com.google.android.libraries.navigation.internal.traffic.co_2
import com.google.android.libraries.navigation.internal.traffic.cq_2
import com.google.android.libraries.navigation.internal.aht.e_2
import com.google.android.libraries.navigation.internal.aic.ai_2
import com.google.android.libraries.navigation.internal.cu.ap_2
import com.google.android.libraries.navigation.internal.cu.aq
import com.google.android.libraries.navigation.internal.cu.bj_2
import com.google.android.libraries.navigation.internal.pi.be_2
import com.google.android.libraries.navigation.internal.pi.bn_2
import com.google.android.libraries.navigation.internal.pk.p_2
import com.google.android.libraries.navigation.internal.pk.q

class g_2(styles: bn_2, parameters: ai_2.b_2) {
    /**
     * True only for CLIENT_RENDERED. A missing or unrecognised mode maps to
     * UNKNOWN_LABEL_RENDERING_MODE, which makes a() skip station labels entirely.
     */
    private val labelsClientRendered = when (
        ai_2.b_2.b_3.a(parameters.d) ?: ai_2.b_2.b_3.UNKNOWN_LABEL_RENDERING_MODE
    ) {
        ai_2.b_2.b_3.CLIENT_RENDERED -> true
        else -> false
    }

    /**
     * Each instance looks these styles up once. sideAnchoredStyle seeds every label builder, while
     * the icon and text pairs are chosen per label by prominence and the transit flag.
     */
    private val sideAnchoredStyle: be_2 =
        styles.a(cg_2.LEGEND_STYLE_TRANSIT_MAP_STATION_LABEL_SIDE_ANCHORED_LAYOUT)
    private val prominentIconStyle: be_2 =
        styles.a(cg_2.LEGEND_STYLE_TRANSIT_MAP_STATION_LABEL_PROMINENT_ICON)
    private val iconStyle: be_2 =
        styles.a(cg_2.LEGEND_STYLE_TRANSIT_MAP_STATION_LABEL_ICON)
    private val prominentTextStyle: be_2 =
        styles.a(cg_2.LEGEND_STYLE_TRANSIT_MAP_STATION_LABEL_PROMINENT_TEXT)
    private val textStyle: be_2 =
        styles.a(cg_2.LEGEND_STYLE_TRANSIT_MAP_STATION_LABEL_TEXT)

    fun a(
        routeDescription: ap_2,
        polylineMapData: aq
    ): eb_2<bs_2> {
        // Any other case returns eb_2.h() without reading routeDescription.
        if (labelsClientRendered && polylineMapData.f()) {
            // Created per call and passed to every leg, so an entry recorded while labelling one
            // leg is visible when later legs are filtered.
            val map = LinkedHashMap<co_2, z_2>()
            val tx = routeDescription.c.b
            val collection = ArrayList<bj_2>()
            // Step groups from all elements are concatenated in order, and their positions in this
            // flat list are the step indices used for the polyline lookup.
            for (element in tx) {
                collection.addAll(element.g().asIterable())
            }
            // Only step groups that pass i() get station labels; their original index selects the polyline.
            val collection1 = ArrayList<IndexedValue<bj_2>>()
            for (indexedValue in collection.withIndex()) {
                if (indexedValue.value.i()) {
                    collection1.add(indexedValue)
                }
            }
            val destination = ArrayList<bs_2>()
            // index counts only the selected groups, while stepIndex counts all of them. For
            // example, if groups 1 and 3 pass i(), the first leg has index 0 and reads b(0, 1),
            // and the second has index 1 and reads b(0, 3).
            for ((index, element) in collection1.withIndex()) {
                val (stepIndex, stepGroup) = element
                // createLegLabels accepts a null line, in which case endpoint labels are
                // positioned from stop coordinates.
                val item = polylineMapData.b(0, stepIndex)
                val legLabels: List<bs_2> = createLegLabels(
                    legStops = stepGroup.e(),
                    line = item,
                    routeDescription = routeDescription,
                    filterMap = map,
                    hasDepartedStation = index == 0
                )
                destination.addAll(legLabels)
            }
            return dz_2.a(destination)
        }
        return eb_2.h()
    }

    private fun createStationLabel(
        stop: co_2,
        point: z_2?,
        style: c_2.a_2,
        displayAsProminent: Boolean,
        transit: Boolean
    ): bs_2 {
        // A supplied point takes precedence. Otherwise the stop's own d coordinate, or ab_2.a when
        // d is null, is converted through s_2 and z_2.
        val point2: com.google.android.libraries.navigation.internal.afh.d_2 = point?.let {
            p_2.a(it)
        } ?: p_2.a(
            z_2.a(
                s_2.a(stop.d ?: ab_2.a)
            )
        )
        // Every label starts from the side-anchored style's builder, with the given c_2 style set
        // under ah_2.N.
        val createBuilder: bs_2.a_2 = sideAnchoredStyle.e().b(
            ah_2.N, style
        ) as bs_2.a_2
        // Prominent labels get 17 here and Int.MAX_VALUE below, while others get 16 and
        // Int.MAX_VALUE - 1. A prominent label therefore always carries the higher value in both
        // fields.
        val number: Int = if (displayAsProminent) {
            17
        } else {
            16
        }
        // Before each field write, y() is checked and o() is called when it returns false. The
        // matching bit is then ORed into b: 64 for h, 128 for i, 16384 for n, 8 for e, 1 for c and
        // 2 for d.
        if (!(createBuilder.b as bs_2).y()) {
            createBuilder.o()
        }
        (createBuilder.b as bs_2).b = (createBuilder.b as bs_2).b or 64
        (createBuilder.b as bs_2).h = number
        val number2: Int = if (displayAsProminent) {
            Int.MAX_VALUE
        } else {
            2147483646
        }
        if (!(createBuilder.b as bs_2).y()) {
            createBuilder.o()
        }
        (createBuilder.b as bs_2).b = (createBuilder.b as bs_2).b or 128
        (createBuilder.b as bs_2).i = number2
        val value: Int = cs_2.POLYLINE_MEASLES.a()
        if (!(createBuilder.b as bs_2).y()) {
            createBuilder.o()
        }
        (createBuilder.b as bs_2).b = (createBuilder.b as bs_2).b or 16384
        (createBuilder.b as bs_2).n = value
        // The anchor element is placed at the resolved point and centered.
        val createBuilder2 = (com.google.android.libraries.navigation.internal.afh.a_2
            .a
            .o() as com.google.android.libraries.navigation.internal.afh.a_2.b_2)
        val createBuilder3 = com.google.android.libraries.navigation.internal.afh.b_2.a(createBuilder2)
        createBuilder3.a(point2)
        createBuilder3.a(com.google.android.libraries.navigation.internal.afh.a_2.a_3.CENTER)
        val build2: com.google.android.libraries.navigation.internal.afh.a_2 = createBuilder3.a()
        if (!(createBuilder.b as bs_2).y()) {
            createBuilder.o()
        }
        (createBuilder.b as bs_2).e = build2
        (createBuilder.b as bs_2).b = (createBuilder.b as bs_2).b or 8
        // The icon element is keyed by a fresh resource location id from createBuilder5 and styled
        // with either the prominent or the regular icon style.
        val createBuilder4 = (com.google.android.libraries.navigation.internal.afh.bn_2
            .a
            .o() as com.google.android.libraries.navigation.internal.afh.bn_2.a_2)
        val createBuilder5 = bp_2.a(createBuilder4)
        val resLocationId: com.google.android.libraries.navigation.internal.agv.b_2 = createBuilder5.b()
        val builder = (
            if (displayAsProminent) {
                prominentIconStyle
            } else {
                iconStyle
            }
            ).c().m() as bm_2
        createBuilder5.a(resLocationId, builder)
        val build3: com.google.android.libraries.navigation.internal.afh.bn_2 = createBuilder5.a()
        if (!(createBuilder.b as bs_2).y()) {
            createBuilder.o()
        }
        (createBuilder.b as bs_2).c = build3
        (createBuilder.b as bs_2).b = (createBuilder.b as bs_2).b or 1
        // The text comes from stop.c passed through abz.a_2.a with 20, 2, 20. The transit flag
        // selects the prominent text style.
        val label = q.a(
            com.google.android.libraries.navigation.internal.abz.a_2.a(
                stop.c, 20, 2, 20
            ),
            if (transit) prominentTextStyle else textStyle
        ).m() as com.google.android.libraries.navigation.internal.afh.bn_2
        if (!(createBuilder.b as bs_2).y()) {
            createBuilder.o()
        }
        (createBuilder.b as bs_2).d = label
        (createBuilder.b as bs_2).b = (createBuilder.b as bs_2).b or 2
        return createBuilder.m() as bs_2
    }

    /**
     * Labels one leg in the order departure, intermediate stops, arrival, skipping any stop for
     * which stopFilter.a returns true given filterMap and its point. Departure and arrival are
     * prominent and take the line's e(0) and c() points, and arrival always uses the prominent
     * text style.
     */
    private fun createLegLabels(
        legStops: cq_2,
        line: af_2?,
        routeDescription: ap_2,
        filterMap: MutableMap<co_2, z_2>,
        hasDepartedStation: Boolean
    ): List<bs_2> {
        return buildList {
            val nullableDeparturePoint: z_2? = line?.e(0)
            // A missing departure stop is replaced by co_2.a, both for filtering and for the
            // label.
            if (!stopFilter.a(if (legStops.c == null) {
                    co_2.a
                } else {
                    legStops.c!!
                }, filterMap, nullableDeparturePoint)) {
                add(
                    createStationLabel(
                        if (legStops.c == null) {
                            co_2.a
                        } else {
                            legStops.c!!
                        },
                        nullableDeparturePoint,
                        departureStyle,
                        true,
                        hasDepartedStation
                    )
                )
            }
            for (intermediateStop in legStops.g) {
                val centerPt = z_2.a(
                    s_2.a(intermediateStop.d ?: ab_2.a)
                )
                // The search distance is 150 times z_2.a of the stop's b coordinate. A null result
                // from routeDescription.a leaves createStationLabel to use the stop's own
                // location.
                val d = z_2.a(z_2.a(centerPt.b)) * 150.0
                val snappedPoint: z_2? = routeDescription.a(centerPt, d)?.a
                if (!stopFilter.a(intermediateStop, filterMap, snappedPoint)) {
                    // Intermediate stops are never prominent and never get the prominent text
                    // style.
                    add(createStationLabel(intermediateStop, snappedPoint, intermediateStyle, false, false))
                }
            }
            val arrivalPoint: z_2? = line?.c()
            // A missing arrival stop gets the same co_2.a fallback as the departure stop.
            if (!stopFilter.a(if (legStops.d == null) {
                    co_2.a
                } else {
                    legStops.d!!
                }, filterMap, arrivalPoint)) {
                add(
                    createStationLabel(
                        if (legStops.d == null) {
                            co_2.a
                        } else {
                            legStops.d!!
                        },
                        arrivalPoint,
                        arrivalStyle,
                        true,
                        true
                    )
                )
            }
        }
    }

    companion object {
        /**
         * A single instance belongs to the class, so every g_2 and every call share it.
         */
        private val stopFilter: f_2 = f_2()
        private val departureStyle: c_2.a_2
        private val intermediateStyle: c_2.a_2
        private val arrivalStyle: c_2.a_2

        init {
            // The three styles differ only in d (e_2.M, e_2.N and e_2.L), and each has bit 8 set
            // in b. They are built once, when the companion initialises.
            val createBuilder = (
                c_2.a_2.a.o()
                ) as c_2.a_2.a_3
            val departureType: Int = e_2.M.a()
            if (!createBuilder.b.y()) {
                createBuilder.o()
            }
            (createBuilder.b as c_2.a_2).b = (createBuilder.b as c_2.a_2).b or 8
            (createBuilder.b as c_2.a_2).d = departureType
            departureStyle = createBuilder.m() as c_2.a_2
            val createBuilder2 = (
                c_2.a_2.a.o()
                ) as c_2.a_2.a_3
            val intermediateType: Int = e_2.N.a()
            if (!createBuilder2.b.y()) {
                createBuilder2.o()
            }
            (createBuilder2.b as c_2.a_2).b = (createBuilder2.b as c_2.a_2).b or 8
            (createBuilder2.b as c_2.a_2).d = intermediateType
            intermediateStyle = createBuilder2.m() as c_2.a_2
            val createBuilder3 = (
                c_2.a_2.a.o()
                ) as c_2.a_2.a_3
            val arrivalType: Int = e_2.L.a()
            if (!createBuilder3.b.y()) {
                createBuilder3.o()
            }
            (createBuilder3.b as c_2.a_2).b = (createBuilder3.b as c_2.a_2).b or 8
            (createBuilder3.b as c_2.a_2).d = arrivalType
            arrivalStyle = createBuilder3.m() as c_2.a_2
        }
    }
}
