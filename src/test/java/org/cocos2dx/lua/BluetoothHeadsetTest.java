/*
 * Drives the Bluetooth connection receiver with broadcasts for built remote devices and checks
 * which Lua handle it calls. It calls the first registered handle when a headset profile is
 * connected, the second when none is, and nothing for devices it ignores. Each device gets a
 * chosen device class and optional service UUIDs, and profile states are set on the shadow
 * adapter.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelUuid;

import com.lt.BluetoothUtil;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class BluetoothHeadsetTest extends AppTest {
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Counts the devices built so far, so that each gets its own address.
     */
    private int devices = 0;

    private BluetoothDevice device(int deviceClass, String... uuids) {
        // ++devices gives each device a distinct address: the first ends in 01, the second in 02.
        BluetoothDevice device = adapter.getRemoteDevice(String.format("00:11:22:33:44:%02X", ++devices));
        // BluetoothClass's int constructor is not public, so it is called by reflection.
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, deviceClass)));
        if (uuids.length > 0) {
            ParcelUuid[] parcels = new ParcelUuid[uuids.length];
            for (int i = 0; i < uuids.length; i++) parcels[i] = ParcelUuid.fromString(uuids[i]);
            shadowOf(device).setUuids(parcels);
        }
        return device;
    }

    private List<String> broadcast(BluetoothDevice device) {
        Cocos2dxLuaJavaBridge.calls.clear();
        controller.get().sendBroadcast(new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // The receiver runs on the main looper, so the looper is idled before the calls are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Copied because the next broadcast clears the shared list.
        return List.copyOf(Cocos2dxLuaJavaBridge.calls);
    }

    @Test
    public void headsetConnectionReachesLua() {
        registerLuaCallback(7, 8);
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice headset = device(BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES);

        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        assertEquals(List.of("call 7 isHeadsetConnected"), broadcast(headset));

        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_DISCONNECTED);
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_CONNECTED);
        // With HEADSET off but A2DP on, the query still reports connected, so either profile
        // counts; no broadcast is sent, so Lua hears nothing.
        assertTrue(BluetoothUtil.isBluetoothHeadsetConnected());

        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_DISCONNECTED);
        assertEquals(List.of("call 8 isHeadsetConnected"), broadcast(headset));
        assertFalse(BluetoothUtil.isBluetoothHeadsetConnected());
    }

    @Test
    public void onlyHeadsetsAreWatched() {
        registerLuaCallback(7, 8);
        int phone = BluetoothClass.Device.PHONE_SMART;
        // With both UUIDs the phone-class device gets the second handle, because no profile is
        // connected. With only the first UUID, or none, the device is ignored.
        assertEquals(List.of("call 8 isHeadsetConnected"),
                broadcast(device(phone, "00001101-0000-1000-8000-00805f9b34fb", "00001108-0000-1000-8000-00805f9b34fb")));
        assertEquals(List.of(), broadcast(device(phone, "00001101-0000-1000-8000-00805f9b34fb")));
        assertEquals(List.of(), broadcast(device(phone)));
    }
}
