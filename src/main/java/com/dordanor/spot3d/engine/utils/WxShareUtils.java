/*
 * Shares a webpage link to a WeChat chat through the Tencent open SDK. shareWebpage builds an API
 * client from the WeChat app id in AppPreferences and wraps the URL in a webpage object. It sets
 * the title and description from string resources, tags the request with a timestamped transaction
 * id, and sends it.
 */
package com.dordanor.spot3d.engine.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.ui.App;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {

    /**
     * Replaced on every share and never read elsewhere in this class.
     */
    private static IWXAPI wxApi;

    /**
     * 构造一个用于请求的唯一标识
     *
     * @param type
     *            分享的消息类型
     */
    private static String buildTransaction(String type) {
        // A null type yields only the millisecond timestamp. Two calls in the same millisecond
        // with the same type produce the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : (type + System.currentTimeMillis());
    }

    public static void shareWebpage(Context mContext, String webPageUrl) {
        // A new client is created on each share, using the app id current at that moment.
        wxApi = WXAPIFactory.createWXAPI(mContext, AppPreferences.getInstance().getWechatAppId());

        // 初始化一个 WXWebpageObject 对象，填写URL
        WXWebpageObject webpage = new WXWebpageObject();
        StringBuilder content = new StringBuilder(webPageUrl);

        webpage.webpageUrl = content.toString();

        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = App.getAppInstance().getString(R.string.share_title);
        msg.description = App.getAppInstance().getString(R.string.share_description);
        BitmapFactory.decodeResource(App.getAppInstance().getResources(), R.drawable.ic_launcher);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
        req.message = msg;

        // 调用api接口发送数据到微信
        req.scene = SendMessageToWX.Req.WXSceneSession;// 对话框
        wxApi.sendReq(req);
    }
}
