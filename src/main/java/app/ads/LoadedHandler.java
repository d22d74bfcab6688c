/*
 * Proxy invocation handler for a method named adLoaded: it logs a cache success and passes the
 * holder to the listener's onLoaded when one is set.
 */
package app.ads;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class LoadedHandler implements InvocationHandler {
	
	final BannerAdHolder holder;

	LoadedHandler(BannerAdHolder holder) {
		this.holder = holder;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("adLoaded")) {
			AdLog.log("appnext", AdSdkContext.LOG_CATEGORY, "cache success");
			if (holder.listener != null) {
				holder.listener.onLoaded(holder);
			}
		}
		return null;
	}
}
