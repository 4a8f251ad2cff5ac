package com.galtelio.stonewar.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galtelio.stonewar.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.HandleScanResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat starts this activity with its answer to a request. The intent goes to
 * MainActivity.sApi.handleIntent, which calls back onReq or onResp.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Receives the auth code of a successful WeChat login.
     */
    public interface WeChatCode {
        void getResponse(String code);
    }

    private static WeChatCode sWeChatCode;

    /**
     * Keeps weChatCode for the answer and asks WeChat for a login.
     */
    public static void loginWeixin(Context context, IWXAPI api, WeChatCode weChatCode) {
        sWeChatCode = weChatCode;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    /**
     * Hands a code that the game scanned to WeChat.
     */
    public static void loginWeixinSaoMa(Context context, IWXAPI api, String scanResult) {
        HandleScanResult.Req req = new HandleScanResult.Req();
        req.scanResult = scanResult;
        api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.sApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MainActivity.sApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && sWeChatCode != null) {
            sWeChatCode.getResponse(((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
