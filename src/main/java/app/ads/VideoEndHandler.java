/*
 * Proxy invocation handler for a method named videoEnded: it logs the end of the video and calls
 * onVideoEnd on the holder's listener when present.
 */
package app.ads;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class VideoEndHandler implements InvocationHandler {

	final BannerAdHolder holder;

	VideoEndHandler(BannerAdHolder holder) {
		this.holder = holder;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("videoEnded")) {
			AdLog.log("appnext", AdSdkContext.LOG_CATEGORY, "video show end");
			if (holder.listener != null) {
				holder.listener.onVideoEnd();
			}
		}
		return null;
	}
}
