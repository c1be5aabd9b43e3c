/*
 * Resolves the ProjectFileStore from Koin when invoked, as a zero-argument Kotlin function.
 * CreateFragment's lazy bitmapSaver field calls it on first use and later casts the result to
 * ProjectFileStore. The container is found through the stored ComponentCallbacks.
 */
package app.create;

import android.content.ComponentCallbacks;

import app.project.ProjectFileStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import org.koin.android.ext.android.ComponentCallbackExtKt;

public final class BitmapSaverProvider extends Lambda implements Function0 {

    public final ComponentCallbacks componentCallbacks;

    public BitmapSaverProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 function0) {
        super(0);
        this.componentCallbacks = componentCallbacks;
    }

    @Override
    public final Object invoke() {
        // The lookup has no qualifier and no parameters, so it yields the default ProjectFileStore
        // definition.
        return ComponentCallbackExtKt.getKoin(this.componentCallbacks).get(Reflection.getOrCreateKotlinClass(ProjectFileStore.class), null, null);
    }
}
