/*
 * Fragment counterpart of BaseUserActivity that also tracks loading. It creates UserViewModel
 * lazily, with this fragment as both store owner and factory source. On every start it begins
 * LoadingScreen.Progress, may show a progress dialog, observes the user state once and loads the
 * saved token. When UserStateObserver sees a loaded user, it calls finishLoading to end progress
 * and onUserLoaded, which stores the user in currentUser. loadingFlag and loadState are the state
 * that LoadingScreen.Progress reaches through getLoadStarted and getLoadCounter.
 */
package app.login;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import base.LoadingScreen;
import app.dialog.ProgressBarDialog;
import kotlin.Lazy;
import logging.AppLogger;
import resource.Resource;
import kotlin.jvm.internal.Reflection;
import app.user.User;
import user.UserViewModel;
import androidx.fragment.app.FragmentViewModelLazyKt;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * User can mimic this class to have current user instance
 */
public abstract class BaseUserFragment extends Fragment implements UserScreen, LoadingScreen {
    public final AtomicBoolean loadingFlag = new AtomicBoolean();
    /**
     * The load counter starts at zero and is handed out by getLoadCounter, so all updates go
     * through this one shared reference.
     */
    public final AtomicReference<Integer> loadState = new AtomicReference<>(0);

    /**
     * Stays null until onStart runs with a non-null context, so dismissProgress must only be
     * called after that.
     */
    public ProgressBarDialog progressBar = null;

    private final Lazy viewModel;

    @Override
    public UserViewModel getUserViewModel() {
        return (UserViewModel) viewModel.getValue();
    }

    public LiveData<Resource<User>> getUserLiveData() {
        return getUserViewModel().userState;
    }

    public BaseUserFragment(int layout) {
        super(layout);
        // Both providers wrap this same fragment in OwnerProvider, so the view model lives in this
        // fragment's store, not the activity's.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), new ViewModelStoreOwnerProvider(new OwnerProvider(this)),
            new ViewModelFactoryProvider(new OwnerProvider(this), this));
    }

    @Override
    public AtomicReference<Integer> getLoadCounter() {
        return loadState;
    }

    @Override
    public void finishLoading() {
        LoadingScreen.Progress.end(this);
    }

    @Override
    public AtomicBoolean getLoadStarted() {
        return loadingFlag;
    }

    @Override
    public void onStart() {
        super.onStart();
        Context context = getContext();
        // Progress begins even when there is no context and no dialog is created.
        LoadingScreen.Progress.begin(this);
         if (context != null) {
             progressBar = new ProgressBarDialog(context);
             boolean b = false;
             // b becomes true only when an activity exists and is finishing; with no activity, or
             // with one still running, b stays false and the dialog is shown.
             if (!(getActivity() == null || !getActivity().isFinishing())) {
                 b = true;
             }
             if (!b) {
                 progressBar.showProgressBar("Loading...", true);
             }
         }
        // The user is observed once for the fragment's life, not again on every start.
        if (!getUserLiveData().hasObservers()) getUserLiveData()
            .observe(this, new UserStateObserver(this));
        AppLogger.log.debug("Setting user token");
        // getContext may return null here, and loadToken then reports onUserError instead of
        // setting a token.
        UserScreen.TokenLoader.loadToken(this, getContext());
    }

    @Override
    public void dismissProgress() {
        progressBar.dismissProgressBar();
    }

    /**
     * Holds the last user passed to onUserLoaded; it is null until a user has loaded.
     */
    public User currentUser;

    @Override
    public void onUserLoaded(User user) {
        currentUser = user;
    }

    @Override
    public void onUserChanged(User user) {}

    @Override
    public void onUserError() {}

    @Override
    public int getRequiredLoads() {
        return 1;
    }
}
