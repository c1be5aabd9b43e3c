/*
 * Abstract base of the two camera-fragment bindings, holding the views both layout variants share
 * and exposing the menu bar and its container. Subclasses decide which LinearLayout fills which
 * field, and each shown subclass leaves one of recordControls and cameraControlsRoot null.
 */
package layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.gms.ads.AdView;
import com.rentatec.R;

public abstract class RecordBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final ViewStubProxy belowCameraStub;
    public final RelativeLayout cameraFragmentView;
    public final LinearLayout cameraControlsRoot;
    public final ConstraintLayout rootLayout;
    public final RecordMenuButtonsBinding recordMenuButtons;
    public final LinearLayout recordControls;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The first LinearLayout becomes recordControls and the last becomes cameraControlsRoot; the
     * ad view and text view are passed in but not stored here.
     */
    public RecordBinding(Object obj, View view, int i, AdView adView, ViewStubProxy viewStubProxy, RelativeLayout relativeLayout, ConstraintLayout constraintLayout, RecordMenuButtonsBinding recordMenuButtonsBinding, LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2) {
        super(obj, view, i);
        this.belowCameraStub = viewStubProxy;
        this.cameraFragmentView = relativeLayout;
        this.rootLayout = constraintLayout;
        this.recordMenuButtons = recordMenuButtonsBinding;
        this.recordControls = linearLayout;
        this.cameraControlsRoot = linearLayout2;
    }

    /** Inflates activity_record (its portrait or landscape form) through data binding. */
    public static RecordBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the caller must add the returned root to its own view
        // tree.
        return DataBindingUtil.inflate(inflater, R.layout.activity_record, null, false);
    }

    /** The menu bar's buttons. */
    public RecordMenuButtonsBinding getMenuBar() {
        return recordMenuButtons;
    }

    /** The menu bar's container in portrait; null in landscape. */
    public LinearLayout getMenuBarContainer() {
        return cameraControlsRoot;
    }
}
