/*
 * Submits role info for four actions as a logged-in account and checks what the backend stub
 * receives: role reports, one enter-game report per action, and an online report. A LOGOUT action
 * is then tried and must throw before any request is sent. GameSDKJsonTest reuses ROLE.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.backend.BackendStub;
import stub.host.Host;
import stub.host.HostApplication;

@RunWith(RobolectricTestRunner.class)
public class RoleReportTest {
    public static final String ROLE = "{\"UserName\":\"u\",\"RoleId\":\"r1\",\"RoleName\":\"hero\",\"GameLevel\":\"7\","
            + "\"ZoneId\":\"s3\",\"ZoneName\":\"zone3\",\"RoleCTime\":1700000000,\"power\":99,\"firstRechargeAmount\":\"6\","
            + "\"totalRechargeAmount\":\"30\",\"professionId\":\"1\",\"profession\":\"p\",\"gender\":\"m\",\"VipLevel\":\"2\","
            + "\"guildId\":\"\",\"guildName\":\"\",\"guildTitleId\":\"\",\"guildTitleName\":\"\",\"balance\":\"0\","
            + "\"cpSign\":\"sig\",\"cpTimestamp\":1700000001,\"friendsList\":\"{}\"}";

    /**
     * Collects one key from each report, in report order. A report without that key adds null.
     */
    private static List<String> values(List<Map<String, String>> reports, String key) {
        List<String> list = new ArrayList<>();
        for (Map<String, String> r : reports) list.add(r.get(key));
        return list;
    }

    @Test
    public void roleReportsReachTheServerAsMappedAndAnUnknownActionIsRefused() throws Exception {
        BackendStub backend = HostApplication.backend;
        Host host = AccountSteps.loggedIn("roleuser");
        // Each call string is the method name, the action and the JSON, separated by spaces.
        for (String action : new String[]{"CREATE_ROLE", "LOGIN", "LEVEL_UP", "ENTER_SERVER"}) {
            host.call("MasterSDKSubmitUserInfo " + action + " " + ROLE);
        }
        // Reports arrive asynchronously, so the test waits for all four enter-game reports and at
        // least one online report before reading the role reports.
        assertTrue(host.until(() -> backend.enterGameReports().size() == 4 && !backend.onlineReports().isEmpty(), 8000));
        List<Map<String, String>> roles = backend.roleReports();
        // Four actions yield only three role reports, in the order create, enter, levelup.
        assertEquals(List.of("create", "enter", "levelup"), values(roles, "report_type"));
        Map<String, String> r = roles.get(0);
        // role_power carries power's 99 and create_role_time carries RoleCTime, both as strings.
        assertEquals(List.of("r1", "hero", "7", "2", "99", "s3", "zone3", "1700000000", "1700000001"),
                List.of(r.get("role_id"), r.get("role_name"), r.get("role_level"), r.get("role_vip"), r.get("role_power"),
                        r.get("_server_id"), r.get("server_name"), r.get("create_role_time"), r.get("cp_timestamp")));
        assertEquals(List.of("s3", "s3", "s3", "s3"), values(backend.enterGameReports(), "_server"));
        assertEquals("roleuser", backend.onlineReports().get(0).get("username"));
        assertEquals("1", backend.onlineReports().get(0).get("behavior_type"));

        // An action that is no MasterGameAction is refused before anything is sent.
        int before = backend.paths().size();
        try {
            host.call("MasterSDKSubmitUserInfo LOGOUT " + ROLE);
            fail();
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
        host.idle(500);
        // After the idle, the path count must still equal the count taken before the call.
        assertEquals(before, backend.paths().size());
    }
}
