package org.cocos2dx.lib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Cocos2d-x Lua bridge: Lua functions are registered under handles, and a call
 * hands its string to the function of that handle.
 */
public class Cocos2dxLuaJavaBridge {

    public interface LuaFunction {
        void call(String value);
    }

    private static final Map<Integer, LuaFunction> functions = new ConcurrentHashMap<Integer, LuaFunction>();
    private static final AtomicInteger nextHandle = new AtomicInteger(1);

    public static int registerLuaFunction(LuaFunction function) {
        int handle = nextHandle.getAndIncrement();
        functions.put(handle, function);
        return handle;
    }

    public static int callLuaFunctionWithString(int handle, String value) {
        LuaFunction function = functions.get(handle);
        if (function == null) {
            return -1;
        }
        function.call(value);
        return 0;
    }

    public static int releaseLuaFunction(int handle) {
        return functions.remove(handle) == null ? -1 : 0;
    }
}
