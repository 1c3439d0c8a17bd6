/*
 * Application subclass that only runs the default startup.
 */
package utils;

import android.app.Application;

public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
