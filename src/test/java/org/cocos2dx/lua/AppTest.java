/*
 * Base for the app tests. Before each test it empties the recorded calls, events and verification
 * answers kept in static fields, signs out and clears the login answer. It then starts a fresh
 * AppActivity through create, start and resume, so each test sees only its own effects.
 */
package org.cocos2dx.lua;

import com.lt.BluetoothUtil;
import com.taptap.sdk.compliance.internal.VerificationServer;
import com.taptap.sdk.db.EventServer;
import com.taptap.sdk.login.TapTapLogin;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.ShadowTapTapBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Starts AppActivity as Android does, with the stand-ins emptied. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<AppActivity> controller;

    @Before
    public void startApp() {
        Cocos2dxLuaJavaBridge.calls.clear();
        ShadowTapTapBridge.calls.clear();
        EventServer.received.clear();
        VerificationServer.identities.clear();
        TapTapLogin.logout();
        // A null answer makes every login cancel until a test sets another answer.
        TapTapLogin.setAnswer(null);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** Lua's registration of its two callbacks, reached by reflection as the Lua bridge does. */
    protected static void registerLuaCallback(int ok, int no) {
        // ClassParameter pairs each value with int.class so reflection finds the method taking
        // primitive ints.
        ReflectionHelpers.callStaticMethod(BluetoothUtil.class, "registerLuaCallback",
                ClassParameter.from(int.class, ok), ClassParameter.from(int.class, no));
    }
}
