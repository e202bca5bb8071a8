/*
 * Measures how far the blue-dot position moved between consecutive fixes and reports it to stats
 * counters and histograms. Each logging method takes two point lists, each paired with its own
 * metric, and reports both. totalDistance sums the gaps between neighbouring points, while
 * bucketCounts sorts each gap into a JumpBucket. Any exception while computing or logging is
 * caught and logged, so a caller never sees it.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.geo.mapcore.api.model.q;
import com.google.android.libraries.geo.mapcore.api.model.s_2;
import com.google.android.libraries.navigation.internal.aje.cb_2;
import com.google.android.libraries.navigation.internal.el.n_2;
import com.google.android.libraries.navigation.internal.lu.l_2;
import com.google.android.libraries.navigation.internal.lu.m_2;
import com.google.android.libraries.navigation.internal.lw.q.c_2;
import com.google.android.libraries.navigation.internal.lw.q.g_2;

import java.util.List;

public final class JumpDistanceLogger {
    /**
     * Looks up the counter or histogram for a metric key; the result is cast to the metric type
     * the caller expects.
     */
    private final com.google.android.libraries.navigation.internal.lv.a_2 clearcutProvider;

    public JumpDistanceLogger(com.google.android.libraries.navigation.internal.lv.a_2 clearcutProvider) {
        this.clearcutProvider = clearcutProvider;
    }

    /**
     * Builds map points from the b and c fields of each fix and returns q.a's distance between
     * them.
     */
    private static double distanceBetween(n_2 from, n_2 to) {
        return q.a(new s_2(from.b, from.c), new s_2(to.b, to.c));
    }

    private static long totalDistance(List<n_2> list) {
        double d = 0.0d;
        // Pairs each point with the next, so an empty or one-point list gives 0.
        for (int i = 0; i < list.size() - 1; i++) {
            d += distanceBetween(list.get(i), list.get(i + 1));
        }
        // The sum is truncated toward zero, e.g. gaps of 2.6 and 3.7 give 6.3, logged as 6.
        return (long) d;
    }

    // Counts the jumps between consecutive points per bucket; above 1 the buckets are powers of two.
    private static cb_2<JumpBucket> bucketCounts(List<n_2> list) {
        // Every bucket is seeded with 0 first so the d() lookups below always find an entry and
        // empty buckets still appear.
        cb_2<JumpBucket> counts = new cb_2<>();
        for (JumpBucket bucket : JumpBucket.values()) {
            counts.a(bucket, 0);
        }
        for (int i = 0; i < list.size() - 1; i++) {
            double distance = distanceBetween(list.get(i), list.get(i + 1));
            // Bounds are inclusive at the low end: exactly 0.05 counts as ZERO and exactly 1.0 as
            // ZERO_TO_ONE.
            if (distance <= 0.05d) {
                JumpBucket jumpBucket = JumpBucket.ZERO;
                counts.a(jumpBucket, counts.d(jumpBucket) + 1);
            } else if (distance <= 1.0d) {
                JumpBucket jumpBucket2 = JumpBucket.ZERO_TO_ONE;
                counts.a(jumpBucket2, counts.d(jumpBucket2) + 1);
            } else if (distance >= 128.0d) {
                JumpBucket jumpBucket3 = JumpBucket.GREATER_THAN_HUNDRED_AND_TWENTY_EIGHT;
                counts.a(jumpBucket3, counts.d(jumpBucket3) + 1);
            } else {
                // The floor of log2 picks the bucket: 5.0 gives log2 of about 2.32, cast to 2, so
                // FOUR_TO_EIGHT; 1.5 gives about 0.58, cast to 0, so ONE_TO_TWO.
                switch ((int) (Math.log(distance) / Math.log(2.0d))) {
                    case 0:
                        JumpBucket jumpBucket4 = JumpBucket.ONE_TO_TWO;
                        counts.a(jumpBucket4, counts.d(jumpBucket4) + 1);
                        break;
                    case 1:
                        JumpBucket jumpBucket5 = JumpBucket.TWO_TO_FOUR;
                        counts.a(jumpBucket5, counts.d(jumpBucket5) + 1);
                        break;
                    case 2:
                        JumpBucket jumpBucket6 = JumpBucket.FOUR_TO_EIGHT;
                        counts.a(jumpBucket6, counts.d(jumpBucket6) + 1);
                        break;
                    case 3:
                        JumpBucket jumpBucket7 = JumpBucket.EIGHT_TO_SIXTEEN;
                        counts.a(jumpBucket7, counts.d(jumpBucket7) + 1);
                        break;
                    case 4:
                        JumpBucket jumpBucket8 = JumpBucket.SIXTEEN_TO_THIRTY_TWO;
                        counts.a(jumpBucket8, counts.d(jumpBucket8) + 1);
                        break;
                    case 5:
                        JumpBucket jumpBucket9 = JumpBucket.THIRTY_TWO_TO_SIXTY_FOUR;
                        counts.a(jumpBucket9, counts.d(jumpBucket9) + 1);
                        break;
                    case 6:
                        JumpBucket jumpBucket10 = JumpBucket.SIXTY_FOUR_TO_HUNDRED_AND_TWENTY_EIGHT;
                        counts.a(jumpBucket10, counts.d(jumpBucket10) + 1);
                        break;
                    default:
                        break;
                }
            }
        }
        return counts;
    }

    /**
     * Each list's total goes to its own counter; if either total or lookup throws, the counters
     * after that point are not updated.
     */
    final void logJumpTotals(List<n_2> list, c_2 firstCounter, List<n_2> list2, c_2 secondCounter) {
        try {
            long firstTotal = totalDistance(list);
            long secondTotal = totalDistance(list2);
            ((m_2) this.clearcutProvider.a(firstCounter)).a(firstTotal);
            ((m_2) this.clearcutProvider.a(secondCounter)).a(secondTotal);
        } catch (Exception e) {
            // Any failure is only logged, so the location pipeline keeps running.
            com.google.android.libraries.navigation.internal.jm.m_2.b("Exception in clearcut logging of jump distance totals for blue dot stability: ", e);
        }
    }

    /**
     * Turns per-bucket counts into individual histogram samples, one sample of the bucket's value
     * per jump.
     */
    final void logJumpDistribution(List<n_2> list, g_2 firstHistogram, List<n_2> list2, g_2 secondHistogram) {
        try {
            cb_2<JumpBucket> firstCounts = bucketCounts(list);
            cb_2<JumpBucket> secondCounts = bucketCounts(list2);
            for (JumpBucket jumpBucket : JumpBucket.values()) {
                // A bucket with count 3 records its value three times; buckets are visited in enum
                // order, first list then second per bucket.
                for (int i = 0; i < firstCounts.d(jumpBucket); i++) {
                    ((l_2) this.clearcutProvider.a(firstHistogram)).b(jumpBucket.value);
                }
                for (int i2 = 0; i2 < secondCounts.d(jumpBucket); i2++) {
                    ((l_2) this.clearcutProvider.a(secondHistogram)).b(jumpBucket.value);
                }
            }
        } catch (Exception e) {
            com.google.android.libraries.navigation.internal.jm.m_2.b("Exception in computing jump distance distribution: ", e);
        }
    }
}
