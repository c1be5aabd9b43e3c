/*
 * Runs the real final render of a draft project under Robolectric, using ffmpeg on the test
 * machine to make input frames and audio and ffprobe to inspect what comes out. Each test stores a
 * project row through the Koin-provided DAO, writes the input files where the Koin-provided file
 * store puts them, opens the transcoding activity and waits, with a long timeout, for either the
 * completion dialog or the activity finishing. The success case checks the square output, its
 * black padding, the thumbnail and the removal of tmp, then follows the dialog to the viewer. The
 * failure case gives a single frame and expects the project to stay a draft with that frame in
 * place.
 */
package com.rentatec.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.android.billingclient.api.BillingStandIn;
import com.rentatec.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.project.DbProject;
import app.project.DbProjectWithVideoRecordings;
import app.project.ProjectDao;
import app.project.ProjectDaoCallsKt;
import app.project.ProjectFileStore;
import app.project.ProjectStatus;
import app.recording.RecordDuration;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public class RenderTest extends AppTestBase {
    /**
     * One id names the project row, its directories and the extra passed to the activity.
     */
    private static final String ID = "render-1";

    @Before
    public void startWorkManager() {
        // Robolectric does not create the manifest's InitializationProvider: start WorkManager as it
        // would, afresh for each test's application. The user has no subscription.
        Configuration configuration = new Configuration.Builder().build();
        BillingStandIn.reset();
        // Installs this instance as the one WorkManager.getInstance returns; without it
        // WorkManager would be uninitialised in the test application.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app(), configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    private static ProjectFileStore files() {
        return KoinJavaComponent.get(ProjectFileStore.class);
    }

    /** A signed-in user's DUO draft whose processed frames 1..frames (video only) and combined audio are in place. */
    private File draft(int frames) throws Exception {
        signIn("kims-token");
        ProjectDao dao = KoinJavaComponent.get(ProjectDao.class);
        DbProject project = new DbProject(ID, "duo", RecordDuration.THIRTY_SECONDS, ProjectStatus.DRAFT, 7);
        // runBlocking hands the coroutine continuation c to the suspend DAO call, so the row is
        // stored before the activity opens.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> ProjectDaoCallsKt.insertAll(dao, new DbProject[]{project}, c));
        File dir = files().getProjectDir(ID, app());
        dir.mkdirs();
        for (int i = 1; i <= frames; i++) {
            // Each frame_i.mp4 is a 2-second, 160x120, 10 fps test pattern with no audio; -y lets
            // a rerun overwrite it.
            run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-t", "2", "-pix_fmt", "yuv420p", new File(dir, "frame_" + i + ".mp4").getPath());
        }
        // The audio is a 2-second 440 Hz tone and goes to the original directory, not the project
        // directory the frames use.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-c:a", "aac", new File(files().getOriginalDir(ID, app()), "combined_audio.aac").getPath());
        return dir;
    }

    private static ProjectStatus status() throws Exception {
        ProjectDao dao = KoinJavaComponent.get(ProjectDao.class);
        // runBlocking returns Object, hence the cast.
        DbProjectWithVideoRecordings project = (DbProjectWithVideoRecordings) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> ProjectDaoCallsKt.getProjectById(dao, ID, c));
        return project.project.projectStatus;
    }

    /** waitFor, for up to two minutes: each ffmpeg step of the render takes seconds. */
    private static void await(BooleanSupplier condition) {
        // Retries waitFor after each timeout; the eighth AssertionError is rethrown, and any other
        // exception escapes at once.
        for (int tries = 1; ; tries++) {
            try {
                waitFor(condition);
                return;
            } catch (AssertionError e) {
                if (tries == 8) {
                    throw e;
                }
            }
        }
    }

    private static TranscodeFinalProjectActivity open() {
        Intent intent = new Intent(app(), TranscodeFinalProjectActivity.class).putExtra("projectId", ID);
        return Robolectric.buildActivity(TranscodeFinalProjectActivity.class, intent).setup().get();
    }

    @Test
    public void finalizeRendersTheVideoMarksCompleteAndOpensTheViewer() throws Exception {
        File dir = draft(2);
        open();
        // The render's end is seen as an AlertDialog being shown.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        assertEquals(ProjectStatus.COMPLETE, status());
        File video = new File(dir, "final.mp4");
        // With csv=p=0 each stream prints a bare line such as video,720,720, so both checks run on
        // plain text.
        String streams = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height", "-of", "csv=p=0", video.getPath());
        assertTrue(streams, streams.contains("video,720,720") && streams.contains("audio"));
        // The frames keep their aspect ratio: the square is padded with black, so its corner is black.
        String corner = run("ffprobe", "-v", "error", "-f", "lavfi", "-i", "movie=" + video.getPath() + ",crop=40:40:0:0,signalstats",
                "-show_entries", "frame_tags=lavfi.signalstats.YAVG", "-read_intervals", "%+#1", "-of", "csv=p=0");
        // A 160x120 frame fitted into 720x720 keeps 4:3 as 720x540, leaving 90-pixel bands above
        // and below, so the 40x40 corner crop sits wholly in black and its mean luma is far under
        // 20.
        assertTrue(corner, Double.parseDouble(corner.trim()) < 20);
        assertTrue(new File(dir, "completed_thumbnail.png").length() > 0);
        assertFalse(new File(dir, "tmp").exists());

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A free user: the interstitial stand-in fills no ad, so the viewer opens at once.
        Intent[] started = new Intent[1];
        // A lambda can only capture effectively final locals, so the started intent is stored in a
        // one-element array.
        await(() -> (started[0] = nextStarted()) != null);
        Intent viewer = started[0];
        assertEquals("com.rentatec.video.CompleteVideoViewer", viewer.getComponent().getClassName());
        assertEquals(ID, viewer.getStringExtra("projectId"));
    }

    @Test
    public void aFailingStepRestoresTheBackupAndLeavesADraft() throws Exception {
        File dir = draft(1);
        TranscodeFinalProjectActivity activity = open();
        // In the failure case the activity finishes instead of showing the dialog.
        await(activity::isFinishing);

        assertEquals(ProjectStatus.DRAFT, status());
        // The single frame is still there after the failed step.
        assertTrue(new File(dir, "frame_1.mp4").exists());
        assertFalse(new File(dir, "final.mp4").exists());
        assertFalse(new File(dir, "tmp").exists());
    }
}
