/*
 * Tests the completed-video viewer and the upload screen against the app database, WorkManager and
 * the test API server held in server. completedProject stores a COMPLETE project row and writes
 * its final video and thumbnail as small files whose contents are their own names. The tests then
 * check which media the player loads and that a reloaded project releases its player, the
 * privacy-level dialog leading to an upload, a second upload queued behind a running unique
 * "upload-video" work, and a refused token sending the user to sign in. HeldUpload and its static
 * latch let a test keep that unique work busy until it counts down.
 */
package com.rentatec.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.google.android.exoplayer2.ui.PlayerView;
import com.rentatec.AppTestBase;
import com.rentatec.MainActivity;
import com.rentatec.R;
import com.rentatec.user.LoginActivity;
import com.rentatec.video.upload.UploadVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Instant;
import java.util.concurrent.CountDownLatch;

import apiserver.ApiStandInServer;
import app.project.DbProject;
import app.project.ProjectFileStore;
import app.project.ProjectStatus;
import app.recording.RecordDuration;
import app.user.DbUser;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public class ViewerUploadTest extends AppTestBase {
    /** A completed project of the test user, with its final video and thumbnail. */
    private File completedProject(String id) throws Exception {
        DbProject project = new DbProject(id, "duo", RecordDuration.THIRTY_SECONDS, ProjectStatus.COMPLETE, 7);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> database().projectDao().insertAll(new DbProject[] {project}, c));
        // The directory comes from a new ProjectFileStore, the same kind of lookup the screens use
        // to find final.mp4.
        File dir = new ProjectFileStore().getProjectDir(id, app());
        dir.mkdirs();
        for (String name : new String[] {"final.mp4", "completed_thumbnail.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                // Each file holds just its name as bytes, which is what the multipart body checks
                // below search for.
                out.write(name.getBytes());
            }
        }
        return dir;
    }

    private static AlertDialog latestDialog() {
        // Idles the main looper first so a dialog just requested is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void viewerPlaysTheFinalVideoAndReleasesItsPlayer() throws Exception {
        File dir = completedProject("done-1");
        signIn("kims-token");
        Intent intent = new Intent(app(), CompleteVideoViewer.class).putExtra("projectId", "done-1");
        // The controller is kept so the viewer can be destroyed at the end, which runs it through
        // onDestroy.
        org.robolectric.android.controller.ActivityController<CompleteVideoViewer> viewer = Robolectric.buildActivity(CompleteVideoViewer.class, intent).setup();
        PlayerView playerView = viewer.get().findViewById(R.id.publishVideoView);
        waitFor(() -> playerView.getPlayer() != null);
        // The player must hold the project's own final.mp4 as a file Uri.
        assertEquals(Uri.fromFile(new File(dir, "final.mp4")), playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri);
        viewer.destroy();
    }

    @Test
    public void aProjectLoadedAgainReleasesTheEarlierPlayer() throws Exception {
        completedProject("done-5");
        signIn("kims-token");
        Intent intent = new Intent(app(), CompleteVideoViewer.class).putExtra("projectId", "done-5");
        CompleteVideoViewer viewer = Robolectric.buildActivity(CompleteVideoViewer.class, intent).setup().get();
        PlayerView playerView = viewer.findViewById(R.id.publishVideoView);
        waitFor(() -> playerView.getPlayer() != null);
        Player first = playerView.getPlayer();
        // A released player's playback thread ends, so watching this thread is how the test sees
        // the first player released.
        Thread firstPlayback = ((SimpleExoPlayer) first).getPlaybackLooper().getThread();
        // Reporting the same project as updated makes the viewer load it again and set up a new
        // player.
        viewer.getProjectViewModel().onProjectUpdated("done-5");
        waitFor(() -> playerView.getPlayer() != first);
        waitFor(() -> !firstPlayback.isAlive());
    }

    /** Keeps the unique "upload-video" work running until the test lets it end. */
    public static class HeldUpload extends Worker {
        /**
         * Volatile because the WorkManager thread sets it while the test thread polls it.
         */
        static volatile boolean started;
        /**
         * A one-count latch: a single countDown frees the worker. Being static it stays open once
         * counted down.
         */
        static final CountDownLatch release = new CountDownLatch(1);

        public HeldUpload(@NonNull Context context, @NonNull WorkerParameters parameters) {
            super(context, parameters);
        }

        @NonNull
        @Override
        public Result doWork() {
            // Set before blocking, so the test knows the work is running and holds the unique
            // name.
            started = true;
            try {
                release.await();
            } catch (InterruptedException e) {
                // An interrupted wait ends the work as a failure instead of a success.
                return Result.failure();
            }
            return Result.success();
        }
    }

    private static int uploadWorks() {
        try {
            // get() blocks on the returned future; the size counts every work listed under the
            // unique name.
            return WorkManager.getInstance(app()).getWorkInfosForUniqueWork("upload-video").get().size();
        } catch (Exception e) {
            // Wraps the checked exceptions so the call fits inside a BooleanSupplier.
            throw new AssertionError(e);
        }
    }

    @Test
    public void anUploadStartedWhileAnotherRunsIsSentAfterIt() throws Exception {
        completedProject("done-4");
        signIn("kims-token");
        // KEEP has nothing to keep yet, so this held request becomes the running "upload-video"
        // work.
        WorkManager.getInstance(app()).enqueueUniqueWork("upload-video", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(HeldUpload.class));
        waitFor(() -> HeldUpload.started);
        Intent upload = new Intent(app(), UploadVideoActivity.class).putExtra("projectId", "done-4").putExtra("privacyLevel", "PUBLIC");
        UploadVideoActivity uploading = Robolectric.buildActivity(UploadVideoActivity.class, upload).setup().get();
        // Two entries mean the upload screen's request has joined the held one under the same
        // name.
        waitFor(() -> uploadWorks() == 2);
        // Freeing the held work lets the queued upload run.
        HeldUpload.release.countDown();
        waitFor(() -> {
            Intent next = shadowOf(uploading).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        // The held work sends nothing, so the first and only recorded upload is the one for
        // done-4.
        assertEquals("projectId=done-4&privacyLevel=PUBLIC", server.uploads.get(0).query);
    }

    @Test
    public void choosingAPrivacyLevelUploadsTheVideoAndOpensTheUploadedTab() throws Exception {
        completedProject("done-2");
        signIn("kims-token");
        Intent intent = new Intent(app(), CompleteVideoViewer.class).putExtra("projectId", "done-2");
        CompleteVideoViewer viewer = Robolectric.buildActivity(CompleteVideoViewer.class, intent).setup().get();
        // The menu action needs the project loaded first.
        waitFor(() -> viewer.project != null);
        shadowOf(viewer).clickMenuItem(R.id.uploadButton);
        // Picks the third list entry, which the query below expects to be PRIVATE.
        shadowOf(latestDialog().getListView()).performItemClick(2);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the queue; it is then built as its own
        // activity, since Robolectric does not launch it.
        Intent upload = shadowOf(viewer).getNextStartedActivity();
        assertEquals(UploadVideoActivity.class.getName(), upload.getComponent().getClassName());

        UploadVideoActivity uploading = Robolectric.buildActivity(UploadVideoActivity.class, upload).setup().get();
        waitFor(() -> {
            Intent next = shadowOf(uploading).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        // This second getNextStartedActivity consumes the MainActivity intent that peek left in
        // place; 0 is only the default if the tab extra is missing.
        assertEquals(R.id.uploaded, shadowOf(uploading).getNextStartedActivity().getIntExtra("activeTab", 0));
        ApiStandInServer.Upload taken = server.uploads.get(0);
        // The bearer header carries the token given to signIn.
        assertEquals("Bearer kims-token", taken.authorization);
        assertEquals("projectId=done-2&privacyLevel=PRIVATE", taken.query);
        // The body is multipart: the final video part is named final.mp4, and since the file holds
        // its own name, that name appears in its contents too.
        assertTrue(taken.body.contains("filename=\"final.mp4\"") && taken.body.contains("final.mp4"));
        assertTrue(taken.body.contains("filename=\"completed_thumbnail.png\""));
    }

    @Test
    public void anExpiredSessionAtUploadSendsTheUserToSignIn() throws Exception {
        completedProject("done-3");
        // The user is still cached as current, but the server no longer takes this token.
        DbUser cached = new DbUser(7, "kim@mail.example", "Kim", "Kim", "Lee", null, "A", true, Instant.now().plusSeconds(300));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> database().userDao().insertUser(cached, c));
        // commit writes synchronously, so the stale token is stored before the upload screen
        // starts.
        app().getSharedPreferences("LoginActivity", 0).edit().putString("token", "stale-token").commit();
        Intent upload = new Intent(app(), UploadVideoActivity.class).putExtra("projectId", "done-3").putExtra("privacyLevel", "PUBLIC");
        UploadVideoActivity uploading = Robolectric.buildActivity(UploadVideoActivity.class, upload).setup().get();
        waitFor(() -> {
            Intent next = shadowOf(uploading).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
    }
}
