package org.cocos2dx.lua;

import com.lt.BluetoothUtil;
import com.lt.TapTapBridge;
import com.taptap.sdk.compliance.internal.VerificationServer;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric as Android does and makes the Lua side's calls once; the
 * stand-ins print what reaches Lua and native code. Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        AppTest.registerLuaCallback(1, 2);
        TapTapBridge.init();
        VerificationServer.identities.put("token-1", true);
        TapTapLogin.setAnswer(new TapTapAccount("open-1", "Player One", "avatar-1.png", "token-1"));
        TapTapBridge.login();
        TapTapBridge.logEvent("level_up", "{\"level\":3}");
        System.out.println("isBluetoothHeadsetConnected: " + BluetoothUtil.isBluetoothHeadsetConnected());
        app.destroy();
    }
}
