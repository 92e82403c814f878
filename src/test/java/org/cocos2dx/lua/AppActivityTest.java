/*
 * Checks AppActivity's start and end. Starting it hands it to TapTapBridge as activity and context
 * and registers the Bluetooth connection receiver. Destroying it unregisters the receiver and
 * releases both Lua handles.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.lt.TapTapBridge;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class AppActivityTest extends AppTest {

    @Test
    public void startHandsOnTheActivityAndDestroyStopsTheWatcher() {
        registerLuaCallback(3, 4);
        Intent connection = new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        // The connection-state action is the one the Bluetooth watcher receives.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(connection));
        assertSame(controller.get(), ReflectionHelpers.getStaticField(TapTapBridge.class, "mActivity"));
        assertSame(controller.get(), ReflectionHelpers.getStaticField(TapTapBridge.class, "mContext"));

        controller.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(connection));
        // Handles 3 and 4 are released in reverse order of registration, 4 first.
        assertEquals(List.of("release 4", "release 3"), Cocos2dxLuaJavaBridge.calls);
    }
}
