package com.rentatec.video;

import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

import app.common.ActivityObserver;
import app.completed.ViewCompleteClickListener;
import app.completed.WorkerChainStarter;
import app.project.ProjectFileStore;
import app.project.ProjectStatus;
import app.subscription.SubscriptionViewModel;
import app.user.ProjectLoadingActivity;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

public final class TranscodeFinalProjectActivity extends ProjectLoadingActivity {
    public p6.a_2 binding;
    public final kotlin.Lazy viewModelLazy$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ViewModelProvider(this, null, null));
    public final kotlin.Lazy projectServiceLazy$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ProjectServiceProvider(this, null, null));
    public static final int DEFAULT_FLAG = 0;
    
    @java.lang.Override()
    public void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.rentatec.R.layout.activity_video_publish);
        ((SubscriptionViewModel) viewModelLazy$delegate.getValue()).observe(this, new ActivityObserver(this, 1));
    }
    
    public final void openCompleteViewer() {
        Intent intent = new Intent(this, CompleteVideoViewer.class);
        intent.putExtra("projectId", getProjectId());
        intent.putExtra("cameFromVideoPublishActivity", true);
        startActivity(intent);
    }
    
    @java.lang.Override()
    public void onProjectLoaded(@org.jetbrains.annotations.NotNull()
    app.project.ProjectItem project) {
        ge.a_2.a.f("Project changed: " + project);
        ProjectStatus status = project.info.status;
        if (status == ProjectStatus.DRAFT) {
            runOnUiThread(new WorkerChainStarter(this, project));
        } else if (status == ProjectStatus.COMPLETE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Video rendering complete!");
            builder.setPositiveButton(getResources().getString(com.rentatec.R.string.video_publish_complete_dialog_view), new ViewCompleteClickListener(this));
            builder.setCancelable(false);
            Dialog dialog = builder.create();
            dialog.show();
        }
    }
    
    public final int getThumbnailWidth() {
        return (int) TypedValue.applyDimension(1, getResources().getDimension(com.rentatec.R.dimen.thumbnail_width),
                getResources().getDisplayMetrics());
    }
    
    public TranscodeFinalProjectActivity() {
        super();
    }
    
    private static final class ViewModelProvider implements kotlin.jvm.functions.Function0<SubscriptionViewModel> {
        private final android.content.ComponentCallbacks owner;
        
        ViewModelProvider(android.content.ComponentCallbacks owner, Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
            super();
            this.owner = owner;
        }

        @java.lang.Override()
        public SubscriptionViewModel invoke() {
            return (SubscriptionViewModel) g2.b_2.e(owner).get(Reflection.getOrCreateKotlinClass(SubscriptionViewModel.class), null, null);
        }
    }
    
    private static final class ProjectServiceProvider implements kotlin.jvm.functions.Function0<ProjectFileStore> {
        private final android.content.ComponentCallbacks owner;
        
        ProjectServiceProvider(android.content.ComponentCallbacks owner, Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
            super();
            this.owner = owner;
        }

        @java.lang.Override()
        public ProjectFileStore invoke() {
            return (ProjectFileStore) g2.b_2.e(owner).get(Reflection.getOrCreateKotlinClass(ProjectFileStore.class), null, null);
        }
    }
}
