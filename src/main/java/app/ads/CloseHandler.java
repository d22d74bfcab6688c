/*
 * Proxy invocation handler for a method named onAdClosed: it logs a close and calls onClosed on
 * the holder's listener when one is set.
 */
package app.ads;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class CloseHandler implements InvocationHandler {
	
	final BannerAdHolder holder;

	CloseHandler(BannerAdHolder holder) {
		this.holder = holder;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("onAdClosed")) {
			AdLog.log("appnext", AdSdkContext.LOG_CATEGORY, "close");
			if (holder.listener != null) {
				holder.listener.onClosed();
			}
		}
		return null;
	}
}
