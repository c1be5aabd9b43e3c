/*
 * Tests MainActivity's tabs over the app database and the project file store: which tab and
 * fragment the activeTab extra selects, a draft listed and opened in RecordActivity, a draft
 * deleted along with its folder and row, and a completed project opened in CompleteVideoViewer.
 * save and stored block on the project DAO, so rows exist before the activity is built and can be
 * checked after. latestDialog idles the main looper first, so the dialog a click opens is already
 * showing when it is fetched.
 */
package app.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentatec.AppTestBase;
import com.rentatec.MainActivity;
import com.rentatec.R;
import com.rentatec.record.RecordActivity;
import com.rentatec.video.CompleteVideoViewer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;

import app.recording.RecordDuration;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public class MainScreenTest extends AppTestBase {
    /**
     * Package-private and static, so other tests in this package can seed projects the same way.
     */
    static void save(DbProject project) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> database().projectDao().insertAll(new DbProject[] {project}, c));
    }

    static DbProjectWithVideoRecordings stored(String id) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> database().projectDao().getProjectById(id, c));
    }

    private MainActivity openTab(int tab) {
        signIn("kims-token");
        // activeTab carries the menu item id of the tab to select at launch.
        Intent intent = new Intent(app(), MainActivity.class).putExtra("activeTab", tab);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void mainScreenShowsItsTabs() {
        MainActivity main = openTab(R.id.drafts);
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        // The bottom navigation has five items, and the selected one is the tab the extra asked
        // for.
        assertEquals(5, navigation.getMenu().size());
        assertEquals(R.id.drafts, navigation.getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.navigation_frame) instanceof DraftProjectsFragment);
    }

    @Test
    public void draftIsListedAndOpensTheRecordScreen() throws Exception {
        save(new DbProject("draft-1", "duo", RecordDuration.THIRTY_SECONDS, ProjectStatus.DRAFT, 7));
        MainActivity main = openTab(R.id.drafts);
        ViewGroup list = main.findViewById(R.id.draftProjectsList);
        // The list fills from the database asynchronously, so the test waits for the one row
        // before tapping it.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent record = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("draft-1", record.getStringExtra("projectId"));
        // The extras carry the draft's id, its layout id and the name of its duration.
        assertEquals("duo", record.getStringExtra("cameraLayoutId"));
        assertEquals("THIRTY_SECONDS", record.getStringExtra("duration"));
    }

    @Test
    public void deletingADraftRemovesItsFilesAndRow() throws Exception {
        save(new DbProject("draft-2", "quad", RecordDuration.THIRTY_SECONDS, ProjectStatus.DRAFT, 7));
        File projectDir = new ProjectFileStore().getProjectDir("draft-2", app());
        // A subfolder makes the project folder non-empty, so the delete has to remove a whole
        // tree.
        new File(projectDir, "original").mkdirs();
        MainActivity main = openTab(R.id.drafts);
        ViewGroup list = main.findViewById(R.id.draftProjectsList);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // The negative button is pressed on the row's dialog and then on the dialog showing after
        // that; the folder and row are checked only after both presses.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(projectDir.exists());
        waitFor(() -> list.getChildCount() == 0);
        // stored returns null once the row has been deleted.
        assertNull(stored("draft-2"));
    }

    @Test
    public void completedProjectShowsInItsTabAndOpensTheViewer() throws Exception {
        save(new DbProject("done-1", "duo", RecordDuration.THIRTY_SECONDS, ProjectStatus.COMPLETE, 7));
        File projectDir = new ProjectFileStore().getProjectDir("done-1", app());
        projectDir.mkdirs();
        // Gives the completed project an 8 by 8 PNG under the name completed_thumbnail.png in its
        // folder before the tab loads.
        try (FileOutputStream out = new FileOutputStream(new File(projectDir, "completed_thumbnail.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = openTab(R.id.uploaded);
        ViewGroup grid = main.findViewById(R.id.publishFragmentGrid);
        // The grid can hold the no-completed-videos text first, so the wait ends only when the
        // first child is a visible view other than that text.
        waitFor(() -> grid.getChildCount() > 0 && grid.getChildAt(0).getVisibility() == View.VISIBLE && grid.getChildAt(0).getId() != R.id.noCompletedVideosTextView);
        grid.getChildAt(0).performClick();
        // The positive button of the project's dialog starts the viewer, checked next.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(CompleteVideoViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals("done-1", viewer.getStringExtra("projectId"));
    }
}
