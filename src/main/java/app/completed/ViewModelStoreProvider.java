package app.completed;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelStoreProvider extends kc.h_2 implements jc.a_2 {
    public final jc.a_2 ownerProvider;

    public ViewModelStoreProvider(jc.a_2 ownerProvider) {
        super(0);
        this.ownerProvider = ownerProvider;
    }

    /**
     * The owner must be a ViewModelStoreOwner, otherwise the cast fails.
     */
    @Override
    public Object e() {
        Object owner = this.ownerProvider.e();
        final ViewModelStore viewModelStore = ((ViewModelStoreOwner) owner).getViewModelStore();
        return viewModelStore;
    }
}
