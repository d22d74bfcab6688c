/*
 * Acts as the dynamic-proxy handler for the push SDK's register callback, logging the device token
 * on success and a line on failure.
 */
package app.ads;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class PushTokenHandler implements InvocationHandler{
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		// Dispatches by method name only, and every call returns null.
		if (method.getName().equals("onSuccess")) {
			AdLog.log("**********UmengPush onSuccess**********,deviceToken=" + args[0]);
		} else if (method.getName().equals("onFailure")) {
			AdLog.log("**********UmengPush onFailure**********");
		}
		return null;
	}
}
