/*
 * Binds the main activity layout, which has no variables. mapBindings fills four slots, with the
 * RelativeLayout root at 0 and the views listed in VIEW_IDS at 1 to 3, and the constructor passes
 * them to MainActivityBinding. Binding only toggles a dirty flag between 1 after invalidation and
 * 0 after execution.
 */
package layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.rentatec.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivityBindingImpl extends MainActivityBinding {
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    public MainActivityBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, VIEW_IDS));
    }

    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (BottomNavigationView) bindings[3], (Toolbar) bindings[1], (FrameLayout) bindings[2]);
        // -1 marks everything dirty until invalidateAll sets the flag to 1 at the end of the
        // constructor.
        this.dirtyFlags = -1;
        ((RelativeLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil find this binding from the root view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.mainToolBar, 1);
        VIEW_IDS.put(R.id.navigation_frame, 2);
        VIEW_IDS.put(R.id.bottom_navigation, 3);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from invalidation until executeBindings clears the flag.
            return this.dirtyFlags != 0;
        }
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
