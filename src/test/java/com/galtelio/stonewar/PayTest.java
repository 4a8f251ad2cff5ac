/*
 * Tests the Alipay path: apliPay runs off the main thread and reaches mHandler through the main
 * looper. PayResult and AuthResult are also run on sample result maps, both quoted and unquoted.
 */
package com.galtelio.stonewar;

import android.os.Looper;

import com.galtelio.stonewar.apapi.AuthResult;
import com.galtelio.stonewar.apapi.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void apliPayHandsTheSdkAnswerToTheHandler() throws Exception {
        MainActivity activity = MainActivityTest.launch();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        activity.apliPay("app_id=2021000000000000&biz_content=test&method=alipay.trade.app.pay");

        // The worker thread logs the SDK's result map, then posts it to mHandler on the main looper.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("msp");
        // Polls up to 500 times at 20 ms, about ten seconds in all, until the worker has logged
        // and its message is queued on the main looper.
        for (int i = 0; i < 500 && (logged.isEmpty() || main.isIdle()); i++) {
            Thread.sleep(20);
            logged = ShadowLog.getLogsForTag("msp");
        }
        // Expects the SDK's map, logged under the tag msp, to carry resultStatus 4000 in this run.
        assertTrue(logged.get(0).msg.contains("resultStatus=4000"));
        assertFalse(main.isIdle());
        // Runs the queued message so that the handler processes the result inside the test.
        main.idle();
    }

    @Test
    public void resultMapsAreRead() {
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{\"alipay_trade_app_pay_response\":{}}");
        assertEquals("9000", new PayResult(paid).getResultStatus());
        assertEquals(paid.get("result"), new PayResult(paid).getResult());

        Map<String, String> failed = new HashMap<>();
        failed.put("resultStatus", "6001");
        assertEquals("6001", new PayResult(failed).getResultStatus());
        assertNull(new PayResult(failed).getResult());
        // With no "result" entry the constructor returns early, so resultCode stays null.
        assertNull(new AuthResult(failed, true).getResultCode());

        Map<String, String> auth = new HashMap<>();
        auth.put("resultStatus", "9000");
        // Splitting on '&' gives three pairs. Only result_code="200" matches, and with
        // removeBrackets the two quotes are cut off, leaving 200.
        auth.put("result", "success=\"true\"&result_code=\"200\"&auth_code=\"abc\"");
        assertEquals("9000", new AuthResult(auth, true).getResultStatus());
        assertEquals("200", new AuthResult(auth, true).getResultCode());
        assertEquals("\"200\"", new AuthResult(auth, false).getResultCode());
        // Unquoted, the quote test fails and the value 200 is kept as it is.
        auth.put("result", "success=true&result_code=200&auth_code=abc");
        assertEquals("200", new AuthResult(auth, true).getResultCode());
    }
}
