package app.completed;

import android.content.ComponentCallbacks;

import app.project.ProjectFileStore;

/**
 * Lazily resolves the ProjectFileStore from the component's dependency scope; the qualifier and
 * parameters are not used.
 */
public final class ProjectFileStoreProvider extends kc.h_2 implements jc.a_2 {
    public final ComponentCallbacks callbacks;

    public ProjectFileStoreProvider(ComponentCallbacks callbacks, yd.a_2 qualifier, jc.a_2 parameters) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final Object e() {
        return g2.b_2.e(callbacks).a(kc.q.a(ProjectFileStore.class), null, null);
    }
}
