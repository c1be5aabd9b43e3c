/*
 * Checks what happens when the application starts. It covers the splash screen's first-run routing
 * to the welcome and sign-in screens and the welcome flag that the okay button stores. It also
 * covers the database and user repository that the Koin container provides.
 */
package com.rentatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rentatec.database.AppDatabase;
import com.rentatec.user.LoginActivity;

import org.junit.Test;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;

import app.user.UserRepository;
import kotlin.jvm.internal.Reflection;

public class AppStartTest extends AppTestBase {
    @Test
    public void firstRunShowsWelcomeOnceAndOkayStoresTheFlag() {
        // On a first run, with the welcome flag unset, the splash screen starts two activities.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Sign-in is started last, so it is the newest started activity; the welcome screen came first.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Built without an intent; clicking okay must finish it and store the flag that the splash
        // screen reads.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.welcomeOkayButton).performClick();
        assertTrue(welcome.isFinishing());
        assertTrue(app().getSharedPreferences("newUserInformation", 0).getBoolean("newUserInformationShown", false));

        // With the flag now stored, a second start opens only sign-in, and the queue is empty
        // afterwards.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(null, nextStarted());
    }

    @Test
    public void applicationBuildsTheDatabaseAndTheContainer() {
        // The container is the one the application built on start; AppTestBase stops it after each
        // test.
        AppDatabase database = GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(AppDatabase.class), null, null);
        assertEquals("acapella-studio.db", database.getOpenHelper().getDatabaseName());
        UserRepository repository = GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(UserRepository.class), null, null);
        assertFalse(repository == null);
    }
}
