package com.rentatec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import com.rentatec.database.AppDatabase;

import apiserver.ApiStandInServer;
import kotlin.jvm.internal.Reflection;
import network.NetworkClient;

/**
 * Runs the app as it starts (MainApplication from the manifest) against the API stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The id 7 matches the "sub" claim that jwt writes.
     */
    public static final String USER_JSON = "{\"id\":7,\"email\":\"kim@mail.example\",\"displayName\":\"Kim\",\"firstName\":\"Kim\",\"lastName\":\"Lee\",\"imageUrl\":null,\"userStatus\":\"A\"}";

    protected ApiStandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiStandInServer();
        // Every test gets its own server. stopApp clears this property, so no test sees another
        // test's URL.
        System.setProperty(NetworkClient.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopApp() {
        // Koin keeps a single global container and refuses to start twice. Stopping it here lets
        // the next test's application start a new one.
        GlobalContext.INSTANCE.stopKoin();
        System.clearProperty(NetworkClient.BASE_URL_PROPERTY);
        server.close();
    }

    /** The app's database, as the container gives it. */
    protected static AppDatabase database() {
        return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(AppDatabase.class), null, null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a sign-in token as the sign-in page would, known to the server for the test user. */
    protected void signIn(String token) {
        server.addUser(token, USER_JSON);
        // commit writes synchronously, so the token is stored before the next step reads it.
        app().getSharedPreferences("LoginActivity", 0).edit().putString("token", token).commit();
    }

    /**
     * Returns null once no more started activities remain.
     */
    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (background work posts to it), or fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, while each pass only idles the looper.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause lets background threads make progress between idles, rather than
                // spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs a command (ffmpeg, ffprobe) to its end and returns what it printed; it must exit with 0. */
    public static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The output is the assertion message, so a nonzero exit shows what the command printed,
        // stderr included.
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    /** An unsigned JWT whose expiry is the given number of seconds from now. */
    public static String jwt(long expiresInSeconds) {
        // Seconds since the epoch. A negative argument gives a token that has already expired, for
        // example -60 means a minute ago.
        long exp = System.currentTimeMillis() / 1000 + expiresInSeconds;
        // JWT segments are URL-safe Base64 on one line, without padding.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        String header = Base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8), flags);
        String payload = Base64.encodeToString(("{\"sub\":\"7\",\"exp\":" + exp + "}").getBytes(StandardCharsets.UTF_8), flags);
        // The header says "none" and the third segment is a fixed value; nothing here signs the
        // token.
        return header + "." + payload + ".c2ln";
    }
}
