package com.elvovo.hbkol.wxapi;

import static com.elteto.unitycallasjar.AccountSteps.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.DialogStack;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;
import stub.host.HostApplication;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Before
    public void freshSdkStatics() {
        DialogStack stack = DialogStack.getInstance();
        while (stack.getTopDialogName() != null) stack.pop(stack.getTopDialogName());
        CSGameSDK.isLogined = false;
    }

    /** The auth answer as WeChat hands it to the app's entry activity (OpenSDK's message extras and checksum). */
    static Intent weChatAuthReply(Host host, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "cs_bind_1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=wx0000000000000000";
        int sdkVersion = 0x28000000;
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", sdkVersion);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        extras.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        extras.putInt("_wxapi_command_type", 1);
        return new Intent(host.main(), WXEntryActivity.class).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void authReplyBindsWeChatThenShowsAccountManager() throws Exception {
        Host host = loggedIn("wxuser");
        host.main().startActivity(weChatAuthReply(host, "WXCODE1"));
        assertTrue(host.until(() -> host.find("tv_account_bind_phone") != null, 5000));
        assertTrue(HostApplication.backend.paths().contains("/RedBag/wechat/androidAuthBind"));
        assertEquals("wxuser", ((android.widget.TextView) host.find("tv_account_username")).getText().toString());
        assertTrue(host.until(() -> !(host.top() instanceof WXEntryActivity), 2000));
    }
}
