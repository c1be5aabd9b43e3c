/*
 * Binds the camera-fragment layout variant that puts the menu bar in recordControls and leaves
 * cameraControlsRoot null. The public constructor has mapBindings collect seven views into slots,
 * using INCLUDES for the included menu buttons and VIEW_IDS for views found by id. The private
 * constructor hands those slots to RecordBinding. The layout declares no variables, so binding
 * work only clears dirty flags and forwards to the included menu binding and, once inflated, to
 * the stub's binding.
 */
package layout;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.rentatec.R;
import com.google.android.gms.ads.AdView;

public class CameraFragmentAltBindingImpl extends RecordBinding {
    /**
     * Seven slots: 0 the root, 1 the menu bar container, 2 its included menu binding, and 3 to 6
     * the views listed in VIEW_IDS.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(7);
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    public CameraFragmentAltBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, INCLUDES, VIEW_IDS));
    }

    private CameraFragmentAltBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // Slot 1 goes to recordControls and null to cameraControlsRoot, the reverse of
        // CameraFragmentBindingImpl.
        super(component, view, 1, (AdView) bindings[6], new ViewStubProxy((ViewStub) bindings[5]), (RelativeLayout) bindings[3], (ConstraintLayout) bindings[0], (RecordMenuButtonsBinding) bindings[2], (LinearLayout) bindings[1], (TextView) bindings[4], null);
        this.dirtyFlags = -1;
        // Ties the binding of the stub's later inflated layout to this one, which executeBindings
        // depends on.
        this.belowCameraStub.setContainingBinding(this);
        this.rootLayout.setTag(null);
        ViewDataBinding recordMenuButtonsBinding = this.recordMenuButtons;
        if (recordMenuButtonsBinding != null) {
            setContainedBinding(recordMenuButtonsBinding);
        }
        this.recordControls.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Also invalidates the included menu binding, so both rebind together.
            this.dirtyFlags = 2;
        }
        this.recordMenuButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The menu binding runs every time, but the stub's binding only after inflation, because
        // getBinding returns null before then.
        executeBindingsOn(this.recordMenuButtons);
        ViewDataBinding viewDataBinding = this.belowCameraStub.getBinding();
        if (viewDataBinding != null) {
            executeBindingsOn(viewDataBinding);
        }
    }

    static {
        String[] layouts = {"record_menu_buttons"};
        int[] indexes = {2};
        int[] layoutIds = {R.layout.record_menu_buttons};
        // Entry 1 describes the include: record_menu_buttons sits inside slot 1's view and its
        // binding fills slot 2.
        INCLUDES.layouts[1] = layouts;
        INCLUDES.indexes[1] = indexes;
        INCLUDES.layoutIds[1] = layoutIds;
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.cameraFragmentView, 3);
        VIEW_IDS.put(R.id.recordCountDownTimer, 4);
        VIEW_IDS.put(R.id.belowCameraFragmentStub, 5);
        VIEW_IDS.put(R.id.adView, 6);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.recordMenuButtons.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
