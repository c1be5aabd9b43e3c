/*
 * Supplies the view-model store for the fragment's lazy view model, taken from whatever
 * ownerProvider returns at the time of the call.
 */
package app.completed;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelStoreProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0 ownerProvider;

    public ViewModelStoreProvider(kotlin.jvm.functions.Function0 ownerProvider) {
        super(0);
        this.ownerProvider = ownerProvider;
    }

    @Override
    public Object invoke() {
        Object owner = this.ownerProvider.invoke();
        // The cast throws ClassCastException if the owner is not a ViewModelStoreOwner; the
        // fragment from FragmentProvider is one.
        final ViewModelStore viewModelStore = ((ViewModelStoreOwner) owner).getViewModelStore();
        return viewModelStore;
    }
}
