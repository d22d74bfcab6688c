/*
 * Starts and drives optional third-party SDKs entirely through reflection, so nothing here needs
 * those libraries at compile time. initSdks runs the four inits, each gated by a SettingsReader
 * switch or key. onAppStart, onResume, onPause and onKillProcess forward lifecycle events, gated
 * by AdFlags. Each SDK call sits in its own try block, so a missing class or method is logged and
 * the remaining SDKs still run.
 */
package app.ads;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ThirdPartySdks {
	/**
	 * The order is fixed, and each init catches its own exceptions, so a failure in one never
	 * stops the later ones.
	 */
	public static void initSdks(Application app){
		initApplovin(app);
		initKochava(app);
		initUmengPush(app);
		initAdjust(app);
	}
	
	public static void onAppStart(Context context){
		// The game analytics agent is used when either flag is on, but its init call happens only
		// when umengGameInit is set.
		if (AdFlags.umengAnalytics || AdFlags.umengGameInit) {
			try {
				Class<?> gameAgentClass = Class.forName("com.umeng.analytics.game.UMGameAgent");

				if (AdFlags.umengGameInit) {
					Method initMethod = gameAgentClass.getMethod("init", Context.class);
					initMethod.invoke(null, context);
				}
				// 设置会话间隔
				Method setSessionContinueMillisMethod = gameAgentClass.getMethod("setSessionContinueMillis", long.class);
				// Passes 60000 ms, one minute, as the session continuation interval.
				setSessionContinueMillisMethod.invoke(null, 1000 * 60);
			} catch (Exception e) {
				AdLog.log(e);
			}
		}

		if (AdFlags.umengPushEnabled) {
			try {
				// Gets the push agent for this context, then calls its no-argument onAppStart.
				Class<?> pushAgentClass = Class.forName("com.umeng.message.PushAgent");
				Method getInstanceMethod = pushAgentClass.getMethod("getInstance", Context.class);
				Object pushAgent = getInstanceMethod.invoke(null, context);
				Method enableMethod = pushAgentClass.getMethod("onAppStart");
				enableMethod.invoke(pushAgent);
			} catch (Exception e) {
				AdLog.warn("Umeng Push SDK not found!");
			}
		}
	}

	public static void onResume(Context context){
		if (AdFlags.umengAnalytics || AdFlags.umengGameInit) {
			try {
				Class<?> gameAgentClass = Class.forName("com.umeng.analytics.game.UMGameAgent");
				Method onResumeMethod = gameAgentClass.getMethod("onResume", Context.class);
				onResumeMethod.invoke(null, context);
			} catch (Exception e) {
				AdLog.log(e);
			}
		}

		// The app events logger is activated here and deactivated in onPause, keeping the two
		// calls paired across the activity's lifecycle.
		if (AdFlags.facebookEnabled) {
			try {
				Class<?> appEventsLoggerClass = Class.forName("com.facebook.AppEventsLogger");
				Method activateAppMethod = appEventsLoggerClass.getMethod("activateApp", Context.class);
				activateAppMethod.invoke(null, context);
			} catch (Exception e) {
				AdLog.log(e);
			}
		}
	}

	public static void onPause(Context context){
		if (AdFlags.umengAnalytics || AdFlags.umengGameInit) {
			try {
				Class<?> gameAgentClass = Class.forName("com.umeng.analytics.game.UMGameAgent");
				Method onPauseMethod = gameAgentClass.getMethod("onPause", Context.class);
				onPauseMethod.invoke(null, context);
			} catch (Exception e) {
				AdLog.log(e);
			}
		}

		if (AdFlags.facebookEnabled) {
			try {
				Class<?> appEventsLoggerClass = Class.forName("com.facebook.AppEventsLogger");
				Method deactivateAppMethod = appEventsLoggerClass.getMethod("deactivateApp", Context.class);
				deactivateAppMethod.invoke(null, context);
			} catch (Exception e) {
				AdLog.log(e);
			}
		}

	}

	public static void onKillProcess(Context context){
		if (AdFlags.umengAnalytics || AdFlags.umengGameInit) {
			try {
				Class<?> gameAgentClass = Class.forName("com.umeng.analytics.game.UMGameAgent");
				Method onKillProcessMethod = gameAgentClass.getMethod("onKillProcess", Context.class);
				onKillProcessMethod.invoke(null, context);
			} catch (Exception e) {
				AdLog.log(e);
			}
		}
	}
	
	
	/**
	 * 第三方sdk初始化
	 */
	private static void initApplovin(Application app) {
		try {
			// A missing or empty key only logs; otherwise the SDK is initialized with the
			// Application as its Context.
			String applovinSdkKey = SettingsReader.getString("applovin.sdk.key");
			if (TextUtils.isEmpty(applovinSdkKey)) {
				AdLog.log("applovin", "sdk_key", "sdk_key is not configed!");
			} else {
				Class<?> applovinSdkClass = Class.forName("com.applovin.sdk.AppLovinSdk");
				Method initializeSdkMethod = applovinSdkClass.getMethod("initializeSdk", Context.class);
				initializeSdkMethod.invoke(null, app);
			}
		} catch (Exception e) {
			// Any exception, including a missing class, ends up in this single warning.
			AdLog.warn("applovin sdk not found,if not use applovin ignore!");
		}
	}

	private static void initKochava(Application app) {
		// With the switch off, nothing happens; with it on but an empty app key, the init is
		// skipped silently.
		boolean kochava = SettingsReader.getBoolean("KOCHAVA_SWITCH");
		if (kochava) {
			try {
				String kochavaAppKey = SettingsReader.getString("KOCHAVA_APPKEY");
				if (!TextUtils.isEmpty(kochavaAppKey)) {
					Class<?> kochavaFeature = Class.forName("com.kochava.android.tracker.Feature");
					Constructor<?> cons = kochavaFeature.getConstructor(Context.class, String.class);
					// Constructing the Feature object is the whole initialization; the instance is
					// not kept.
					cons.newInstance(app, kochavaAppKey);
				}
			} catch (Exception e) {
				AdLog.warn("Kochava sdk not found, if not use Kochava ignore!");
			}
		}
	}

	private static void initUmengPush(Application app) {
		// 初始化Push
		boolean umengPush = SettingsReader.getBoolean("UMENG_PUSH_SWITCH");
		if (umengPush) {
			try {
				Class<?> pushAgentClass = Class.forName("com.umeng.message.PushAgent");
				Class<?> iUmengRegisterCallbackClass = Class.forName("com.umeng.message.IUmengRegisterCallback");
				Method getInstanceMethod = pushAgentClass.getMethod("getInstance", Context.class);
				// register needs a callback whose interface exists only at runtime, so a proxy
				// backed by PushTokenHandler implements it.
				Object pushAgent = getInstanceMethod.invoke(null, app);
				Method registerMethod = pushAgentClass.getMethod("register", iUmengRegisterCallbackClass);
				registerMethod.invoke(pushAgent, Proxy.newProxyInstance(iUmengRegisterCallbackClass.getClassLoader(),
						new Class[] { iUmengRegisterCallbackClass }, new PushTokenHandler()));
			} catch (Exception e) {
				AdLog.warn("Umeng Push not found,if not use Umeng Push ignore");
			}
		}
	}

	private static void initAdjust(Application app) {
		// 初始化Adjust
		boolean adjustThirdParty = SettingsReader.getBoolean("ADJUST_SWITCH");
		if (adjustThirdParty) {
			try {
				String token = SettingsReader.getString("ADJUST_APPTOKEN");
				Class<?> adjustConfigClass = Class.forName("com.adjust.sdk.AdjustConfig");
				Class<?> adjustClass = Class.forName("com.adjust.sdk.Adjust");
				Class<?> logLevelClass = Class.forName("com.adjust.sdk.LogLevel");

				// The environment string is read from the sandbox constant, and the log level
				// below is set to VERBOSE.
				Field environmentField = adjustConfigClass.getField("ENVIRONMENT_SANDBOX");
				String environment = (String) environmentField.get(null);

				Constructor<?> cons = adjustConfigClass.getConstructor(Context.class, String.class, String.class);
				Object adjustConfig = cons.newInstance(app, token, environment);

				Method setLogLevelMethod = adjustConfigClass.getMethod("setLogLevel", logLevelClass);
				// The LogLevel enum value is obtained through its static valueOf("VERBOSE").
				setLogLevelMethod.invoke(adjustConfig, logLevelClass.getMethod("valueOf", String.class).invoke(null, "VERBOSE"));

				Method onCreateMethod = adjustClass.getMethod("onCreate", adjustConfigClass);
				onCreateMethod.invoke(null, adjustConfig);

				// registerActivityLifecycleCallbacks exists only from API 14 (Ice Cream Sandwich),
				// so older devices skip it.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					app.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
				}
			} catch (Exception e) {
				// Logs any failure from the whole chain, including a missing class or a bad token.
				AdLog.warn("adjust exception e = " + e);
			}
		}
	}
	

}
