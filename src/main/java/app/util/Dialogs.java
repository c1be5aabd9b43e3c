package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

/**
 * View helpers of the create screen: sizes in dp, and a camera layout drawn for its thumbnail.
 */
public final class Dialogs {
    public static final Companion Companion = new Companion();

    private Dialogs() {
    }

    public static final class Companion {
        /** The given dp as whole pixels of the context's display. */
        public int dp(Context context, int dp) {
            // The result is rounded. At density 2.625, 5 dp is 13 px (13.125); at density 1.5, 120
            // dp is 180 px.
            return Math.round(dp * context.getResources().getDisplayMetrics().density);
        }

        /**
         * The camera layout named frameId (a layout resource) inflated and laid out at the
         * thumbnail size, 120 dp square, ready to be drawn.
         */
        public View createFrameView(String frameId, Context context, Resources resources) {
            // getIdentifier returns 0 for an unknown name, and inflating 0 throws
            // Resources.NotFoundException.
            int layoutId = resources.getIdentifier(frameId, "layout", context.getPackageName());
            // With no parent, the root's layout params are ignored. The size comes only from the
            // measure below.
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            int size = dp(context, 120);
            view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
            // A view that is never attached must be laid out by hand before it can be drawn.
            view.layout(0, 0, size, size);
            return view;
        }
    }
}
