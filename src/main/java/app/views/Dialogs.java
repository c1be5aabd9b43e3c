/*
 * Builds tiles for a grid of completed videos: one image view per thumbnail that calls the
 * listener when tapped, with weighted GridLayout cells and a dp margin taken from
 * app.util.Dialogs.
 */
package app.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

/**
 * View helpers of the completed-videos list.
 */
public final class Dialogs {
    /**
     * A single shared instance; the class holds no state, and the private constructor prevents
     * other instances.
     */
    public static final Dialogs INSTANCE = new Dialogs();

    private Dialogs() {
    }

    /** A grid tile showing a video's thumbnail, which runs the listener when tapped. */
    public View createThumbnailView(Context context, View.OnClickListener listener, Drawable thumbnail) {
        ImageView tile = new ImageView(context);
        tile.setImageDrawable(thumbnail);
        tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.setAdjustViewBounds(true);
        tile.setOnClickListener(listener);
        // Five dp in pixels. At density 2 this is Math.round(5 × 2.0) = 10 px on every side.
        int margin = app.util.Dialogs.Companion.dp(context, 5);
        // Undefined row and column positions with an equal weight of 0.1 let GridLayout place the
        // tiles in order and share spare space evenly between them.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 0.1f), GridLayout.spec(GridLayout.UNDEFINED, 0.1f));
        params.setMargins(margin, margin, margin, margin);
        tile.setLayoutParams(params);
        return tile;
    }
}
