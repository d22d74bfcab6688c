/*
 * Static bridge between a Cocos2dx activity and the Facebook SDK. initMeta has to run first: it
 * stores the activity, initialises the SDK, and creates the lifecycle helper and the share and
 * user helpers that the other methods use. The activity forwards its lifecycle events and activity
 * results here. Lua code drives login and sharing, and registers a one-shot share callback held as
 * a Lua function handle.
 */
package com.draretro.metafacebook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

import java.util.Hashtable;

import app.ads.FbSdkInit;
import app.ads.FbShareHelper;
import app.ads.FbUserHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

@SuppressLint({ "NewApi" })
public class MetaFacebook {

	// Passed to every onActivityResult call, and null until setDialogCallback sets it.
	private static FacebookDialog.Callback dialogCallback = null;

	private static UiLifecycleHelper fbUiLifecycleHelper;

	private static FbShareHelper fbShare;

	private static FbUserHelper fbUser;

	static Cocos2dxActivity mActivity = null;

	public static void initMeta(Bundle savedInstanceState,
			Cocos2dxActivity activity) {
		mActivity = activity;
		FbSdkInit.init(activity);
		fbUiLifecycleHelper = new UiLifecycleHelper(activity,
				new Session.StatusCallback() {
					@Override
					public void call(Session session, SessionState state,
							Exception exception) {
					}
				});
		fbUiLifecycleHelper.onCreate(savedInstanceState);
		fbShare = new FbShareHelper(activity);
		fbUser = new FbUserHelper(activity);
		AppEventsLogger.activateApp(activity);
	}

	public static void setDialogCallback(FacebookDialog.Callback callback) {
		dialogCallback = callback;
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		fbUiLifecycleHelper.onActivityResult(requestCode, resultCode, data,
				dialogCallback);

	}

	public static void onSaveInstanceState(Bundle outState) {

		fbUiLifecycleHelper.onSaveInstanceState(outState);

	}

	// Resume and pause pair the lifecycle forwarding with app activation and deactivation for
	// event logging.
	public static void onResume(Context context) {
		fbUiLifecycleHelper.onResume();
		AppEventsLogger.activateApp(context);

	}

	public static void onPause(Context context) {
		fbUiLifecycleHelper.onPause();
		AppEventsLogger.deactivateApp(context);
	}

	public static void onDestroy() {
		fbUiLifecycleHelper.onDestroy();

	}

	public static void track(FacebookDialog.PendingCall call) {
		fbUiLifecycleHelper.trackPendingDialogCall(call);
	}

	public static AppEventsLogger getAppEventsLogger() {
		return fbUiLifecycleHelper.getAppEventsLogger();
	}

	public static boolean isLogin() {
		return fbUser.isLoggedIn();
	}

	// Asks only for the public_profile permission, and does nothing when the user is already
	// logged in.
	public static void fbLogin() {

		if (!fbUser.isLoggedIn())
			fbUser.requestPermissions("public_profile");

	}

	// paramData must be JSON with text and name keys; otherwise getString throws, the trace is
	// printed and nothing is shared. A missing or null imgPath picks a link share built from url
	// and picurl, for example {"text":"hi","name":"n"}. Otherwise the image path is shared as a
	// photo and url and picurl are not used.
	public static void fbShare(String paramData, String url, String picurl) {
		try {
			JSONObject params = new JSONObject(paramData);
			String shareText = params.getString("text");
			String shareName = params.getString("name");
			Hashtable<String, String> content = new Hashtable<String, String>();
			
			if (params.isNull("imgPath")) {
				content.put("caption", "#SampleStudio");
				content.put("name", shareName);
				content.put("linkDescription", shareText);
				content.put("link", url);
				content.put("picture", picurl);
				fbShare.shareLink(content);
			}
			else {
				String imgPath = params.getString("imgPath");
				content.put("description", shareText);
				content.put("picture", imgPath);
				fbShare.sharePhoto(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Lua function handle; 0 means that no callback is registered.
	static int fbShareCallback = 0;

	// A previous handle is released before it is replaced, so at most one Lua function is held.
	public static synchronized void setFbShareCallback(int listener) {

		if (fbShareCallback != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(fbShareCallback);
			fbShareCallback = 0;
		}
		fbShareCallback = listener;
	}

	// The callback is taken and reset to 0 here, then fires once on the GL thread and is released.
	// If no callback is set, the message is dropped.
	public static synchronized void invokeFbShareCallback(final String message) {
		
		if (fbShareCallback != 0) {
			final int callback = fbShareCallback;
			// Because this reset runs inside the synchronized method, a second call made before
			// the queued event runs finds no callback.
			fbShareCallback = 0;
			mActivity.getGLSurfaceView().queueEvent(new Runnable() {

				@Override
				public void run() {

					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
							callback, message);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);

				}
			});
		}
	}
}
