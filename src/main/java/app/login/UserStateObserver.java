/*
 * Passes each user Resource emitted by the view model's LiveData to a UserScreen, with the branch
 * chosen by the ordinal of the status.
 */
package app.login;

import androidx.lifecycle.Observer;

import logging.AppLogger;
import resource.Resource;
import state.FlipperState;
import app.user.User;

public final class UserStateObserver implements Observer {
    public final UserScreen $view;

    public UserStateObserver(UserScreen userScreen) {
        this.$view = userScreen;
    }

    @Override
    public final void onChanged(Object obj) {
        UserScreen userScreen = this.$view;
        Resource resource = (Resource) obj;
        // Ordinal 0 with data calls finishLoading, onUserLoaded and onUserChanged in that order;
        // ordinal 1 calls onUserError; ordinals 2 and 3 only log, and any other ordinal does
        // nothing.
        int state = resource.status.ordinal();
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    if (state == 3) {
                        AppLogger.log.debug("Loading user");
                        return;
                    }
                    return;
                }
                AppLogger.log.error("Unable to load current user");
                return;
            }
            userScreen.onUserError();
            return;
        }
        User user = (User) resource.data;
        // An ordinal-0 resource with null data is ignored, so loading is not finished and no
        // callback runs.
        if (user != null) {
            AppLogger.log.debug("Loaded current user: " + user);
            userScreen.finishLoading();
            userScreen.onUserLoaded(user);
            userScreen.onUserChanged(user);
        }
    }
}
