package ads;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import app.common.ServiceCallbackBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdPiecesTest {

    @Test
    public void transcoderStepLoggerWritesInfoUnderItsTag() {
        new ServiceCallbackBridge("Writer").logInfo("handleFormat(x)");

        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Writer").get(0);
        assertEquals(Log.INFO, item.type);
        assertEquals("handleFormat(x)", item.msg);
    }
}
