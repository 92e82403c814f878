// Stand-in for the game's native side (libcocos2dlua.so): a Robolectric shadow that receives
// TapTapBridge.nativeActionCallback, prints it and keeps it in calls.
package org.cocos2dx.lib;

import com.lt.TapTapBridge;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TapTapBridge.class)
public class ShadowTapTapBridge {
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void nativeActionCallback(int actionCode, String args) {
        System.out.println("native <- " + actionCode + " " + args);
        calls.add(actionCode + " " + args);
    }
}
