// Stand-in for the Cocos2d-x engine's Cocos2dxHelper: keeps the current activity and hands GL
// tasks to it.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    private static Cocos2dxActivity sActivity;

    public static void init(Cocos2dxActivity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void runOnGLThread(Runnable task) {
        sActivity.runOnGLThread(task);
    }
}
