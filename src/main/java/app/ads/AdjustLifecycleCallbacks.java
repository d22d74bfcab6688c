/*
 * Forwards activity resumes and pauses to the Adjust SDK's static onResume and onPause without a
 * compile-time dependency, looking up the class and method by reflection on every call. The other
 * callbacks do nothing.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells Adjust (by reflection) when an activity resumes and pauses.
 */
class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Any failure, including the class being absent from the app, is logged as a warning and
     * swallowed, so activities keep running without Adjust.
     */
    private static void call(String name) {
        try {
            Class.forName("com.adjust.sdk.Adjust").getMethod(name).invoke(null);
        } catch (Exception e) {
            AdLog.warn("adjust " + name + " e = " + e);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        call("onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        call("onPause");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
