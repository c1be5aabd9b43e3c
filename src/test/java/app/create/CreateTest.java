/*
 * Drives the create tab of MainActivity after signing in. It checks that the grid has one tile per
 * CameraFrame value, and that a duration choice either saves a draft for user 7 and starts
 * RecordActivity, or, for one minute on this account, starts StartSubscriptionActivity and saves
 * nothing. drafts reads the saved drafts straight from the app database, and choose does the
 * tap-then-pick sequence both flows need.
 */
package app.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.rentatec.AppTestBase;
import com.rentatec.MainActivity;
import com.rentatec.R;
import com.rentatec.record.CameraFrame;
import com.rentatec.record.RecordActivity;
import com.rentatec.subscription.StartSubscriptionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.project.DbProjectWithVideoRecordings;
import app.project.ProjectStatus;
import app.recording.RecordDuration;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public class CreateTest extends AppTestBase {
    /**
     * Blocks on the DAO query and returns the DRAFT projects of user id 7, with their recordings.
     */
    private static List<DbProjectWithVideoRecordings> drafts() throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> database().projectDao().getProjectsByStatus(ProjectStatus.DRAFT, 7, c));
    }

    private MainActivity createTab() {
        // The sign-in has to happen before the activity is built so that MainActivity starts with
        // a user.
        signIn("kims-token");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the first tile (the DUO layout) and picks the duration at the given row. */
    private static void choose(ViewGroup grid, int durationRow) {
        grid.getChildAt(0).performClick();
        // Idling the main looper runs the work the click posted, so the duration dialog exists
        // before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The row index is the ordinal of a RecordDuration, so the dialog must list durations in
        // the enum's order.
        shadowOf(dialog.getListView()).performItemClick(durationRow);
        // A second idle lets the item-click handler finish before the test waits on its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createTabShowsOneTilePerCameraLayout() {
        ViewGroup grid = createTab().findViewById(R.id.createFragmentGrid);
        assertEquals(CameraFrame.values().length, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(R.id.frameTileButton, grid.getChildAt(i).getId());
        }
    }

    @Test
    public void thirtySecondsSavesADraftForTheUserAndOpensTheRecordScreen() throws Exception {
        MainActivity main = createTab();
        ViewGroup grid = main.findViewById(R.id.createFragmentGrid);
        // Waits until the fragment has loaded its current user, so the choice is made only once
        // the user is known.
        waitFor(() -> ((app.login.BaseUserFragment) main.getSupportFragmentManager().findFragmentById(R.id.navigation_frame)).currentUser != null);
        choose(grid, RecordDuration.THIRTY_SECONDS.ordinal());
        waitFor(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(RecordActivity.class.getName());
        });
        Intent record = shadowOf(main).getNextStartedActivity();
        // The only draft saved, so its id must be the project id handed to RecordActivity.
        DbProjectWithVideoRecordings draft = drafts().get(0);
        assertEquals(draft.project.id, record.getStringExtra("projectId"));
        assertEquals("duo", draft.project.cameraLayoutId);
        assertEquals(RecordDuration.THIRTY_SECONDS, draft.project.duration);
        // The duration extra is the enum constant's name, not its ordinal.
        assertEquals("THIRTY_SECONDS", record.getStringExtra("duration"));
    }

    @Test
    public void aLongerDurationForAFreeUserOffersTheSubscriptionAndCreatesNothing() throws Exception {
        MainActivity main = createTab();
        ViewGroup grid = main.findViewById(R.id.createFragmentGrid);
        waitFor(() -> ((app.login.BaseUserFragment) main.getSupportFragmentManager().findFragmentById(R.id.navigation_frame)).currentUser != null);
        choose(grid, RecordDuration.ONE_MINUTE.ordinal());
        waitFor(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(StartSubscriptionActivity.class.getName());
        });
        // No draft is saved when the subscription offer is shown instead.
        assertEquals(0, drafts().size());
    }
}
