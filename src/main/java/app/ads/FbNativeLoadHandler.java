package app.ads;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Reflective listener for the Facebook native ad load callbacks
class FbNativeLoadHandler implements InvocationHandler {
    final NativeAdProvider provider;
    FbNativeLoadHandler(NativeAdProvider provider) {
        this.provider = provider;
    }

    /**
     * Only onAdsLoaded and onAdError are handled; every other callback falls through and returns
     * null. A successful load sets loaded, clears loading and sets cooldown to the number of ads
     * a load asks for.
     */
    @Override
    public Object invoke(Object self, Method method, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (method.getName().equals("onAdsLoaded")) {
            AdLog.log("facebook", "fbnative", "load success");
            this.provider.loaded = true;
            this.provider.loading = false;
            this.provider.cooldown = NativeAdProvider.COUNT;
        } else if (method.getName().equals("onAdError")) {
            // args[0] is the error object. getErrorCode is looked up through errorClass and called
            // by reflection, and the result is unboxed, so a null code would throw here.
            AdLog.log("facebook", "fbnative", "load failed errorCode=" + ((Integer) this.provider.errorClass.getMethod("getErrorCode").invoke(args[0])).intValue());
            this.provider.loading = false;
        }
        return null;
    }
}
