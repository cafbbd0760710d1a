// Stand-in for the WeChat app: once its user approves the app's auth request, WeChat hands the
// answer (the auth code) to the app's entry activity as the OpenSDK's message extras and checksum.
package stub.host;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvovo.hbkol.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WeChat {
    /** The auth answer with this code, as WeChat starts the app's entry activity with it. */
    public static Intent authReply(Context context, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // The answer is always a success with the state fixed at cs_bind_1, whereas WeChat echoes
        // the state the app's request carried and returns an error code when its user declines.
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
        return new Intent(context, WXEntryActivity.class).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
