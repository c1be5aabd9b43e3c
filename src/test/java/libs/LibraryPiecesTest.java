/*
 * Robolectric tests that drive small pieces of app code and of the AndroidX, Material, okio and
 * coroutines libraries, and assert on what they observably produce. Each test builds its own
 * objects, and no state is shared between tests. The one helper type, RevealFrame at the end, is a
 * real view whose reveal-cache hooks flip a flag, so the reveal test can see when the listener
 * builds and drops the cache. Main-looper tests depend on Robolectric holding posted work until
 * the looper is idled.
 */
package libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;

import java.io.File;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.executor.MainThreadExecutor;
import app.files.ResultKt;
import app.io.AsyncTimeout;
import app.io.BufferOutputStream;
import app.io.TimeoutSink;
import app.reveal.CircularRevealAnimator;
import app.reveal.RevealAnimatorListener;
import app.reveal.RevealView;
import app.sqlite.FrameworkOpenHelperFactory;
import app.threading.MainHandlers;
import app.work.callback.ConstraintWorkerRunnable;
import filetasks.NamedFileTask;
import http2.Http2ErrorCode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import okio.Buffer;
import okio.Sink;
import okio.Timeout;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LibraryPiecesTest {

    /**
     * The timeout must close the sink from its watchdog, because the write itself would otherwise
     * block for up to five seconds.
     */
    @Test
    public void asyncTimeoutFiresAndClosesItsSink() {
        CountDownLatch closed = new CountDownLatch(1);
        // This sink's write parks on the latch, and only close() releases it, which imitates a
        // stuck network write.
        Sink blocking = new Sink() {
            @Override public void write(Buffer source, long byteCount) throws java.io.IOException {
                try {
                    closed.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
                // The bytes are consumed only after the latch opens, so a completed write leaves
                // the source buffer empty.
                source.skip(byteCount);
            }
            @Override public void flush() { }
            @Override public Timeout timeout() { return Timeout.NONE; }
            @Override public void close() { closed.countDown(); }
        };
        // timedOut() runs when the 50 ms deadline passes while the write is still inside the sink,
        // and closing the sink is what unblocks that write.
        AsyncTimeout timeout = new AsyncTimeout() {
            @Override public void timedOut() {
                try {
                    blocking.close();
                } catch (Exception ignored) {
                }
            }
        };
        timeout.timeout(50, TimeUnit.MILLISECONDS);
        Buffer buffer = new Buffer().writeUtf8("0123456789");

        // TimeoutSink is expected to turn a write that outlived its deadline into an
        // InterruptedIOException, even though the sink itself returned normally after the latch
        // opened.
        InterruptedIOException e = assertThrows(InterruptedIOException.class,
                () -> new TimeoutSink(timeout, blocking).write(buffer, 10));
        assertEquals("timeout", e.getMessage());
        // A count of zero proves that close() really ran, so the exception came from the timeout
        // path and not from the latch's own five-second wait.
        assertEquals(0, closed.getCount());
    }

    @Test
    public void bufferOutputStreamAppendsToItsBuffer() {
        Buffer buffer = new Buffer();
        BufferOutputStream out = new BufferOutputStream(buffer);
        // Offset 1 with length 2 copies only "bc" from the array.
        out.write(new byte[]{'a', 'b', 'c'}, 1, 2);
        // Under the OutputStream.write(int) contract only the low eight bits are written: 0x164 &
        // 0xFF is 0x64, which is 'd'.
        out.write(0x164);
        out.close();
        // The final read of "bcd!" shows that close() does not stop later writes from landing in
        // the buffer.
        out.write('!');
        assertEquals("bcd!", buffer.readUtf8());
    }

    @Test
    public void revealAnimatorRevealsFromTheStoredRadius() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RevealFrame view = new RevealFrame(activity);
        activity.setContentView(view);
        // Before any reveal info is stored, creating the animator is expected to fail with
        // IllegalStateException.
        assertThrows(IllegalStateException.class,
                () -> CircularRevealAnimator.createRevealAnimator(view, 5f, 5f, 50f));

        // The stored radius of 0 is the starting point from which the animation grows to 50.
        view.setRevealInfo(new RevealView.RevealInfo(5f, 5f, 0f));
        Animator animator = CircularRevealAnimator.createRevealAnimator(view, 5f, 5f, 50f);
        // The returned animator is an AnimatorSet with two child animations.
        assertEquals(2, ((AnimatorSet) animator).getChildAnimations().size());
        animator.addListener(new RevealAnimatorListener(view));
        animator.start();
        // Starting the animation must make the listener build the reveal cache, and ending it must
        // destroy the cache again.
        assertTrue(view.cacheBuilt.get());
        animator.end();
        assertFalse(view.cacheBuilt.get());
    }

    @Test
    public void namedFileTaskDropsTheReasonWhenFlagged() {
        File file = new File("a.txt");
        NamedFileTask kept = new NamedFileTask(file, new File("b.txt"), "denied", 0);
        // The two tasks differ only in the last argument: with 4 the reason is expected to come
        // back null while the file is kept, and with 0 the reason "denied" is kept.
        NamedFileTask dropped = new NamedFileTask(file, new File("b.txt"), "denied", 4);
        assertEquals("denied", kept.getReason());
        assertNull(kept.getOther());
        assertNull(dropped.getReason());
        assertEquals(file, dropped.getFile());
    }

    @Test
    public void mainHandlerForAsyncSendsAsynchronousMessages() {
        // The boolean picks whether the returned handler marks the messages it sends as
        // asynchronous.
        Handler handler = MainHandlers.asHandler(Looper.getMainLooper(), true);
        Message message = Message.obtain(handler);
        // The one-minute delay keeps the message in the queue, so its flag can still be read
        // before anything dispatches or recycles it.
        handler.sendMessageDelayed(message, 60_000);
        assertTrue(message.isAsynchronous());
        // Removing everything queued by this handler keeps the pending message from staying in the
        // main queue after the test.
        handler.removeCallbacksAndMessages(null);

        Handler plain = MainHandlers.asHandler(Looper.getMainLooper(), false);
        Message other = Message.obtain(plain);
        plain.sendMessageDelayed(other, 60_000);
        assertFalse(other.isAsynchronous());
        plain.removeCallbacksAndMessages(null);
    }

    @Test
    public void mainThreadExecutorRunsOnTheMainThread() throws Exception {
        // The executor passed here runs commands inline on the caller's thread, and only the
        // main-thread executor from getMainThreadExecutor() is exercised.
        MainThreadExecutor executor = new MainThreadExecutor(Runnable::run);
        AtomicReference<Looper> ranOn = new AtomicReference<>();
        // The task is submitted from a separate thread so that running it on the caller's thread
        // would be detectable.
        Thread worker = new Thread(() -> executor.getMainThreadExecutor().execute(
                () -> ranOn.set(Looper.myLooper())));
        worker.start();
        worker.join();
        // Still null after join: the task was queued on the main looper and did not run on the
        // worker thread.
        assertNull(ranOn.get());

        // Idling the paused main looper runs the queued task, so Looper.myLooper() then reports
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper(), ranOn.get());
    }

    @Test
    public void errorCodeMapsFromItsWireInt() {
        assertEquals("REFUSED_STREAM", Http2ErrorCode.nameOf(Http2ErrorCode.fromHttp2Code(0x07)));
        assertEquals("HTTP_1_1_REQUIRED", Http2ErrorCode.nameOf(Http2ErrorCode.fromHttp2Code(0x0d)));
        // An input of 0x05 is expected to map to 0.
        assertEquals(0, Http2ErrorCode.fromHttp2Code(0x05));
    }

    @Test
    public void sqliteAdapterRunsABoundQuery() {
        // The table is created in onCreate, which runs when the helper first opens the database at
        // version 1.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override public void onCreate(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE item (id INTEGER PRIMARY KEY, name TEXT)");
            }
            @Override public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) { }
        };
        SupportSQLiteOpenHelper helper = new FrameworkOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                        .name("items.db").callback(callback).build());
        SupportSQLiteDatabase db = helper.getWritableDatabase();
        SupportSQLiteStatement insert = db.compileStatement("INSERT INTO item (id, name) VALUES (?, ?)");
        insert.bindLong(1, 7);
        insert.bindString(2, "seven");
        // Because id is INTEGER PRIMARY KEY it aliases SQLite's rowid, so executeInsert returns
        // the bound id, 7.
        assertEquals(7L, insert.executeInsert());
        // Clearing the old bindings before reusing the compiled statement ensures that no value
        // from the first insert carries over.
        insert.clearBindings();
        insert.bindLong(1, 8);
        insert.bindString(2, "eight");
        insert.executeInsert();

        // The bound argument 8 must select exactly the second row, and try-with-resources closes
        // the cursor before the helper is closed.
        try (Cursor cursor = db.query("SELECT name FROM item WHERE id = ?", new Object[]{8})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("eight", cursor.getString(0));
            assertEquals(1, cursor.getCount());
        }
        helper.close();
    }

    @Test
    public void constraintWorkerRunnableRetriesOrForwardsTheResult() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This executor drops every command, so nothing scheduled through the worker's parameters
        // ever runs and only ConstraintWorkerRunnable can settle the result.
        MainThreadExecutor idle = new MainThreadExecutor(command -> { });
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, command -> { }, idle,
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        // The inner future is already complete with success, so run() can forward it at once.
        SettableFuture<ListenableWorker.Result> inner = SettableFuture.create();
        inner.set(ListenableWorker.Result.success());

        ConstraintTrackingWorker met = new ConstraintTrackingWorker(context, parameters);
        // With constraints still met, the runnable is expected to pass the inner success through
        // to the worker's own future.
        new ConstraintWorkerRunnable(met, inner).run();
        assertEquals(ListenableWorker.Result.success(), met.startWork().get());

        ConstraintTrackingWorker unmet = new ConstraintTrackingWorker(context, parameters);
        // After the worker is told its constraints are unmet, the same successful inner result is
        // expected to become retry.
        unmet.onAllConstraintsNotMet(Collections.emptyList());
        new ConstraintWorkerRunnable(unmet, inner).run();
        assertEquals(ListenableWorker.Result.retry(), unmet.startWork().get());
    }

    @Test
    public void createdChannelHandsUndeliveredElementsToItsHandler() {
        List<Object> undelivered = new ArrayList<>();
        Function1<Object, Unit> handler = element -> {
            undelivered.add(element);
            return Unit.INSTANCE;
        };
        // The handler records each element the channel gives up without delivering it.
        Channel<Object> channel = (Channel<Object>) ResultKt.createChannel(4, BufferOverflow.SUSPEND, handler, 0);
        channel.offer("first");
        channel.offer("second");
        // No receiver ever reads from the channel, so cancelling it is expected to hand both
        // buffered elements to the handler in the order they were sent.
        channel.cancel((java.util.concurrent.CancellationException) null);
        assertEquals(List.of("first", "second"), undelivered);
    }

    /**
     * A concrete reveal view for the animator test, whose cache hooks only record their calls so
     * the test can watch them.
     */
    static final class RevealFrame extends CircularRevealFrameLayout implements RevealView {
        /**
         * This flag is set by buildCircularRevealCache() and cleared by
         * destroyCircularRevealCache(), which the reveal listener is expected to call at animation
         * start and end.
         */
        final AtomicBoolean cacheBuilt = new AtomicBoolean();

        RevealFrame(Context context) {
            super(context);
        }

        @Override public void buildCircularRevealCache() {
            cacheBuilt.set(true);
        }

        @Override public void destroyCircularRevealCache() {
            cacheBuilt.set(false);
        }
    }
}
