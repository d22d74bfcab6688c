/*
 * Unlike the SDK's helper, this one ignores the status callback and the state given to onCreate,
 * so the saved request code is never read back, and onActivityResult handles tracked dialogs only,
 * not logins.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Facebook SDK 3.x UI lifecycle helper: follows the activity's lifecycle (kept in
 * calls) and hands the result of a tracked dialog to the callback.
 */
public class UiLifecycleHelper {

    private static final String PENDING_KEY = "fb_pending_call";

    /** The lifecycle calls it has had, oldest first. */
    public final List<String> calls = new CopyOnWriteArrayList<String>();
    private final Activity activity;
    private FacebookDialog.PendingCall pendingCall;
    private AppEventsLogger logger;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        calls.add("onCreate");
    }

    public void onResume() {
        calls.add("onResume");
    }

    public void onPause() {
        calls.add("onPause");
    }

    public void onDestroy() {
        calls.add("onDestroy");
    }

    public void onSaveInstanceState(Bundle outState) {
        calls.add("onSaveInstanceState");
        if (pendingCall != null) {
            outState.putInt(PENDING_KEY, pendingCall.getRequestCode());
        }
    }

    public void trackPendingDialogCall(FacebookDialog.PendingCall call) {
        pendingCall = call;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data,
            FacebookDialog.Callback callback) {
        calls.add("onActivityResult");
        FacebookDialog.PendingCall call = pendingCall;
        if (call == null || call.getRequestCode() != requestCode) {
            return;
        }
        pendingCall = null;
        if (callback == null) {
            return;
        }
        Bundle extras = data == null || data.getExtras() == null ? new Bundle() : data.getExtras();
        if (resultCode == Activity.RESULT_OK) {
            callback.onComplete(call, extras);
        } else {
            callback.onError(call, new Exception("share cancelled"), extras);
        }
    }

    public AppEventsLogger getAppEventsLogger() {
        if (logger == null) {
            logger = AppEventsLogger.newLogger(activity);
        }
        return logger;
    }
}
