/*
 * Drives Appnext's interstitial entirely through reflection, so this class needs the SDK only at
 * run time. The constructor builds the SDK object by class name. It then installs a dynamic proxy
 * for each of six callback interfaces through the matching set…Callback method. load, isLoaded and
 * show invoke no-argument SDK methods by name, so a missing class or method reaches the caller as
 * an exception.
 */
package app.ads;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Appnext's interstitial, reached by reflection: its six callbacks are proxies to the handlers,
 * which tell the listener.
 */
class BannerAdHolder {

    interface Listener {
        void onLoaded(BannerAdHolder holder);

        void onError();

        void onOpened();

        void onClosed();

        void onVideoEnd();
    }

    Listener listener;
    private final Object ad;

    BannerAdHolder(Context context, String placementId, Listener listener) throws Exception {
        this.listener = listener;
        // Throws ClassNotFoundException when the SDK is not on the classpath, which
        // AppnextInterstitial's load catches.
        ad = Class.forName("com.appnext.ads.interstitial.Interstitial")
                .getConstructor(Context.class, String.class).newInstance(context, placementId);
        register("OnAdLoaded", new LoadedHandler(this));
        register("OnAdError", new ErrorHandler(this));
        register("OnAdClicked", new ClickHandler(this));
        register("OnAdClosed", new CloseHandler(this));
        register("OnAdOpened", new OpenHandler(this));
        register("OnVideoEnded", new VideoEndHandler(this));
    }

    private void register(String callback, InvocationHandler handler) throws Exception {
        // Worked example: "OnAdLoaded" resolves the interface
        // com.appnext.core.callbacks.OnAdLoaded and the setter setOnAdLoadedCallback. The proxy
        // implements just that interface and routes each of its calls to handler.
        Class<?> type = Class.forName("com.appnext.core.callbacks." + callback);
        ad.getClass().getMethod("set" + callback + "Callback", type)
                .invoke(ad, Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, handler));
    }

    private Object call(String method) throws Exception {
        return ad.getClass().getMethod(method).invoke(ad);
    }

    void load() throws Exception {
        call("loadAd");
    }

    boolean isLoaded() throws Exception {
        // The SDK method's result is unboxed, so it must be a non-null Boolean.
        return (Boolean) call("isAdLoaded");
    }

    void show() throws Exception {
        call("showAd");
    }
}
