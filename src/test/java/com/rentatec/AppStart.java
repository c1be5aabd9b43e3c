/*
 * Renders each screen the app opens on start to a PNG file. The launcher activity is built first.
 * The intents it started are then drained from the application's started-activity queue, put back
 * into start order, and each is built as an activity in turn. Every screen's decor view is drawn
 * into a bitmap of its own size and written under target/start, numbered from 1 in the order the
 * screens opened.
 */
package com.rentatec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, run by hand (README): creates the application, launches the launcher activity,
 * opens each screen it starts, in order, and writes what each shows to target/start/N-Name.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        List<Activity> screens = new ArrayList<>();
        screens.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        List<Intent> started = new ArrayList<>();
        // Each call takes the newest intent still queued, so inserting at index 0 restores the
        // order in which the splash screen started them. The loop ends when the queue returns
        // null.
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            started.add(0, intent);
        }
        for (Intent intent : started) {
            // The intent's component names the activity class; asSubclass throws
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.add(Robolectric.buildActivity(type, intent).setup().get());
        }
        File dir = new File("target/start");
        // The return value of mkdirs is ignored, so an existing directory is fine, and a later run
        // overwrites files with the same names.
        dir.mkdirs();
        for (int i = 0; i < screens.size(); i++) {
            View view = screens.get(i).getWindow().getDecorView();
            // The bitmap takes its width and height from the decor view as laid out by setup;
            // createBitmap throws if either is zero.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // Names count from 1, for example 1-SplashActivity.png for the first screen.
            File file = new File(dir, (i + 1) + "-" + screens.get(i).getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + (i + 1) + ": " + file);
        }
    }
}
