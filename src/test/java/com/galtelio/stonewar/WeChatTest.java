/*
 * Tests the WeChat login, scan and payment calls. It swaps MainActivity.sApi for a recording proxy
 * and reads the requests it captures, and it drives WXEntryActivity.onResp directly to check which
 * login codes reach Unity.
 */
package com.galtelio.stonewar;

import com.galtelio.stonewar.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.HandleScanResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    /** Sets MainActivity.sApi to an IWXAPI that records what is sent, as WeChat would receive it. */
    private static List<BaseReq> recordRequests() {
        List<BaseReq> sent = new ArrayList<>();
        MainActivity.sApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    // Methods that return boolean, such as sendReq and handleIntent, answer true,
                    // and all others return null.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        return sent;
    }

    @Test
    public void loginCodeReachesUnity() {
        List<BaseReq> sent = recordRequests();
        MainActivityTest.launch().weiLogin();
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);

        // onCreate passes its intent to the proxy, which makes no callback, so the responses below
        // are fed to onResp by hand.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.code = "not-sent";
        // errCode is not ERR_OK, so this code is not passed on.
        entry.onResp(cancelled);
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "c0de";
        // errCode keeps its default of 0, which is ERR_OK, so this code goes to the stored
        // WeChatCode.
        entry.onResp(granted);

        List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
        // A single entry shows that the cancelled response logged nothing. UnitySendMessage logs
        // each message as gameObject.method(message).
        assertEquals(1, unity.size());
        assertEquals("LoadDll.aj_getusercode(c0de)", unity.get(0).msg);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void scanCodeGoesToWeChat() {
        List<BaseReq> sent = recordRequests();
        MainActivityTest.launch().weiSaoMaLogin("scanned-42");
        assertEquals("scanned-42", ((HandleScanResult.Req) sent.get(0)).scanResult);
    }

    @Test
    public void payCarriesTheOrder() {
        List<BaseReq> sent = recordRequests();
        // Each argument must reach the PayReq unchanged. The time stamp is not checked because it
        // is the current time in seconds.
        MainActivityTest.launch().weiPay("1900000109", "wx201410272009395522657a690389285100", "nonce5K8264ILTKCH16CQ2502SI8ZNMTM67VS", "C380BEC2BFD727A4B6845133519F3AD6");
        PayReq req = (PayReq) sent.get(0);
        assertEquals(MainActivity.WEIXIN_APP_ID, req.appId);
        assertEquals("1900000109", req.partnerId);
        assertEquals("wx201410272009395522657a690389285100", req.prepayId);
        assertEquals("nonce5K8264ILTKCH16CQ2502SI8ZNMTM67VS", req.nonceStr);
        assertEquals("C380BEC2BFD727A4B6845133519F3AD6", req.sign);
        assertEquals("Sign=WXPay", req.packageValue);
        // The SDK's own field check must accept the built request.
        assertTrue(req.checkArgs());
    }
}
