// Stand-in for the Cocos2d-x Lua engine's Java bridge: there is no Lua state, so each call that
// would reach a Lua function is printed and kept in calls.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    public static final List<String> calls = new ArrayList<>();

    private static int record(String call) {
        System.out.println("Lua <- " + call);
        calls.add(call);
        return 0;
    }

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        return record("call " + luaFunctionId + " " + value);
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        return record("release " + luaFunctionId);
    }
}
