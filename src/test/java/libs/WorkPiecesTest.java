package libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.greedy.GreedyScheduler;
import androidx.work.impl.constraints.trackers.BatteryChargingTracker;
import androidx.work.impl.foreground.SystemForegroundService;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.constraints.ConstraintTracker;
import app.constraints.ConstraintTrackers;
import app.executor.MainThreadExecutor;
import app.scheduling.DelayedWorkRunnable;
import app.scheduling.DelayedWorkTracker;
import app.work.alarm.AlarmScheduler;
import app.work.callback.ConstraintWorkerRunnable;
import workutils.WorkForegroundUpdater;
import workutils.WorkProgressUpdater;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class WorkPiecesTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final MainThreadExecutor direct = new MainThreadExecutor(Runnable::run);

    private WorkDatabase databaseWith(String id, WorkInfo.State state) {
        WorkDatabase database = WorkDatabase.create(context, Runnable::run, true);
        WorkSpec spec = new WorkSpec(id, "Worker");
        spec.state = state;
        database.workSpecDao().insertWorkSpec(spec);
        return database;
    }

    @Test
    public void foregroundUpdaterStartsTheForegroundServiceForUnfinishedWork() throws Exception {
        String id = UUID.randomUUID().toString();
        WorkDatabase database = databaseWith(id, WorkInfo.State.RUNNING);
        Processor processor = new Processor(context, new Configuration.Builder().build(), direct, database,
                Collections.emptyList());
        WorkForegroundUpdater updater = new WorkForegroundUpdater(database, processor, direct);

        assertNull(updater.setForegroundAsync(context, UUID.fromString(id),
                new ForegroundInfo(3, new Notification())).get());
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(SystemForegroundService.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getStringExtra("KEY_WORKSPEC_ID"));

        String finished = UUID.randomUUID().toString();
        database.workSpecDao().insertWorkSpec(new WorkSpec(finished, "Worker"));
        database.workSpecDao().setState(WorkInfo.State.SUCCEEDED, finished);
        ExecutionException e = assertThrows(ExecutionException.class, () -> updater.setForegroundAsync(
                context, UUID.fromString(finished), new ForegroundInfo(3, new Notification())).get());
        assertTrue(e.getCause() instanceof IllegalStateException);
    }

    @Test
    public void progressUpdaterStoresProgressOnlyForRunningWork() throws Exception {
        String id = UUID.randomUUID().toString();
        WorkDatabase database = databaseWith(id, WorkInfo.State.RUNNING);
        String waiting = UUID.randomUUID().toString();
        database.workSpecDao().insertWorkSpec(new WorkSpec(waiting, "Worker"));
        WorkProgressUpdater updater = new WorkProgressUpdater(database, direct);
        Data progress = new Data.Builder().putInt("Progress", 40).build();

        updater.updateProgress(context, UUID.fromString(id), progress).get();
        updater.updateProgress(context, UUID.fromString(waiting), progress).get();

        assertEquals(progress, database.workProgressDao().getProgressForWorkSpecId(id));
        assertNull(database.workProgressDao().getProgressForWorkSpecId(waiting));
    }

    @Test
    public void alarmSchedulerGivesEachSpecItsOwnIdAndSetsTheAlarm() {
        WorkDatabase database = databaseWith("first", WorkInfo.State.ENQUEUED);
        database.workSpecDao().insertWorkSpec(new WorkSpec("second", "Worker"));
        MainThreadExecutor idle = new MainThreadExecutor(command -> { });
        WorkManagerImpl workManager = new WorkManagerImpl(context, new Configuration.Builder().build(), idle, database);

        AlarmScheduler.scheduleAlarm(context, workManager, "first", 5_000L);
        AlarmScheduler.scheduleAlarm(context, workManager, "second", 9_000L);
        AlarmScheduler.scheduleAlarm(context, workManager, "first", 7_000L);

        assertEquals(0, database.systemIdInfoDao().getSystemIdInfo("first").systemId);
        assertEquals(1, database.systemIdInfoDao().getSystemIdInfo("second").systemId);
        assertEquals(Long.valueOf(2), database.preferenceDao().getLongValue("next_alarm_manager_id"));
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(7_000L, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void delayedWorkRunnableHandsItsSpecToTheScheduler() {
        List<WorkSpec> scheduled = new ArrayList<>();
        GreedyScheduler scheduler = new GreedyScheduler(context, null, null) {
            @Override public void schedule(WorkSpec... workSpecs) {
                Collections.addAll(scheduled, workSpecs);
            }
        };
        WorkSpec spec = new WorkSpec("delayed", "Worker");
        new DelayedWorkRunnable(new DelayedWorkTracker(scheduler, null), spec).run();
        assertEquals(Collections.singletonList(spec), scheduled);
    }

    @Test
    public void constraintTrackerNotifiesListenersOfChangesOnTheMainThread() {
        ConstraintTracker<Boolean> tracker = new ConstraintTracker<Boolean>(context, direct) {
            @Override public Boolean getInitialState() { return false; }
            @Override public void startTracking() { }
            @Override public void stopTracking() { }
        };
        List<Boolean> heard = new ArrayList<>();
        tracker.listeners.add(heard::add);

        tracker.setState(true);
        tracker.setState(Boolean.valueOf(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), heard);

        tracker.setState(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false), heard);
    }

    @Test
    public void constraintTrackersReportTheChargingState() {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        ConstraintTrackers trackers = ConstraintTrackers.getInstance(context, direct);
        assertSame(trackers, ConstraintTrackers.getInstance(context, null));
        assertTrue(((BatteryChargingTracker) trackers.chargingTracker).getInitialState());
    }

    @Test
    public void constraintWorkerRunnableRetriesOrForwardsTheResult() throws Exception {
        MainThreadExecutor idle = new MainThreadExecutor(command -> { });
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, command -> { }, idle,
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        SettableFuture<ListenableWorker.Result> inner = SettableFuture.create();
        inner.set(ListenableWorker.Result.success());

        ConstraintTrackingWorker met = new ConstraintTrackingWorker(context, parameters);
        new ConstraintWorkerRunnable(met, inner).run();
        assertEquals(ListenableWorker.Result.success(), met.startWork().get());

        ConstraintTrackingWorker unmet = new ConstraintTrackingWorker(context, parameters);
        unmet.onAllConstraintsNotMet(Collections.emptyList());
        new ConstraintWorkerRunnable(unmet, inner).run();
        assertEquals(ListenableWorker.Result.retry(), unmet.startWork().get());
    }
}
