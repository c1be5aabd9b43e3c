/*
 * Binds the record_menu_buttons layout, which has several root views. It maps six buttons into
 * slots, hands them to RecordMenuButtonsBinding, and tags each root with this binding. The layout
 * has no variables, so binding work only sets and clears a dirty flag.
 */
package layout;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.rentatec.R;

public class RecordMenuButtonsBindingImpl extends RecordMenuButtonsBinding {
    public long dirtyFlags;

    public RecordMenuButtonsBindingImpl(androidx.databinding.DataBindingComponent component, View[] roots) {
        this(component, roots, mapRootBindings(component, roots));
    }

    private RecordMenuButtonsBindingImpl(androidx.databinding.DataBindingComponent component, View[] roots, Object[] bindings) {
        // roots[0] serves as the binding's root view. Slots 0 to 5 go to the photo, stop,
        // camera-switch, record, flash and gallery buttons in that order.
        super(component, roots[0], 0, (ImageButton) bindings[2], (ImageButton) bindings[4], (ImageButton) bindings[3], (ImageButton) bindings[1], (ImageButton) bindings[0], (ImageButton) bindings[5]);
        this.dirtyFlags = -1;
        // Once mapping is done, each button's plain tag is replaced with "invertible".
        this.cameraSwitchButton.setTag("invertible");
        this.flashButton.setTag("invertible");
        this.recordButton.setTag("invertible");
        this.stopButton.setTag("invertible");
        this.photoButton.setTag("invertible");
        this.galleryButton.setTag("invertible");
        // Every root carries the binding, so a lookup from any of them finds it.
        for (View view : roots) {
            view.setTag(R.id.dataBinding, this);
        }
        invalidateAll();
    }

    private static Object[] mapRootBindings(androidx.databinding.DataBindingComponent component, View[] roots) {
        // Six slots, with no includes and no views mapped by id.
        Object[] bindings = ViewDataBinding.mapBindings(component, roots, 6, null, null);
        return bindings;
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

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
