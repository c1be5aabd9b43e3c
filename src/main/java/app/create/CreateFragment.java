/*
 * Fills a grid with one card per CameraFrame constant, each showing a PNG thumbnail of that
 * frame's layout. Thumbnails are cached on disk in separate light and dark folders and are
 * rendered only when the file is missing. Each card carries a click listener built from the
 * fragment, the root view and the frame id. Three collaborators are resolved lazily from Koin on
 * first use.
 */
package app.create;

import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.GridLayout;
import android.widget.ImageView;

import app.login.BaseUserFragment;
import app.project.ProjectFileStore;
import app.util.Dialogs;

import com.rentatec.record.CameraFrame;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import androidx.cardview.widget.CardView;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import timber.log.Timber;

import kotlin.Lazy;

public final class CreateFragment extends BaseUserFragment {
    public CreateFragment() {
        super(com.rentatec.R.layout.fragment_create);
    }

    /**
     * Each lazy runs its Koin provider once, on the first getValue(); SYNCHRONIZED makes
     * concurrent first calls share that single result.
     */
    public final Lazy bitmapSaver = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new BitmapSaverProvider(this, null, null));
    public final Lazy<com.rentatec.database.AppDatabase> database = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AppDatabaseProvider(this, null, null));
    public final Lazy dialogManager = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new DialogManagerProvider(this, null, null));

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayout grid = view.findViewById(com.rentatec.R.id.createFragmentGrid);
        // Portrait gives 3 columns and landscape gives 6, so for example 12 frames fill 4 rows or
        // 2 rows.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            grid.setColumnCount(3);
        } else {
            grid.setColumnCount(6);
        }

        CameraFrame[] frames = CameraFrame.values();
        List<String> frameIds = new ArrayList(frames.length);
        for (CameraFrame frame : frames) {
            // Lowercased enum names become frame ids, so FOO_BAR becomes "foo_bar". The id names
            // the thumbnail file and is handed to the click listener.
            String lowerCase = frame.name().toLowerCase(Locale.ROOT);
            frameIds.add(lowerCase);
        }

        Iterator it = frameIds.iterator();
        while (it.hasNext()) {
            String frameId = (String) it.next();

            CardView card = new CardView(requireContext());
            card.setId(com.rentatec.R.id.frameTileButton);
            // Elevation of 3 dp, converted to pixels for the current display density.
            card.setElevation(Dialogs.Companion.dp(requireContext(), 3));
            card.setRadius(0f);
            card.setOnClickListener(new DurationClickListener2(this, view, frameId));

            // Thumbnails are kept per theme in an app-private directory
            File contextDir = new ContextWrapper(view.getContext()).getDir(new ContextWrapper(view.getContext()).getFilesDir().getName(), 0);
            File bitmapsDir = new File(contextDir, "bitmaps");
            // Masking uiMode with 48 (0x30) keeps only the night bits: 16 means night off, 32
            // means night on, and anything else, such as undefined, falls back to the light
            // folder.
            int nightMode = getResources().getConfiguration().uiMode & 48;
            boolean nightModeEnabled = nightMode == 16 ? false : nightMode == 32;
            File themeDir = new File(bitmapsDir, nightModeEnabled ? "dark" : "light");
            // mkdirs must run before the first thumbnail is written into this folder; it does
            // nothing when the folder already exists.
            themeDir.mkdirs();
            File bitmapFile = new File(themeDir, frameId + ".png");
            // The cache is keyed only by theme and frame id, so an existing file is reused without
            // re-rendering.
            if (!bitmapFile.exists()) {
                // Render this frame's view and save it as its thumbnail
                Timber.d("Loading bitmap " + bitmapFile.getPath());
                View frameView = Dialogs.Companion.createFrameView(
                        frameId,
                        view.getContext(),
                        getResources());

                ProjectFileStore bitmapSaver = (ProjectFileStore) this.bitmapSaver.getValue();
                bitmapSaver.saveLayoutThumbnail(frameView, bitmapFile);
            }

            ImageView imageView = new ImageView(requireContext());
            // createFromPath returns null if the file cannot be decoded, which leaves the tile
            // without a background.
            imageView.setBackground(Drawable.createFromPath(bitmapFile.getPath()));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            card.addView(imageView);
            // Equal 0.1 weights on rows and columns spread the grid's spare space evenly across
            // all cells.
            GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 0.1f);
            GridLayout.Spec colSpec = GridLayout.spec(GridLayout.UNDEFINED, 0.1f);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, colSpec);
            int margin = Dialogs.Companion.dp(requireContext(), 5);
            layoutParams.leftMargin = margin;
            layoutParams.topMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.bottomMargin = margin;
            card.setLayoutParams(layoutParams);
            // Clipping to the background outline keeps the image inside the card's bounds.
            card.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            card.setClipToOutline(true);

            grid.addView(card);
        }
    }

    public static final int INITIAL_INDEX = 0;
}
