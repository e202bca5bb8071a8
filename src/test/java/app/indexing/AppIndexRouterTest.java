/*
 * Attaches a recording AppIndexHandler to a router from AppIndexRouterFactory and dispatches
 * payloads keyed by their id property. It then compares the handler calls made, in order.
 */
package app.indexing;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class AppIndexRouterTest {

    /** Records which handler each payload reached. */
    private static class Calls implements AppIndexHandler {
        /**
         * Names are added in call order, so the assertion checks the sequence as well as the
         * count.
         */
        final List<String> names = new ArrayList<>();
        public void onSpecificMotorcycle(JsonObject json) { names.add("specificMotorcycle"); }
        public void onRides(JsonObject json) { names.add("rides"); }
        public void onMotorcycle(JsonObject json) { names.add("motorcycle"); }
        public void onService(JsonObject json) { names.add("service"); }
        public void onOwnersManual(JsonObject json) { names.add("ownersManual"); }
        public void onMyDevices(JsonObject json) { names.add("myDevices"); }
        public void onNavigation(JsonObject json) { names.add("navigation"); }
        public void onNavigationWeb(JsonObject json) { names.add("navigationWeb"); }
        public void onMiy(JsonObject json) { names.add("miy"); }
        public void onMore(JsonObject json) { names.add("more"); }
        public void onOurWorld(JsonObject json) { names.add("ourWorld"); }
        public void onDrsa(JsonObject json) { names.add("drsa"); }
    }

    private static JsonObject payload(String id) {
        JsonObject json = new JsonObject();
        // A null id leaves the id property out entirely.
        if (id != null) json.addProperty("id", id);
        return json;
    }

    @Test
    public void eachIdReachesItsScreen() {
        Calls calls = new Calls();
        AppIndexRouter router = AppIndexRouterFactory.INSTANCE.createRouter();
        router.attach(calls);
        // With the null payload there are twelve dispatches in all, against nine expected names,
        // so some reach no handler.
        for (String id : new String[] {"14.01", "1", "16.01", "7", "17.01", "17.99", "18.01", "5.04", "1.05", "99", null}) {
            router.dispatch(payload(id));
        }
        router.dispatch(null);
        // Paired in order, 14.01 and 1 reach rides, 16.01 and 7 reach navigation, 17.01 and 17.99
        // reach more, 18.01 reaches myDevices, 5.04 reaches ownersManual and 1.05 reaches
        // navigationWeb. 99, the payload without an id and the null payload reach none.
        assertEquals(List.of("rides", "rides", "navigation", "navigation", "more", "more", "myDevices",
                "ownersManual", "navigationWeb"), calls.names);
    }
}
