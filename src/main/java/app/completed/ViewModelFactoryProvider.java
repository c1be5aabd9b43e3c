/*
 * Supplies the factory for the fragment's lazy view model. The owner from ownerProvider is asked
 * for its default factory, and the fragment's own default factory is the fallback.
 */
package app.completed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0 ownerProvider;
    public final Fragment fragment;

    public ViewModelFactoryProvider(kotlin.jvm.functions.Function0 ownerProvider, Fragment fragment) {
        super(0);
        this.ownerProvider = ownerProvider;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        Object owner = this.ownerProvider.invoke();
        // An owner that is not a HasDefaultViewModelProviderFactory, or one whose factory is null,
        // falls through to the fragment; with FragmentProvider as the owner source, both paths
        // reach the same fragment.
        HasDefaultViewModelProviderFactory factoryOwner = (owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null);
        ViewModelProvider.Factory viewModelFactory = (factoryOwner == null ? null : factoryOwner.getDefaultViewModelProviderFactory());
        if (viewModelFactory == null) {
            viewModelFactory = this.fragment.getDefaultViewModelProviderFactory();
        }
        ViewModelProvider.Factory factory = viewModelFactory;
        return factory;
    }
}
