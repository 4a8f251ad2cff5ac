package com.galtelio.stonewar.wxapi;

import android.content.Context;

import com.galtelio.stonewar.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.utils.Log;

/**
 * WeChat starts this activity with the result of a payment. It hands its intent to
 * MainActivity.sApi as WXEntryActivity does, and logs the result.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    /**
     * Asks WeChat to pay the given prepaid order. The values are passed unchanged; the time stamp
     * is the current time in seconds.
     */
    public static void payWeixin(Context context, IWXAPI api, String partnerID, String prepayId, String noncestr, String sign) {
        PayReq req = new PayReq();
        req.appId = MainActivity.WEIXIN_APP_ID;
        req.partnerId = partnerID;
        req.prepayId = prepayId;
        req.nonceStr = noncestr;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        api.sendReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("wxpay", "errCode=" + resp.errCode);
        finish();
    }
}
