/*
 * Tracks whether a headset-type Bluetooth audio device is connected and reports changes to Lua.
 * init registers a broadcast receiver on the given context. On a connection-state change for a
 * device judged a headset, the receiver re-reads the HEADSET and A2DP profile states and stores
 * the result in the singleton. It then posts a GL-thread call to one of two stored Lua function
 * ids. destroy and isBluetoothHeadsetConnected go through the static instance, so getInstance must
 * have run first; destroy unregisters the receiver and releases both Lua functions.
 */
package com.lt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ParcelUuid;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class BluetoothUtil {

    /**
     * Lua function ids from the Cocos2d-x bridge; 0 until registerLuaCallback stores them, and
     * both are released in destroy.
     */
    static int luaOkFid = 0;
    static int luaNoFid = 0;
    private static final String TAG = "BluetoothUtil";
    /**
     * Last computed connection result; read on the GL thread to choose which Lua function to call.
     */
    private boolean isHeadsetConnected = false;
    private BluetoothAdapter bluetoothAdapter;
    private Context context;
    private static BluetoothUtil instance;

    private BluetoothUtil() {}

    public static void destroy(){
        if (instance.context != null && instance.bluetoothReceiver != null) {
            instance.context.unregisterReceiver(instance.bluetoothReceiver);
        }
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaNoFid);
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaOkFid);
    }

    public static synchronized BluetoothUtil getInstance() {
        if (instance == null) {
            instance = new BluetoothUtil();
        }
        return instance;
    }

    /**
     * The class check runs first and returns early; otherwise any cached service UUID whose string
     * form contains the fragment makes the device count as a headset.
     */
    private boolean isBluetoothHeadset(BluetoothDevice device) {

        if (device.getBluetoothClass().getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES) return true;

        ParcelUuid[] uuids = device.getUuids();
        // getUuids() returns null when no UUIDs are cached
        if (uuids == null) {
            return false;
        }

        for (ParcelUuid uuid : uuids) {
            if(uuid.toString().contains("00001108-0000")){
                return true;
            }
        }
        return false;
    }

    public static boolean isBluetoothHeadsetConnected() {

        // Reset first so every path that returns false, such as a missing or disabled adapter,
        // also leaves the field false.
        instance.isHeadsetConnected = false;

        if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            int headsetState = BluetoothAdapter.getDefaultAdapter()
                            .getProfileConnectionState(BluetoothProfile.HEADSET);
            int a2dpState = BluetoothAdapter.getDefaultAdapter()
                    .getProfileConnectionState(BluetoothProfile.A2DP);
            // Either profile is enough: a device connected over A2DP alone still yields true.
            if (headsetState == BluetoothProfile.STATE_CONNECTED ||
                    a2dpState == BluetoothProfile.STATE_CONNECTED ) {
                instance.isHeadsetConnected = true;
                return true;
            }
        }
        return false;
    }

    private static void registerLuaCallback(final int okOnResult,final int noOnResult) {
        luaOkFid = okOnResult;
        luaNoFid = noOnResult;
    }

    private void sendBluetoothStateBroadcast() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The field is read when the runnable runs on the GL thread, not when it is
                // posted.
                int fid = isHeadsetConnected ? luaOkFid : luaNoFid;
                // Both outcomes pass the same string, so Lua tells connected from disconnected
                // only by which function id is called.
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(fid, "isHeadsetConnected");
            }
        });
    }

    public void init(Context context){
        this.context = context;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);

        context.registerReceiver(bluetoothReceiver, filter);
    }

    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Bond and adapter state changes are also registered in init but fall through here
            // with no effect.
            if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (isBluetoothHeadset(device)) {
                    Log.d(TAG, "bluetoothReceiver isBluetoothHeadset");
                    // Status is re-read from the adapter's profile states and stored before the
                    // Lua call is posted, so the callback sees this result.
                    isHeadsetConnected = isBluetoothHeadsetConnected();
                    sendBluetoothStateBroadcast();
                }
            }
        }
    };
}
