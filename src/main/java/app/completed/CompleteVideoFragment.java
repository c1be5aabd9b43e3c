/*
 * Shows completed projects as a grid of thumbnails, one for each project item passed to
 * showProjects. Tapping a thumbnail opens an action dialog through ProjectActionClickListener. The
 * constructor hands the layout and the COMPLETE status to the base list fragment and sets up two
 * lazies: a project file store from Koin, used to find each thumbnail file, and a ProjectViewModel
 * kept in this fragment's own view-model store. An empty list shows a single centered message
 * instead, and a short list is padded with invisible placeholders.
 */
package app.completed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.lifecycle.ViewModelLazy;

import com.rentatec.R;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import app.common.StringConcat;
import app.project.Project;
import app.project.ProjectFileStore;
import app.project.ProjectItem;
import app.project.ProjectListFragment;
import app.project.ProjectStatus;
import app.project.ProjectViewModel;
import app.views.Dialogs;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import androidx.core.view.ViewGroupKt;

public final class CompleteVideoFragment extends ProjectListFragment {
    public static final int DEFAULT_VALUE;
    /**
     * Resolved from Koin on the first getValue, under a lock, and cached after that; showProjects
     * reads it once per project.
     */
    public final kotlin.Lazy storage;
    /**
     * Created on first access from this fragment's view-model store and default factory, both
     * reached through FragmentProvider.
     */
    public final kotlin.Lazy viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public CompleteVideoFragment() {
        super(R.layout.fragment_complete_video, ProjectStatus.COMPLETE);
        storage = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ProjectFileStoreProvider(this, null, null));
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        ViewModelStoreProvider storeProvider = new ViewModelStoreProvider(fragmentProvider);
        ViewModelFactoryProvider factoryProvider = new ViewModelFactoryProvider(fragmentProvider, this);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(ProjectViewModel.class);
        viewModel = new ViewModelLazy<>(viewModelClass, storeProvider, factoryProvider);
    }

    @Override
    public void showProjects(List<ProjectItem> projects) {
        View view = getView();
        // Nothing is drawn when the view or context is gone, for example after the view is
        // destroyed; the list is dropped, not queued.
        if (view == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        GridLayout completedGrid = (GridLayout) view.findViewById(R.id.publishFragmentGrid);
        int orientation = getResources().getConfiguration().orientation;
        // Portrait (orientation 1) gets 3 columns, and any other orientation gets 6.
        completedGrid.setColumnCount(orientation == 1 ? 3 : 6);
        // Holds the last thumbnail decoded in the loop, so the invisible placeholders are built
        // with the same image as the last real thumbnail.
        Drawable drawable = null;
        // walk the grid's children looking for the "no completed videos" text
        Iterator<View> children = ViewGroupKt.getChildren(completedGrid).iterator();
        boolean hasEmptyText = false;
        while (children.hasNext()) {
            if (((View) children.next()).getId() == R.id.noCompletedVideosTextView) {
                hasEmptyText = true;
                break;
            }
        }
        if (projects.isEmpty()) {
            // The grid is not cleared on this path; the scan above keeps the message from being
            // added twice across repeated empty updates.
            if (!hasEmptyText) {
                TextView textView = new TextView(context);
                textView.setId(R.id.noCompletedVideosTextView);
                textView.setText(getResources().getText(R.string.no_completed_videos));
                textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.colorPrimaryText));
                // Gravity 17 is Gravity.CENTER; the padding values are in pixels.
                textView.setGravity(17);
                textView.setTextSize(22.0f);
                textView.setPaddingRelative(40, 40, 0, 0);
                completedGrid.addView(textView);
            }
            return;
        }

        // A non-empty list rebuilds the grid from scratch, which also removes any earlier
        // empty-list message.
        completedGrid.removeAllViews();
        for (ProjectItem item : projects) {
            Project project = item.entity;
            String projectId = project.id;
            Context viewContext = view.getContext();
            File projectDir = ((ProjectFileStore) storage.getValue()).getProjectDir(projectId, viewContext);
            File file = new File(projectDir, "completed_thumbnail.png");
            // A project without its completed thumbnail stops the rebuild with an exception,
            // leaving only the thumbnails added so far.
            if (!file.exists()) {
                throw new IllegalStateException("thumbnail file does not exists: " + file.getPath());
            }
            String path = file.getPath();
            drawable = Drawable.createFromPath(path);
            completedGrid.addView(Dialogs.INSTANCE.createThumbnailView(context, new ProjectActionClickListener(this, project), drawable));
        }
        // fill the rest of the row with invisible placeholders
        int placeholderCount = completedGrid.getColumnCount() - projects.size();
        // Placeholders only top the count up to one full row. With 6 columns and 2 projects, 4 are
        // added; with 6 or more projects the count is zero or negative and none are added.
        int i = 0;
        while (i < placeholderCount) {
            i++;
            View placeholder = Dialogs.INSTANCE.createThumbnailView(context, NoOpClickListener.INSTANCE, drawable);
            // Visibility 4 is View.INVISIBLE, so each placeholder keeps its cell but shows
            // nothing, and its click listener does nothing.
            placeholder.setVisibility(4);
            completedGrid.addView(placeholder);
        }
    }
}
