/*
 * Feeds GameSDK's pay-info and user-info parsers with whole JSON, JSON starting with a byte order
 * mark, and broken JSON or null. It also renames one key of valid JSON with String.replace. Which
 * fields are then set shows the reading order: fields read before the renamed key keep their
 * values, while later ones stay null or 0.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.game.master.entity.pay.MasterCpPayInfo;
import com.game.master.entity.user.MasterPlatformSubUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GameSDK's parsers of Unity's JSON: the first missing key stops filling, and what was set stays. */
@RunWith(RobolectricTestRunner.class)
public class GameSDKJsonTest {
    /**
     * Every value is a string except Count. The nested tUser object becomes the cp user info.
     */
    private static final String PAY = "{\"tUser\":{\"RoleName\":\"hero\",\"RoleId\":\"r1\",\"UserName\":\"u\",\"GameLevel\":\"7\","
            + "\"VipLevel\":\"2\",\"ZoneId\":\"s3\",\"ZoneName\":\"zone3\",\"balance\":\"0\"},\"Amount\":\"6\",\"Ratio\":\"10\","
            + "\"ProductName\":\"gems\",\"ProductId\":\"p1\",\"AppName\":\"demo\",\"ZoneId\":\"s3\",\"ZoneName\":\"zone3\","
            + "\"TerminalId\":\"t\",\"ExtraData\":\"x\",\"ProductNameNoCount\":\"gems\",\"DeveloperUrl\":\"\",\"Count\":1}";

    private final GameSDK sdk = new GameSDK();

    @Test
    public void payInfoParsesWithAByteOrderMarkAndStopsAtTheFirstMissingKey() {
        MasterCpPayInfo full = sdk.jsonToCSMasterCpPayInfo("\ufeff" + PAY);
        assertEquals("hero", full.getCpUserInfo().getRoleName());
        assertEquals("6|gems|s3|zone3|x", full.getAmount() + "|" + full.getProductName() + "|" + full.getZoneId()
                + "|" + full.getZoneName() + "|" + full.getExtraData());

        // ProductName is set but ZoneId is not, so ProductId is read after ProductName and before
        // ZoneId.
        MasterCpPayInfo cut = sdk.jsonToCSMasterCpPayInfo(PAY.replace("\"ProductId\"", "\"Other\""));
        assertEquals("gems", cut.getProductName());
        assertNull(cut.getZoneId());

        // Renaming balance inside tUser leaves both the cp user info and the top-level Amount
        // null, which shows tUser is read before Amount.
        MasterCpPayInfo noRole = sdk.jsonToCSMasterCpPayInfo(PAY.replace("\"balance\"", "\"Balance\""));
        assertNull(noRole.getCpUserInfo());
        assertNull(noRole.getAmount());
    }

    @Test
    public void badJsonGivesEmptyInfosNotNull() {
        // Unparsable text and null both still return an info object, only with nothing filled in.
        assertNull(sdk.jsonToCSMasterCpPayInfo("not json").getAmount());
        assertNull(sdk.jsonToCSMasterCpPayInfo(null).getCpUserInfo());
        MasterPlatformSubUserInfo user = sdk.jsonToCSMasterUserInfo("{oops");
        assertNotNull(user);
        assertNull(user.getRoleId());
    }

    @Test
    public void userInfoReadsNumbersAndStopsAtTheFirstMissingKey() {
        // RoleCTime given as the quoted "1700000000" still reads as the long 1700000000, so both
        // forms are accepted.
        MasterPlatformSubUserInfo full = sdk.jsonToCSMasterUserInfo("\ufeff" + RoleReportTest.ROLE.replace("1700000000", "\"1700000000\""));
        assertEquals(1700000000L, full.getRoleCTime());
        assertEquals(99, full.getPower());
        assertEquals("sig", full.getCpSign());
        assertEquals(1700000001L, full.getCpTimestamp());

        // "strong" is not a number. RoleCTime, read earlier, is kept, power stays 0, and
        // firstRechargeAmount, read later, stays null.
        MasterPlatformSubUserInfo cut = sdk.jsonToCSMasterUserInfo(RoleReportTest.ROLE.replace("\"power\":99", "\"power\":\"strong\""));
        assertEquals(1700000000L, cut.getRoleCTime());
        assertEquals(0, cut.getPower());
        assertNull(cut.getFirstRechargeAmount());
    }
}
