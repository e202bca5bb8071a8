package com.galletor.reprime.application;

import android.app.Application;

/**
 * Base of the app's Application class; REApplication builds the process-wide state on top of it.
 */
public class BaseApplication extends Application {
}
