/*
 * Proxy invocation handler for a method named adError: it casts the first argument to a String
 * error code, logs it as a cache failure and calls onError on the holder's listener if set.
 */
package app.ads;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class ErrorHandler implements InvocationHandler {
	
	final BannerAdHolder holder;

	ErrorHandler(BannerAdHolder holder) {
		this.holder = holder;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("adError")) {
			String errorCode = (String) args[0];
			AdLog.log("appnext", AdSdkContext.LOG_CATEGORY, "cache failed，errorCode=" + errorCode);
			if (holder.listener != null) {
				holder.listener.onError();
			}
		}
		return null;
	}
}
