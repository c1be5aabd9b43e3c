package app.progress;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import e3.p_2;
import e3.s_2;
import e3.t_2;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import jc.l_2;

import l2.b0_2;

import v2.r_2;

import zb.m_2;

/**
 * Tracks the progress of all work under one unique work name and reports a single boolean result.
 */
public final class WorkProgressMonitor {
    public final f.e_2 lifecycleOwner;
    public boolean resultReported;
    public Map<UUID, Integer> taskProgressMap;
    public final ProgressSink progressSink;
    public final String workTag;

    public WorkProgressMonitor(final ProgressSink progressSink,
                               final f.e_2 lifecycleOwner,
                               final String workTag) {
        this.progressSink = progressSink;
        this.lifecycleOwner = lifecycleOwner;
        this.workTag = workTag;
    }

    /**
     * The result callback receives true once all tasks succeed, or false on the first task that
     * finishes unsuccessfully.
     */
    public void observeProgress(final l_2<? super Boolean, m_2> onResult) {
        ge.a_2.a.a("Initiating worker progress observer for " + workTag);
        // Single use: a second call, or a call after a result, throws.
        if (resultReported || taskProgressMap != null) {
            throw new IllegalStateException("Instance should only be called once");
        }
        final var workManager = w2.l_2.c(lifecycleOwner);
        // Work infos of the unique work name, mapped on the work manager's task executor
        final var workSpecDao = (t_2) workManager.c.u();
        // Selects the work specs enqueued under the unique name in workTag, which binds to the
        // single parameter.
        final var query = b0_2.h("SELECT id, state, output, run_attempt_count FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)",
                1);
        if (workTag == null) {
            // A null tag binds SQL NULL, and name=NULL matches no rows.
            query.y(1);
        } else {
            query.p(1, workTag);
        }
        // The query is re-run when any of the listed tables change, so progress and state updates
        // arrive as new lists.
        final LiveData workInfoPojos = workSpecDao.a.e.b(new String[]{"WorkTag", "WorkProgress", "workspec", "workname"}, true,
                new s_2(workSpecDao, query));
        final n.a_2<List<p_2.c_2>, List<r_2>> mapper = p_2.s;
        final h3.a_2 taskExecutor = workManager.d;
        final Object lock = new Object();
        final MediatorLiveData workers = new MediatorLiveData<>();
        // Rows are mapped to work infos on the work manager's task executor before reaching the
        // mediator.
        workers.addSource(workInfoPojos, new f3.g_2(taskExecutor, lock, mapper, workers));
        // Observation follows the lifecycle owner, so updates stop once it is destroyed.
        workers.observe(lifecycleOwner, new WorkProgressObserver(this, onResult));
    }
}
