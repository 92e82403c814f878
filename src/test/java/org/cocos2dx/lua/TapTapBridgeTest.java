/*
 * Checks what TapTapBridge sends to native code, recorded as a code and text: 1 with the user JSON
 * for a verified login, -2 cancel, -1 failed, 2 with the user JSON, and -3 not login. It also
 * checks how sign-in, verification, compliance codes and logout change the current account and the
 * events' user. Accounts come from the login answer, and verification answers come from the
 * identities keyed by access token.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lt.TapTapBridge;
import com.taptap.sdk.compliance.internal.TapComplianceInternal;
import com.taptap.sdk.compliance.internal.VerificationServer;
import com.taptap.sdk.db.EventServer;
import com.taptap.sdk.db.TapDB;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import java.util.List;

import org.cocos2dx.lib.ShadowTapTapBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class TapTapBridgeTest extends AppTest {
    /**
     * The user JSON native code receives: openId, nickName and avatar, but never the access token.
     */
    private static final String USER = "{\"openId\":\"open-1\",\"nickName\":\"Ann\",\"avatar\":\"ann.png\"}";

    private void login(String token, boolean verified) {
        login("Ann", token, verified);
    }

    /**
     * Verification answers by token, so each case picks verified or not through the token it
     * passes.
     */
    private void login(String name, String token, boolean verified) {
        VerificationServer.identities.put(token, verified);
        TapTapLogin.setAnswer(new TapTapAccount("open-1", name, "ann.png", token));
        TapTapBridge.init();
        TapTapBridge.login();
    }

    @Test
    public void initSetsTheSdkUpOncePerActivity() {
        TapTapBridge.init();
        TapDB first = TapDB.getInstance();
        TapTapBridge.init();
        assertSame(first, TapDB.getInstance());

        // Building a new activity makes the next init set up a new TapDB.
        Robolectric.buildActivity(AppActivity.class).setup();
        TapTapBridge.init();
        assertNotSame(first, TapDB.getInstance());
    }

    @Test
    public void loginReportsTheVerifiedUserACancelOrAFailure() {
        login("token-1", true);
        // A null answer cancels the login and an exception fails it.
        TapTapLogin.setAnswer(null);
        TapTapBridge.login();
        TapTapLogin.setAnswer(new TapTapException("no network"));
        TapTapBridge.login();
        assertEquals(List.of("1 " + USER, "-2 cancel", "-1 failed"), ShadowTapTapBridge.calls);
    }

    @Test
    public void nameWithQuotesReachesNativeCodeAsValidJson() throws Exception {
        login("A\"n\\n", "token-1", true);
        // substring(2) drops the code 1 and its space. Parsing back the same name shows the quote
        // and backslash were escaped.
        String args = ShadowTapTapBridge.calls.get(0).substring(2);
        assertEquals("A\"n\\n", new JSONObject(args).getString("nickName"));
    }

    @Test
    public void unverifiedUserIsLoggedOut() {
        login("token-1", false);
        assertEquals(List.of("-2 cancel"), ShadowTapTapBridge.calls);
        assertNull(TapTapLogin.getCurrentTapAccount());
    }

    @Test
    public void refusedVerificationKeepsTheLogin() {
        // A blank token makes verification fail rather than answer. The player gets a cancel but
        // stays signed in, unlike the unverified case above.
        login("", true);
        assertEquals(List.of("-2 cancel"), ShadowTapTapBridge.calls);
        assertNotNull(TapTapLogin.getCurrentTapAccount());
    }

    @Test
    public void getUserIdRestoresTheCurrentAccount() throws Exception {
        login("token-1", true);
        ShadowTapTapBridge.calls.clear();
        TapTapBridge.getUserID();
        assertEquals(List.of("2 " + USER), ShadowTapTapBridge.calls);
        // The first event sent carries user_id open-1.
        assertEquals("open-1", EventServer.received.get(0).getString("user_id"));
    }

    @Test
    public void logoutEndsSignInComplianceAndEventUser() {
        login("token-1", true);
        TapTapBridge.getUserID();
        ShadowTapTapBridge.calls.clear();
        TapTapBridge.logout();
        assertNull(TapTapLogin.getCurrentTapAccount());
        TapTapBridge.logEvent("after", "{}");
        // Index 1 is the event logged after logout; it has no user_id.
        assertFalse(EventServer.received.get(1).has("user_id"));
        TapTapBridge.getUserID();
        assertEquals(List.of("-3 not login"), ShadowTapTapBridge.calls);
    }

    @Test
    public void complianceCodesMapToNativeResults() {
        int[] keepLogin = {1030, 1050, 1200, 4242};
        login("token-1", true);
        ShadowTapTapBridge.calls.clear();
        for (int code : keepLogin) {
            // Tests run on the main thread, so runOnUiThread in report delivers each code at once.
            TapComplianceInternal.INSTANCE.report(controller.get(), code);
        }
        TapComplianceInternal.INSTANCE.report(controller.get(), 1000);
        assertNotNull(TapTapLogin.getCurrentTapAccount());
        TapComplianceInternal.INSTANCE.report(controller.get(), 1001);
        assertNull(TapTapLogin.getCurrentTapAccount());
        // Six codes are reported but only five cancels are expected, so one code sends nothing; of
        // these codes, only 1001 signs the player out.
        assertEquals(List.of("-2 cancel", "-2 cancel", "-2 cancel", "-2 cancel", "-2 cancel"),
                ShadowTapTapBridge.calls);
    }
}
