/*
 * Bundles four tracker objects in untyped fields and offers one shared bundle. The Context
 * constructor builds the network, battery, storage and charging trackers on one executor, and
 * getInstance builds that bundle once. The second constructor stores four k7 objects instead,
 * which h_4 then casts and combines.
 */
package app.constraints;

import android.content.Context;

import k7.ac1;
import k7.bn1;
import k7.c81;
import k7.fp1;
import k7.jn1;
import k7.pn1;
import k7.xa1;

public class ConstraintTrackers implements fp1 {
    public static ConstraintTrackers instance;
    public Object storageTracker;
    public Object networkTracker;
    public Object batteryTracker;
    public Object chargingTracker;

    // Used when the fields hold the arguments given to the second constructor.
    @Override
    public Object h_4(Object param) throws pn1, xa1 {
        // The param is cast to Void and never used; the battery, storage and charging objects are
        // passed to networkTracker.b.b, whose result is returned.
        ac1 networkTracker = (ac1)this.networkTracker;
        jn1 batteryTracker = (jn1)this.batteryTracker;
        bn1 storageTracker = (bn1)this.storageTracker;
        c81 chargingTracker = (c81)this.chargingTracker;
        Void ignoredInput = (Void)param;
        return networkTracker.b.b(batteryTracker, storageTracker, chargingTracker);
    }

    public ConstraintTrackers(final Context context, final h3.a_2 executorDelegate) {
        // Every tracker gets the application context rather than the caller's, so none holds a
        // shorter-lived context such as an activity.
        final Context applicationContext = context.getApplicationContext();
        this.networkTracker = new NetworkTracker(applicationContext, executorDelegate);
        this.batteryTracker = new BatteryTracker(applicationContext, executorDelegate);
        this.storageTracker = new StorageTracker(applicationContext, executorDelegate);
        this.chargingTracker = new ChargingTracker(applicationContext, executorDelegate);
    }

    public ConstraintTrackers(final ac1 networkTracker, final jn1 batteryTracker, final bn1 storageTracker, final c81 chargingTracker) {
        this.networkTracker = networkTracker;
        this.batteryTracker = batteryTracker;
        this.storageTracker = storageTracker;
        this.chargingTracker = chargingTracker;
    }

    /**
     * Synchronized, so two threads calling it first still get one bundle; after that, the context
     * and executor given in later calls are ignored.
     */
    public static synchronized ConstraintTrackers getInstance(final Context context, final h3.a_2 executorDelegate) {
        final ConstraintTrackers instance = ConstraintTrackers.instance;
        if (instance == null) {
            ConstraintTrackers.instance = new ConstraintTrackers(context, executorDelegate);
        }
        return ConstraintTrackers.instance;
    }
}
