package layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.gms.ads.AdView;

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

    public RecordBinding(Object obj, View view, int i, AdView adView, ViewStubProxy viewStubProxy, RelativeLayout relativeLayout, ConstraintLayout constraintLayout, RecordMenuButtonsBinding recordMenuButtonsBinding, LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2) {
        super(obj, view, i);
        this.belowCameraStub = viewStubProxy;
        this.cameraFragmentView = relativeLayout;
        this.rootLayout = constraintLayout;
        this.recordMenuButtons = recordMenuButtonsBinding;
        this.recordControls = linearLayout;
        this.cameraControlsRoot = linearLayout2;
    }
}
