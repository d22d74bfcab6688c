/*
 * Proxy invocation handler for a method named adOpened: it logs that the video is showing and
 * calls onOpened on the holder's listener if set.
 */
package app.ads;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class OpenHandler implements InvocationHandler {
	
	final BannerAdHolder holder;

	OpenHandler(BannerAdHolder holder) {
		this.holder = holder;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("adOpened")) {
			AdLog.log("appnext", AdSdkContext.LOG_CATEGORY, "video showing");
			if (holder.listener != null) {
				holder.listener.onOpened();
			}
		}
		return null;
	}
}
