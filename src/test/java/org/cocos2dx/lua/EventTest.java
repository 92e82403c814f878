/*
 * Checks the events that reach the event server in two setups. The first goes through TapTapBridge
 * with the SDK set up by the bridge. The second calls TapTapSdk.init directly with region 1 and a
 * game version, then logs through TapTapEvent. Between them it checks caller properties,
 * predefined properties, which device identifier each setup adds, and the automatic flag and index
 * of the login event.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lt.TapTapBridge;
import com.taptap.sdk.compliance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapEvent;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.db.EventServer;

import org.json.JSONObject;
import org.junit.Test;

public class EventTest extends AppTest {

    @Test
    public void logEventSendsOneEventWithPredefinedProperties() throws Exception {
        TapTapBridge.init();
        TapTapBridge.logEvent("level_up", "{\"level\":3}");
        // Unparsable properties send no event, so only level_up reaches the server.
        TapTapBridge.logEvent("broken", "{level");
        assertEquals(1, EventServer.received.size());
        JSONObject event = EventServer.received.get(0);
        assertEquals("level_up", event.getString("name"));
        assertEquals(3, event.getInt("level"));
        assertEquals("Android", event.getString("os"));
        assertEquals("1.0.0", event.getString("app_version"));
        assertNotNull(event.getString("session_uuid"));
        assertTrue(event.has("oaid"));
        // Under the bridge's setup oaid is present and device_id2 absent; with region 1 the second
        // test finds the reverse.
        assertFalse(event.has("device_id2"));
    }

    @Test
    public void predefinedPropertiesFollowRegionVersionAndOrigin() throws Exception {
        TapTapSdkOptions options = new TapTapSdkOptions("id", "token", 1);
        // app_version follows this: 2.5 here, against 1.0.0 under the bridge's setup.
        options.setGameVersion("2.5");
        TapTapSdk.init(controller.get(), options, new TapTapComplianceOptions(true, true));
        TapTapEvent.logEvent("manual", new JSONObject());
        TapTapEvent.setUserId("open-1", null);
        JSONObject manual = EventServer.received.get(0);
        JSONObject automatic = EventServer.received.get(1);
        assertTrue(manual.has("device_id2"));
        assertFalse(manual.has("oaid"));
        assertEquals("2.5", manual.getString("app_version"));
        assertFalse(manual.has("is_automatically_log"));
        assertTrue(automatic.getBoolean("is_automatically_log"));
        // setUserId logs user_login right after the manual event, so if the manual event has index
        // n, the login event has n + 1.
        assertEquals(manual.getInt("event_index") + 1, automatic.getInt("event_index"));
    }
}
