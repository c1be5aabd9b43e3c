package util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * View lookups over a view tree.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The views under root whose text or content description is the given text. */
    public static ArrayList<View> findViewsWithText(ViewGroup root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found;
    }
}
