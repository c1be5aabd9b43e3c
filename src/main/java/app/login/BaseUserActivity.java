/*
 * Gives an activity a lazily created UserViewModel, kept in the activity's own view-model store
 * and built with its default factory. On creation it observes the view model's user state through
 * UserStateObserver and then passes the saved bearer token to the view model. Load results arrive
 * through the onUser callbacks, which are empty here for subclasses to override.
 */
package app.login;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import base.BaseActivity;
import kotlin.Lazy;
import logging.AppLogger;
import resource.Resource;
import kotlin.jvm.internal.Reflection;
import app.user.User;
import user.UserViewModel;

/**
 * User can mimic this class to have current user instance
 */
public abstract class BaseUserActivity extends BaseActivity implements UserScreen {
    private final Lazy viewModel;

    @Override
    public UserViewModel getUserViewModel() {
        return (UserViewModel) viewModel.getValue();
    }

    public LiveData<Resource<User>> getUserLiveData() {
        return getUserViewModel().userState;
    }

    public BaseUserActivity() {
        super();
        // ViewModelLazy builds nothing until getUserViewModel first calls getValue; after that the
        // same instance is returned from the activity's store.
        this.viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(UserViewModel.class), new ViewModelStoreProvider(this), new DefaultFactoryProvider(this));
    }

    @Override
    public void onCreate(Bundle data) {
        super.onCreate(data);
        AppLogger.log.debug("Setting user token");
        // The observer is registered before the token is set, so user states that follow the token
        // reach the callbacks.
        getUserLiveData().observe(this, new UserStateObserver(this));
        UserScreen.TokenLoader.loadToken(this, this);
    }

    @Override
    public int getRequiredLoads() {
        return 1;
    }

    @Override
    public void onUserLoaded(User user) {}

    @Override
    public void onUserChanged(User user) {}

    @Override
    public void onUserError() {}
}
