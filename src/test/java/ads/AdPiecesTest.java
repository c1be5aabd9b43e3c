/*
 * Checks four separate helpers under Robolectric, one per test: the info logging of
 * ServiceCallbackBridge, DialogCallback.showDialogButton, MiscUtils.findEndOfCentralDirectory over
 * a real zip file, and the web-safe Base64 round trip of CompatUtils. The only shared state is the
 * temporary folder rule, which the zip test uses for its file.
 */
package ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.util.Log;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import app.common.ServiceCallbackBridge;
import app.files.CompatUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.zip.ZipOutputStream;

import media.core.DialogCallback;
import media.core.MiscUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The config sets the plain android Application, so the app's own application class is not created
 * for these tests.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class AdPiecesTest {

    @Test
    public void transcoderStepLoggerWritesInfoUnderItsTag() {
        new ServiceCallbackBridge("Writer").logInfo("handleFormat(x)");

        // ShadowLog keeps what was logged per tag; entry 0 is the first line under "Writer", which
        // must be at INFO level with the message unchanged.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Writer").get(0);
        assertEquals(Log.INFO, item.type);
        assertEquals("handleFormat(x)", item.msg);
    }

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void showDialogButtonShowsTheDialogAndReturnsItsButton() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat))
                .setTitle("Finalize?").setNegativeButton("Cancel", null);

        Button button = DialogCallback.showDialogButton(builder, "", DialogInterface.BUTTON_NEGATIVE);

        assertEquals("Cancel", button.getText().toString());
        // isShown being true proves the helper showed the dialog rather than only building it and
        // looking up its button.
        assertTrue(button.isShown());
    }

    @Test
    public void endOfCentralDirectoryIsFoundInAnEmptyZip() throws Exception {
        File zip = temp.newFile("empty.zip");
        // A ZipOutputStream closed with no entries writes nothing but the end record, so that
        // record starts at offset 0.
        new ZipOutputStream(new FileOutputStream(zip)).close();

        try (RandomAccessFile file = new RandomAccessFile(zip, "r")) {
            Pair<ByteBuffer, Long> eocd = MiscUtils.findEndOfCentralDirectory(file, 65535);
            assertNotNull(eocd);
            // second is the offset of the record in the file; first holds the record's bytes, read
            // from index 0.
            assertEquals(0L, (long) eocd.second);
            assertEquals(0x06054b50, eocd.first.getInt(0));
        }
    }

    @Test
    public void webSafeBase64RoundTripsBytesWithoutPadding() {
        // These two bytes give the 6-bit groups 62, 63 and 60, which the web-safe alphabet writes
        // as '-', '_' and '8' where the standard one uses '+' and '/'; two input bytes would
        // normally get one '=' pad, which the true flag leaves off.
        byte[] bytes = {(byte) 0xfb, (byte) 0xff};

        String encoded = CompatUtils.encodeBase64(bytes, true);

        assertEquals("-_8", encoded);
        assertArrayEquals(bytes, CompatUtils.decodeBase64(encoded, true));
    }
}
