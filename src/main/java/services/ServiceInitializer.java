package services;

import android.app.Application;

/**
 * Start-up hook for the app's services, called once from REApplication.onCreate. The services of
 * this app are started where they are used (the link service by the navigation screen), so there
 * is nothing more to set up here.
 */
public final class ServiceInitializer {
    private ServiceInitializer() {
    }

    public static void initialize() {
    }

    public static void register(Application application) {
    }
}
