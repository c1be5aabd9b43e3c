/*
 * Zero-argument function that looks up the ProjectFileStore in the Koin container reached from the
 * given component; the fragment's storage lazy calls it once.
 */
package app.completed;

import android.content.ComponentCallbacks;

import app.project.ProjectFileStore;

public final class ProjectFileStoreProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ComponentCallbacks callbacks;

    /**
     * Only the component is kept; the lookup passes a null qualifier and null parameters, whatever
     * is given here.
     */
    public ProjectFileStoreProvider(ComponentCallbacks callbacks, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke() {
        return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(callbacks).get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ProjectFileStore.class), null, null);
    }
}
