/*
 * Completion handler for the project-save job that launches RecordActivity for the saved project.
 * It passes the project id, layout id and duration name as intent extras.
 */
package app.create;

import android.content.Context;
import android.content.Intent;

import app.project.DbProject;

import com.rentatec.record.RecordActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import timber.log.Timber;

public final class StartRecordingCallback extends Lambda implements Function1 {

    public final Context context;
    public final DbProject projectParams;

    public StartRecordingCallback(Context context, DbProject dbProject) {
        super(1);
        this.context = context;
        this.projectParams = dbProject;
    }

    @Override
    public Object invoke(Object obj) {
        // Kotlin's Function1 bridge: the argument is the job's completion cause, which is null
        // after normal completion.
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    /**
     * The cause is never inspected, so the recorder starts even when saving failed.
     */
    public final void invoke(Throwable th) {
        Timber.d("No calibration required");
        Context context = this.context;
        DbProject dbProject = this.projectParams;
        Intent intent = new Intent(context, RecordActivity.class);
        Timber.d("duration: " + dbProject.duration);

        intent.putExtra("projectId", dbProject.id);
        intent.putExtra("cameraLayoutId", dbProject.cameraLayoutId);
        // The duration travels as the enum constant's name, so the receiver must map it back with
        // valueOf.
        intent.putExtra("duration", dbProject.duration.name());
        context.startActivity(intent);
    }
}
