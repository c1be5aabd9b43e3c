package util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.ui.Dialogs;

/**
 * View lookups over a view tree.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The views under root whose text, content description or tag is the given text. */
    public static ArrayList<View> findViewsWithText(ViewGroup root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The platform search covers text and content description; tag matches come from the
        // second pass.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View tagged : Dialogs.Companion.findViewsByTag(root, text)) {
            // Keeps a view matched both ways from appearing twice. Each check is a linear scan of
            // the list.
            if (!found.contains(tagged)) {
                found.add(tagged);
            }
        }
        return found;
    }
}
