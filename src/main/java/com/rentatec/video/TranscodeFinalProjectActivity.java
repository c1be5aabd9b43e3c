/*
 * Screen shown while a project's final video is produced. The base class loads the project and
 * calls `onProjectLoaded`, which starts the worker chain for a draft and shows a completion dialog
 * for a finished project; any other status is ignored. The subscription view model, project file
 * store and premium gate each come from Koin through synchronized lazies, resolved on first use.
 * `openCompleteViewer` moves on to `CompleteVideoViewer` for the same project.
 */
package com.rentatec.video;

import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.common.ActivityObserver;
import app.completed.RetryClickListener;
import app.completed.WorkerChainStarter;
import app.project.ProjectFileStore;
import app.project.ProjectStatus;
import app.subscription.PremiumFeatureGate;
import app.subscription.SubscriptionViewModel;
import app.user.ProjectLoadingActivity;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

public final class TranscodeFinalProjectActivity extends ProjectLoadingActivity {
    /**
     * Each lazy wraps a provider that keeps only the activity as its Koin owner and discards the
     * null qualifier and parameters.
     */
    public final kotlin.Lazy viewModelLazy$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ViewModelProvider(this, null, null));
    public final kotlin.Lazy projectServiceLazy$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ProjectServiceProvider(this, null, null));
    public static final int DEFAULT_FLAG = 0;
    /** The post-render interstitial, kept while it shows (InterstitialAdCallback). */
    public InterstitialAd mInterstitialAd;
    /** The file store under the name RenderCompleteCallback reads. */
    public final kotlin.Lazy projectServiceLazy = projectServiceLazy$delegate;
    /** The premium check that RetryClickListener, the completion dialog's button, runs. */
    public final kotlin.Lazy entitlementService$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> (PremiumFeatureGate) ComponentCallbackExtKt.getKoin(this).get(Reflection.getOrCreateKotlinClass(PremiumFeatureGate.class), null, null));
    
    @java.lang.Override()
    public void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the subscription observer is registered, which receives this
        // activity and the value 1.
        setContentView(com.rentatec.R.layout.activity_video_publish);
        ((SubscriptionViewModel) viewModelLazy$delegate.getValue()).observe(this, new ActivityObserver(this, 1));
    }
    
    /**
     * Passes the project id and a flag set to true, which tell the viewer the request came from
     * this screen.
     */
    public final void openCompleteViewer() {
        Intent intent = new Intent(this, CompleteVideoViewer.class);
        intent.putExtra("projectId", getProjectId());
        intent.putExtra("cameFromVideoPublishActivity", true);
        startActivity(intent);
    }
    
    /**
     * Can be called more than once; each call with a COMPLETE status builds and shows a new
     * dialog.
     */
    @java.lang.Override()
    public void onProjectLoaded(@org.jetbrains.annotations.NotNull()
    app.project.ProjectItem project) {
        timber.log.Timber.i("Project changed: " + project);
        ProjectStatus status = project.entity.projectStatus;
        if (status == ProjectStatus.DRAFT) {
            // Runs at once when already on the UI thread, and is otherwise posted to it.
            runOnUiThread(new WorkerChainStarter(this, project));
        } else if (status == ProjectStatus.COMPLETE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Video rendering complete!");
            builder.setPositiveButton(getResources().getString(com.rentatec.R.string.video_publish_complete_dialog_view), new RetryClickListener(this));
            // Back and outside touches cannot dismiss the dialog, so it closes only through its
            // button.
            builder.setCancelable(false);
            Dialog dialog = builder.create();
            dialog.show();
        }
    }
    
    /**
     * Passes the resource dimension to `applyDimension` with unit 1 (`COMPLEX_UNIT_DIP`), so the
     * result grows with display density; the int cast truncates any fraction.
     */
    public final int getThumbnailWidth() {
        return (int) TypedValue.applyDimension(1, getResources().getDimension(com.rentatec.R.dimen.thumbnail_width),
                getResources().getDisplayMetrics());
    }
    
    public TranscodeFinalProjectActivity() {
        super();
    }
    
    /**
     * Resolves `SubscriptionViewModel` from the Koin instance tied to the activity when the lazy
     * is first read.
     */
    private static final class ViewModelProvider implements kotlin.jvm.functions.Function0<SubscriptionViewModel> {
        private final android.content.ComponentCallbacks owner;
        
        ViewModelProvider(android.content.ComponentCallbacks owner, Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
            super();
            this.owner = owner;
        }

        @java.lang.Override()
        public SubscriptionViewModel invoke() {
            return (SubscriptionViewModel) ComponentCallbackExtKt.getKoin(owner).get(Reflection.getOrCreateKotlinClass(SubscriptionViewModel.class), null, null);
        }
    }
    
    /**
     * Resolves `ProjectFileStore` from the activity's Koin instance; the qualifier and parameters
     * arguments are not stored.
     */
    private static final class ProjectServiceProvider implements kotlin.jvm.functions.Function0<ProjectFileStore> {
        private final android.content.ComponentCallbacks owner;
        
        ProjectServiceProvider(android.content.ComponentCallbacks owner, Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
            super();
            this.owner = owner;
        }

        @java.lang.Override()
        public ProjectFileStore invoke() {
            return (ProjectFileStore) ComponentCallbackExtKt.getKoin(owner).get(Reflection.getOrCreateKotlinClass(ProjectFileStore.class), null, null);
        }
    }
}
