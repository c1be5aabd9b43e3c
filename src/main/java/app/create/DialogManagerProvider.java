package app.create;

import android.content.ComponentCallbacks;

import app.subscription.DialogManager;

import jc.Function0;

import kc.Lambda;
import kc.Reflection;

import yd.Qualifier;

/**
 * Lazily looks up the DialogManager instance for the given component; the qualifier and extra
 * function arguments are ignored.
 */
public final class DialogManagerProvider extends Lambda implements Function0 {

    public final ComponentCallbacks componentCallbacks;

    public DialogManagerProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 function0) {
        super(0);
        this.componentCallbacks = componentCallbacks;
    }

    @Override
    public final Object invoke() {
        return g2.b_2.e(this.componentCallbacks).a(Reflection.getOrCreateKotlinClass(DialogManager.class), null, null);
    }
}
