package org.cocos2dx.lua;

import android.os.Bundle;

import com.lt.BluetoothUtil;
import com.lt.TapTapBridge;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: hands itself to TapTapBridge and starts the Bluetooth headset watcher.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TapTapBridge.setActivity(this);
        TapTapBridge.setContext(this);
        BluetoothUtil.getInstance().init(this);
    }

    @Override
    protected void onDestroy() {
        BluetoothUtil.destroy();
        super.onDestroy();
    }
}
