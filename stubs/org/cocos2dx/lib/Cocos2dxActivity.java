// Stand-in for the Cocos2d-x engine's Cocos2dxActivity: no GL view and no GL thread, so
// runOnGLThread runs the task at once on the calling thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }

    public void runOnGLThread(Runnable task) {
        task.run();
    }
}
