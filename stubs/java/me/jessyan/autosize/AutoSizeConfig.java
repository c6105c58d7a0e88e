// Stands in for AndroidAutoSize's AutoSizeConfig (me.jessyan.autosize): every screen keeps the system density, so stop, restart and cancelling a screen change nothing.
package me.jessyan.autosize;

import android.app.Activity;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final ExternalAdaptManager external = new ExternalAdaptManager();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public void stop(Activity activity) {
    }

    public void restart() {
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return external;
    }

    public static final class ExternalAdaptManager {
        public ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
            return this;
        }
    }
}
