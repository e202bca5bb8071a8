package app.listeners;

import static org.junit.Assert.assertEquals;

import app.ui.AppUtils;
import backend.BackendServer;
import handlers.AppearanceSettingsHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import settings.VehicleSettingsHandler;
import validation.ValidationError;

/** P2: the consent screen's presenter call against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConsentPresenterTest {
  @BeforeClass
  public static void startServer() throws Exception {
    BackendServer.start();
  }

  @AfterClass
  public static void stopServer() {
    BackendServer.stop();
  }

  @Test
  public void consentUpdateReachesTheScreen() throws Exception {
    AppUtils.init(RuntimeEnvironment.getApplication());
    CompletableFuture<String> done = new CompletableFuture<>();
    AppearanceSettingsHandler screen = (AppearanceSettingsHandler) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {AppearanceSettingsHandler.class}, (proxy, method, args) -> {
          done.complete(method.getName() + " " + Arrays.toString(args));
          return null;
        });
    new ConsentPresenter(screen, new VehicleSettingsHandler()).updateConsent(new ValidationError());
    while (!done.isDone()) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
    }
    assertEquals("showConsentUpdated [Consent updated]", done.get(1, TimeUnit.SECONDS));
  }
}
