/*
 * Proxy invocation handler that logs a click only for a method named adClicked. Every call returns
 * null.
 */
package app.ads;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class ClickHandler implements InvocationHandler {
	
	final BannerAdHolder holder;

	ClickHandler(BannerAdHolder holder) {
		this.holder = holder;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("adClicked")) {
			AdLog.log("appnext", AdSdkContext.LOG_CLICK, "click");
		}
		return null;
	}
}
