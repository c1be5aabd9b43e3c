package libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;


import com.google.android.material.circularreveal.CircularRevealFrameLayout;
import com.otaliastudios.transcoder.common.TrackType;
import com.otaliastudios.transcoder.internal.pipeline.State;
import com.otaliastudios.transcoder.sink.DataSink;
import com.otaliastudios.transcoder.source.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.KoinApplication;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.executor.MainThreadExecutor;
import app.fragment.strictmode.FragmentReuseViolation;
import app.fragment.strictmode.PenaltyDeathRunnable;
import app.io.AsyncTimeout;
import app.io.BufferOutputStream;
import app.io.TimeoutSink;
import app.mux.ReaderData;
import app.mux.TrackTimestamps;
import app.mux.TrackWriter;
import app.mux.WriterData;
import app.random.RandomSource;
import app.retrofit.HttpResponse;
import app.retrofit.RetrofitKtKt;
import app.reveal.CircularRevealAnimator;
import app.reveal.RevealAnimatorListener;
import app.reveal.RevealView;
import app.sqlite.FrameworkOpenHelperFactory;
import app.threading.MainHandlers;
import filetasks.NamedFileTask;
import http2.Http2ErrorCode;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.Response;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import koin.lazy.KoinLazyInstance;
import okio.Buffer;
import okio.Sink;
import okio.Timeout;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class LibraryPiecesTest {

    @After
    public void stopKoin() {
        DefaultContextExtKt.stopKoin();
    }

    @Test
    public void asyncTimeoutFiresAndClosesItsSink() {
        CountDownLatch closed = new CountDownLatch(1);
        Sink blocking = new Sink() {
            @Override public void write(Buffer source, long byteCount) throws java.io.IOException {
                try {
                    closed.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
                source.skip(byteCount);
            }
            @Override public void flush() { }
            @Override public Timeout timeout() { return Timeout.NONE; }
            @Override public void close() { closed.countDown(); }
        };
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

        InterruptedIOException e = assertThrows(InterruptedIOException.class,
                () -> new TimeoutSink(timeout, blocking).write(buffer, 10));
        assertEquals("timeout", e.getMessage());
        assertEquals(0, closed.getCount());
    }

    @Test
    public void bufferOutputStreamAppendsToItsBuffer() {
        Buffer buffer = new Buffer();
        BufferOutputStream out = new BufferOutputStream(buffer);
        out.write(new byte[]{'a', 'b', 'c'}, 1, 2);
        out.write(0x164);
        out.close();
        out.write('!');
        assertEquals("bcd!", buffer.readUtf8());
    }

    @Test
    public void randomSourceGivesItsRange() {
        for (int i = 0; i < 200; i++) {
            int odd = RandomSource.defaultSource.nextIntRange(5, 8);
            int powerOfTwo = RandomSource.defaultSource.nextIntRange(-4, 4);
            assertTrue(odd >= 5 && odd < 8);
            assertTrue(powerOfTwo >= -4 && powerOfTwo < 4);
        }
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> RandomSource.defaultSource.nextIntRange(3, 3));
        assertEquals("Random range is empty: [3, 3).", e.getMessage());
    }

    @Test
    public void errorCodeMapsFromItsWireInt() {
        assertEquals("REFUSED_STREAM", Http2ErrorCode.nameOf(Http2ErrorCode.fromHttp2Code(0x07)));
        assertEquals("HTTP_1_1_REQUIRED", Http2ErrorCode.nameOf(Http2ErrorCode.fromHttp2Code(0x0d)));
        assertEquals(0, Http2ErrorCode.fromHttp2Code(0x05));
    }

    @Test
    public void koinLazyInstanceResolvesFromTheStartedContainer() {
        KoinLazyInstance lazy = new KoinLazyInstance(String.class, null, null);
        assertThrows(IllegalStateException.class, lazy::invoke);

        KClass<?> type = JvmClassMappingKt.getKotlinClass(String.class);
        Qualifier root = ScopeRegistry.Companion.getRootScopeQualifier();
        Module module = new Module();
        module.saveMapping(BeanDefinitionKt.indexKey(type, null, root), new SingleInstanceFactory<>(
                new BeanDefinition<>(root, type, null, (scope, params) -> "resolved", Kind.Singleton,
                        Collections.emptyList())), false);
        DefaultContextExtKt.startKoin(KoinApplication.Companion.init().modules(module));

        assertEquals("resolved", lazy.invoke());
    }

    @Test
    public void namedFileTaskDropsTheReasonWhenFlagged() {
        File file = new File("a.txt");
        NamedFileTask kept = new NamedFileTask(file, new File("b.txt"), "denied", 0);
        NamedFileTask dropped = new NamedFileTask(file, new File("b.txt"), "denied", 4);
        assertEquals("denied", kept.getReason());
        assertNull(kept.getOther());
        assertNull(dropped.getReason());
        assertEquals(file, dropped.getFile());
    }

    @Test
    public void penaltyDeathLogsAndRethrowsTheViolation() {
        FragmentReuseViolation violation = new FragmentReuseViolation(new Fragment(), "old-id");
        FragmentReuseViolation thrown = assertThrows(FragmentReuseViolation.class,
                () -> new PenaltyDeathRunnable("MyFragment", violation).run());
        assertSame(violation, thrown);
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("FragmentStrictMode").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("Policy violation with PENALTY_DEATH in MyFragment", item.msg);
    }

    @Test
    public void mainThreadExecutorRunsOnTheMainThread() throws Exception {
        MainThreadExecutor executor = new MainThreadExecutor(Runnable::run);
        AtomicReference<Looper> ranOn = new AtomicReference<>();
        Thread worker = new Thread(() -> executor.getMainThreadExecutor().execute(
                () -> ranOn.set(Looper.myLooper())));
        worker.start();
        worker.join();
        assertNull(ranOn.get());

        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper(), ranOn.get());
    }

    @Test
    public void mainHandlerForAsyncSendsAsynchronousMessages() {
        Handler handler = MainHandlers.asHandler(Looper.getMainLooper(), true);
        Message message = Message.obtain(handler);
        handler.sendMessageDelayed(message, 60_000);
        assertTrue(message.isAsynchronous());
        handler.removeCallbacksAndMessages(null);

        Handler plain = MainHandlers.asHandler(Looper.getMainLooper(), false);
        Message other = Message.obtain(plain);
        plain.sendMessageDelayed(other, 60_000);
        assertFalse(other.isAsynchronous());
        plain.removeCallbacksAndMessages(null);
    }

    @Test
    public void revealAnimatorRevealsFromTheStoredRadius() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RevealFrame view = new RevealFrame(activity);
        activity.setContentView(view);
        assertThrows(IllegalStateException.class,
                () -> CircularRevealAnimator.createRevealAnimator(view, 5f, 5f, 50f));

        view.setRevealInfo(new RevealView.RevealInfo(5f, 5f, 0f));
        Animator animator = CircularRevealAnimator.createRevealAnimator(view, 5f, 5f, 50f);
        assertEquals(2, ((AnimatorSet) animator).getChildAnimations().size());
        animator.addListener(new RevealAnimatorListener(view));
        animator.start();
        assertTrue(view.cacheBuilt.get());
        animator.end();
        assertFalse(view.cacheBuilt.get());
    }

    @Test
    public void writerStepWritesASampleToItsSink() {
        List<Object[]> written = new ArrayList<>();
        DataSink sink = (DataSink) Proxy.newProxyInstance(DataSink.class.getClassLoader(),
                new Class<?>[]{DataSink.class}, (proxy, method, args) -> {
                    written.add(new Object[]{method.getName(), args[0], args[1], args.length > 2 ? args[2] : null});
                    return null;
                });
        TrackWriter writer = new TrackWriter(sink, TrackType.AUDIO);
        AtomicBoolean released = new AtomicBoolean();
        ByteBuffer buffer = ByteBuffer.wrap(new byte[10]);
        buffer.position(2);

        State<Unit> result = writer.step(new State.Ok<>(new WriterData(buffer, 1500L, 1, () -> {
            released.set(true);
            return Unit.INSTANCE;
        })), false);

        assertFalse(result instanceof State.Eos);
        assertTrue(released.get());
        assertEquals("writeTrack", written.get(0)[0]);
        assertSame(TrackType.AUDIO, written.get(0)[1]);
        MediaCodec.BufferInfo info = (MediaCodec.BufferInfo) written.get(0)[3];
        assertEquals(2, info.offset);
        assertEquals(8, info.size);
        assertEquals(1500L, info.presentationTimeUs);
        assertEquals(1, info.flags);

        State<Unit> end = writer.step(new State.Eos<>(new WriterData(buffer, 1600L, 5, () -> Unit.INSTANCE)), true);
        assertTrue(end instanceof State.Eos);
        assertEquals(MediaCodec.BUFFER_FLAG_END_OF_STREAM, ((MediaCodec.BufferInfo) written.get(1)[3]).flags);
    }

    @Test
    public void readerTimerRetimesChunksButNotEndOfStream() {
        TrackTimestamps timer = new TrackTimestamps(TrackType.VIDEO, (type, timeUs) -> timeUs * 2);
        DataSource.Chunk chunk = new DataSource.Chunk();
        chunk.timeUs = 100L;
        timer.step(new State.Ok<>(new ReaderData(chunk, 0)), false);
        assertEquals(200L, chunk.timeUs);

        timer.step(new State.Eos<>(new ReaderData(chunk, 0)), true);
        assertEquals(200L, chunk.timeUs);
    }

    @Test
    public void sqliteAdapterRunsABoundQuery() {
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
        assertEquals(7L, insert.executeInsert());
        insert.clearBindings();
        insert.bindLong(1, 8);
        insert.bindString(2, "eight");
        insert.executeInsert();

        try (Cursor cursor = db.query("SELECT name FROM item WHERE id = ?", new Object[]{8})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("eight", cursor.getString(0));
            assertEquals(1, cursor.getCount());
        }
        helper.close();
    }

    @Test
    public void httpResponseWrapsABodyInASyntheticOk() {
        HttpResponse<String> response = HttpResponse.successfulResponse("body");
        assertTrue(response.isSuccessful());
        assertEquals(200, response.rawResponse.code());
        assertEquals("body", response.body);
        assertEquals("http://localhost/", response.rawResponse.request().url().toString());

        Response notFound = response.rawResponse.newBuilder().code(404).build();
        assertThrows(IllegalArgumentException.class, () -> HttpResponse.success("x", notFound));
    }

    @Test
    public void suspendAndThrowResumesTheCallerWithTheException() {
        IOException failure = new IOException("offline");
        IOException thrown = assertThrows(IOException.class, () -> BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, continuation) -> RetrofitKtKt.suspendAndThrow(failure, continuation)));
        assertSame(failure, thrown);
    }

    static final class RevealFrame extends CircularRevealFrameLayout implements RevealView {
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
