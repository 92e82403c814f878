/*
 * Connects the game's native side to the TapTap SDK for login, compliance checks, event logging
 * and logout. The logged-in user's openId, name, avatar and a status code live in static fields.
 * setActivity and setContext must be called before init, which initialises the SDK once on the UI
 * thread and registers a compliance callback. Login and getUserID store the user and start
 * compliance; native code gets the user only later, when the compliance callback reports 500.
 * Every outcome reaches native code through onActionListener, which calls nativeActionCallback on
 * the GL thread.
 */
package com.lt;

import android.content.Context;
import android.util.Log;

import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.TapTapComplianceCallback;
import com.taptap.sdk.compliance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapEvent;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

public class TapTapBridge {
    private static Cocos2dxActivity mActivity = null;
    private static Context mContext = null;
    private static final String TAG = "TapSDK";
    /**
     * 1 after an interactive login, 2 after getUserID found a cached account, 0 at start and after
     * logout; sent back unchanged as the action code on compliance result 500.
     */
    private static int code = 0;
    private static String openId = "";
    private static String nickName = "";
    private static String avatar = "";
    /**
     * Read and written only inside init's UI-thread runnable; setActivity resets it, so a new
     * activity gets a fresh SDK init.
     */
    private static Boolean mAlreadyInit = false;

    public static void setActivity(Cocos2dxActivity activity) {
        mAlreadyInit = false;
        mActivity = activity;
    }

    public static void setContext(Context ct) {
        mContext = ct;
    }

    // 初始化
    public static void init() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Repeated init calls after a successful init return here without touching the
                // SDK.
                if(mAlreadyInit) {
                    return;
                }
                TapTapSdkOptions options = new TapTapSdkOptions("YOUR_CLIENT_ID", "YOUR_CLIENT_TOKEN", 0);
                options.setEnableLog(true);
                TapTapComplianceOptions complianceOptions = new TapTapComplianceOptions(true, true);
                TapTapSdk.init(mContext, options, complianceOptions);

                mAlreadyInit = true;
                TapTapCompliance.registerComplianceCallback(new TapTapComplianceCallback() {
                    @Override
                    public void onComplianceResult(int code, Map<String, ?> extra) {
                        Log.d(TAG,"TapTapCompliance onComplianceResult " + code);
                        // Apart from 500 and 1000, every code is reported as -2 "cancel"; only the
                        // codes logged as switch account and real-name stop also log the user out
                        // first. Code 1000 sends nothing.
                        switch (code) {
                            case 1001:
                                Log.d(TAG,"TapTapCompliance SWITCH_ACCOUNT");
                                logout();
                                onActionListener(-2,"cancel");
                                break;
                            case 9002:
                                Log.d(TAG,"TapTapCompliance REAL_NAME_STOP");
                                logout();
                                onActionListener(-2,"cancel");
                                break;
                            case 1000:
                                break;
                            case 1050:
                                Log.d(TAG,"TapTapCompliance DURATION_LIMIT");
                                onActionListener(-2,"cancel");
                                break;
                            case 1030:
                                Log.d(TAG,"TapTapCompliance PERIOD_RESTRICT");
                                onActionListener(-2,"cancel");
                                break;
                            case 1200:
                                Log.d(TAG,"TapTapCompliance INVALID_CLIENT_OR_NETWORK_ERROR");
                                onActionListener(-2,"cancel");
                                break;
                            case 500:
                                // 传回登录时记录的状态码和用户信息
                                onActionListener(TapTapBridge.code,"{\"openId\":" + JSONObject.quote(openId) + ",\"nickName\":" + JSONObject.quote(nickName) + ",\"avatar\":" + JSONObject.quote(avatar) +"}");
                                break;
                            default: {
                                Log.d(TAG,"TapTapCompliance onComplianceResult other " + code);
                                onActionListener(-2,"cancel");
                                break;
                            }
                        }
                    }
                });
            }
        });
    }

    // 登录
    public static void login() {
        // The login flow is started on the UI thread with the activity and only the public_profile
        // scope.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("TapTapBridge", "Call signIn in UIThread");
                String[] scopes = new String[] {"public_profile"};
                TapTapLogin.loginWithScopes(mActivity, scopes, new TapTapCallback<TapTapAccount>() {
                    @Override
                    public void onCancel() {
                        onActionListener(-2,"cancel");
                    }

                    @Override
                    public void onFail(TapTapException e) {
                        Log.d(TAG,"TapTap Login fail!" + e.getLocalizedMessage());
                        // Failure is -1 and cancel is -2, so native code can tell a user cancel
                        // from an SDK error.
                        onActionListener(-1,"failed");
                    }

                    @Override
                    public void onSuccess(TapTapAccount tapTapAccount) {
                        // Success sends nothing to native code directly; the stored user arrives
                        // when compliance startup reports 500, or -2 if it reports a blocking
                        // code.
                        code = 1;
                        openId = tapTapAccount.getOpenId();
                        nickName = tapTapAccount.getName();
                        avatar = tapTapAccount.getAvatar();
                        Log.d(TAG,"TapTapCompliance");
                        TapTapCompliance.startup(mActivity,openId);
                        Log.d(TAG,"TapTap Login Success!" + openId + " " + nickName);
                    }
                });
            }
        });
    }


    // 事件
    public static void logEvent(String eventName, String param) {
        Log.d(TAG,"TapTap logEvent!" + eventName);
        try {
            // A param that is not JSON object text throws here; the event is then skipped and only
            // logged, and the caller sees no error.
            JSONObject args = new JSONObject(param);
            TapTapEvent.logEvent(eventName, args);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG,"TapTap logEvent err!" + param);
        }
    }

    public static void getUserID() {
        // Runs on the calling thread, unlike init and login, and reads the account the SDK already
        // holds.
        TapTapAccount user = TapTapLogin.getCurrentTapAccount();
        if (user != null) {
            code =2;
            openId = user.getOpenId();
            nickName = user.getName();
            avatar = user.getAvatar();
            Log.d(TAG,"TapTapCompliance");
            TapTapCompliance.startup(mActivity,openId);
            // Unlike the interactive login path, this also sets the event user id to the openId.
            TapTapEvent.setUserId(openId,null);
            Log.d(TAG,"TapTap Login Success!" + openId + " " + nickName);
        }
        else {
            // -3 reports that the SDK holds no account; nothing is stored and compliance is not
            // started.
            onActionListener(-3,"not login");
        }
    }

    /**
     * Also called from the compliance callback for switch account and real-name stop, so the
     * cached user and code are cleared before -2 is sent.
     */
    public static void logout() {
        Log.d(TAG,"TapTap Logout Success!" + openId + " " + nickName);
        TapTapLogin.logout();
        TapTapCompliance.exit();
        code = 0;
        openId = "";
        nickName = "";
        avatar = "";
        TapTapEvent.clearUser();
    }

    public static native void nativeActionCallback(int actionCode,String args);

    public static void onActionListener(final int actionCode, final String args) {
        AppActivity activity = (AppActivity) Cocos2dxHelper.getActivity();
        // The callback always runs on the GL thread; getActivity must return an AppActivity or the
        // cast throws ClassCastException.
        activity.runOnGLThread(() -> TapTapBridge.nativeActionCallback(actionCode, args));
    }
}
