package settingsui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import wifi.WifiAutoConnectStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsViewModelTest {

    @Test
    public void eachSettingIsReadBackUnderItsOwnKey() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsViewModel screen = new SettingsViewModel(app);
        screen.setSpeedDistance("MILES");
        screen.setTemperature("FARENHEIT");
        screen.setFuelConsumption("MPG_UK");
        screen.setBackground("DARK");
        screen.setGoldenLine("TRIP 1");
        screen.saveNotificationSettings(new ArrayList<>(Arrays.asList("MESSAGES")),
                new ArrayList<>(Arrays.asList("WEATHER_ALERTS")));

        SettingsViewModel other = new SettingsViewModel(app);
        assertEquals("MILES", other.getSpeedDistance2());
        assertEquals("FARENHEIT", other.getTemperature2());
        assertEquals("MPG_UK", other.getFuelConsumption2());
        assertEquals("DARK", other.getBackground2());
        assertEquals("TRIP 1", other.getGoldenLine2());
        assertEquals(Arrays.asList("MESSAGES"), other.getNotifications2());
        assertTrue(other.getMyVehicle2().isEmpty());
    }

    @Test
    public void wifiAutoConnectChoiceIsKept() {
        WifiAutoConnectStore store = new WifiAutoConnectStore(RuntimeEnvironment.getApplication());
        assertFalse(store.isWifiAutoConnect());
        store.setWifiAutoConnect(true);
        assertTrue(new WifiAutoConnectStore(RuntimeEnvironment.getApplication()).isWifiAutoConnect());
    }
}
