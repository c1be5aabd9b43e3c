/*
 * Static helpers that bridge Kotlin Result values and kotlinx coroutine state objects, build Koin
 * instance keys and coroutine channels, read bounded numeric system properties, check runtime
 * permissions together with their app ops, and pass JavaScript strings to a web view object.
 * unwrapResult and createResult convert in opposite directions between CompletedExceptionally and
 * Result.Failure, and throwOnFailure rethrows the stored exception unchecked. The int and long
 * property readers both funnel into getSystemPropertyLongInRange, which parses the text itself and
 * enforces the range. The three shared instances and RESUME_TOKEN are created once in the static
 * initializer.
 */
package app.files;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import kotlin.Result;
import kotlin.text.CharsKt;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.coroutines.Continuation;
import org.koin.core.qualifier.Qualifier;
import org.koin.ext.KClassExtKt;

import k7.ah2;
import k7.at1;
import k7.eu1;
import k7.jr0;
import k7.js0;
import k7.kp2;
import k7.lb1;
import k7.vz;
import k7.ws1;

import org.json.JSONObject;

import p7.hc_2;

import deferreddeeplink.d1_2;
import deferreddeeplink.f1_2;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletedWithCancellation;

import kotlinx.coroutines.channels.AbstractChannel;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;

import kotlinx.coroutines.channels.ArrayChannel;
import kotlinx.coroutines.channels.ConflatedChannel;
import kotlinx.coroutines.channels.LinkedListChannel;
import kotlinx.coroutines.channels.RendezvousChannel;

import kotlinx.coroutines.internal.Symbol;

public class ResultKt implements js0, lb1, d1_2 {
    public static final Symbol RESUME_TOKEN;

    public static final ResultKt INSTANCE_PRIMARY;
    public static final ResultKt INSTANCE_SECONDARY;
    public static final ResultKt INSTANCE_TERTIARY;

    static {
        RESUME_TOKEN = new Symbol("RESUME_TOKEN");
        INSTANCE_PRIMARY = new ResultKt();
        INSTANCE_SECONDARY = new ResultKt();
        INSTANCE_TERTIARY = new ResultKt();
    }

    public ResultKt() {}

    public ResultKt(v9.p_2 ignored) {}

    public static final Object failure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new Result.Failure(exception);
    }

    public static final String createInstanceKey(KClass clazz, Qualifier qualifier, Qualifier scopeQualifier) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(scopeQualifier, "scopeQualifier");

        String qualifierValue;
        if (qualifier == null || (qualifierValue = qualifier.getValue()) == null) {
            qualifierValue = "";
        }
        // The key joins the full class name, the qualifier value and the scope qualifier's string
        // with colons. A missing qualifier or null value leaves the middle empty, e.g. "a.B::"
        // followed by the scope.
        return KClassExtKt.getFullName(clazz) + ':' + qualifierValue + ':' + scopeQualifier;
    }

    public static final Object unwrapResult(final Object obj, final Continuation continuation) {
        // Only CompletedExceptionally is converted, into a Result failure carrying its cause. Any
        // other value passes through unchanged.
        Object failure = obj instanceof CompletedExceptionally ? failure(((CompletedExceptionally) obj).cause) : obj;
        return failure;
    }

    public static final void throwOnFailure(final Object obj) {
        if (obj instanceof Result.Failure) {
            // rethrow itself throws, so this outer throw is never reached. It lets checked
            // exceptions escape without a throws clause.
            throw rethrow(((Result.Failure) obj).exception);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public static final Object createResult(final Object obj, final Function1 handler) {
        Throwable th = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
        // Reverse of unwrapResult. A failure becomes CompletedExceptionally with its exception,
        // and a success with a handler becomes CompletedWithCancellation. A success without a
        // handler is returned as it is.
        return th == null ? (handler != null ? new CompletedWithCancellation(obj, handler) : obj) : new CompletedExceptionally(th, false);
    }

    public static Channel createChannel(int capacity, BufferOverflow overflow, Function1 onUndeliveredElement, int defaults) {
        BufferOverflow suspend = BufferOverflow.SUSPEND;

        // Bit 1 of defaults resets capacity to 0, and bit 2 resets overflow to SUSPEND, discarding
        // the values passed in.
        if ((defaults & 0x1) != 0) {
            capacity = 0;
        }
        if ((defaults & 0x2) != 0x0) {
            overflow = suspend;
        }
        int bufferSize = 1;
        AbstractChannel channel;
        // Capacity codes follow Channel's constants: -2 buffered, -1 conflated, 0 rendezvous,
        // Integer.MAX_VALUE unlimited; any other value sizes an ArrayChannel. For -2, SUSPEND uses
        // the default channel capacity and any other policy gets a buffer of 1, so (-2,
        // DROP_OLDEST) yields ArrayChannel(1, DROP_OLDEST). Conflated with a non-SUSPEND policy
        // throws.
        if (capacity != -2) {
            if (capacity == -1) {
                if (overflow != suspend) {
                    String message = "".toString();
                    throw new IllegalArgumentException(message);
                }
                channel = new ConflatedChannel<>(onUndeliveredElement);
            } else if (capacity == 0) {
                if (overflow == suspend) {
                    channel = new RendezvousChannel<>(onUndeliveredElement);
                } else {
                    channel = new ArrayChannel<>(1, overflow, onUndeliveredElement);
                }
            } else if (capacity == Integer.MAX_VALUE) {
                channel = new LinkedListChannel<>(onUndeliveredElement);
            } else if (capacity == 1 && overflow == BufferOverflow.DROP_OLDEST) {
                channel = new ConflatedChannel<>(onUndeliveredElement);
            } else {
                channel = new ArrayChannel<>(capacity, overflow, onUndeliveredElement);
            }
        } else {
            if (overflow == suspend) {
                bufferSize = Channel.Factory.getCHANNEL_DEFAULT_CAPACITY$kotlinx_coroutines_core();
            }
            channel = new ArrayChannel<>(bufferSize, overflow, onUndeliveredElement);
        }
        return channel;
    }

    @Override
    public void h(final Object obj) {
        ((jr0) obj).zza();
    }

    public static final Object getUninterruptibly(Future future)
            throws ExecutionException {
        boolean interrupted = false;
        try {
            Object obj;
            // get is retried after each interrupt until the future completes. The interrupt flag
            // is restored in finally, so callers still see it, but this method never throws
            // InterruptedException.
            while (true) {
                try {
                    obj = future.get();
                    break;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            return obj;
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Returns -1 when the process lacks the permission and -2 when it holds it but the matching
     * app op is not allowed. Otherwise it returns 0, which includes permissions that map to no app
     * op.
     */
    public static int checkOpPermission(Context context, String str) {

        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();

        String packageName = context.getPackageName();
        int i = -1;
        if (context.checkPermission(str, myPid, myUid) == -1) {
            return i;
        }

        String permissionToOp = AppOpsManager.permissionToOp(str);

        if (permissionToOp != null) {
            // With no package name, the first package of this uid is used; a uid with no packages
            // gives -1.
            if (packageName == null) {
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return i;
                }
                packageName = packagesForUid[0];
            }

            int myUid2 = android.os.Process.myUid();
            String packageName2 = context.getPackageName();
            Context context2 = context;
            if (myUid2 == myUid && Objects.equals(packageName2, packageName)) {
                int i2 = Build.VERSION.SDK_INT;
                // On API 29 and above, the op is checked for the calling uid and, only if allowed,
                // again for this uid with the op package name. Older versions and mismatched
                // packages use noteProxyOpNoThrow. Any mode other than 0, MODE_ALLOWED, yields -2.
                if (i2 >= 29) {
                    AppOpsManager c = context2.getSystemService(AppOpsManager.class);
                    String permissionToOp2 = permissionToOp;
                    i = c.checkOpNoThrow(permissionToOp2, Binder.getCallingUid(), packageName);

                    if (i == 0) {
                        i = c.checkOpNoThrow(permissionToOp2, myUid, context2.getOpPackageName());
                    }
                } else {
                    i = context2.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
                }
            } else {
                i = context2.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
            }

            if (i != 0) {
                return -2;
            }
        }

        return 0;
    }

    public static void sendJsMessage(vz webView, String name, String args) {
        int length = String.valueOf(args).length();
        // name and args are joined with nothing between them and passed to webView.b.
        webView.b(name + "" + args + "");
    }

    public static void dispatchAfmaMessage(vz webView, String eventName, JSONObject jSONObject) {

        String jSONObject2 = jSONObject.toString();

        // Builds a call that falls back to an empty function when window.AFMA_ReceiveMessage is
        // undefined. For example, event "ev" with {"a":1} becomes (window.AFMA_ReceiveMessage ||
        // function() {})('ev',{"a":1}); with the event name placed between single quotes as given.
        StringBuilder ry = new StringBuilder(eventName.length() + 47 + 3 + eventName.length() + 3 + jSONObject2.length());
        ry.append("(window.AFMA_ReceiveMessage || function() {})('");
        ry.append(eventName);
        ry.append("',");
        ry.append(jSONObject2);
        ry.append(");");

        String sb = ry.toString();
        o6.d1_2.e(sb.length() != 0 ? "Dispatching AFMA event: ".concat(sb) : new String("Dispatching AFMA event: "));

        webView.b(ry.toString());
    }


    @Override
    public Object zza_2() {

        t7.e1_2 config = t7.f1_2.b;
        Object obj = hc_2.z.zza_2().a();
        return obj;
    }


    public static eu1 requestAndAwaitResponse(Context context, int mode, int requestCode, String first, String second, ws1 tracker) {
        at1 at = new at1(context, 1, requestCode, first, second, tracker);

        eu1 response = null;

        try {
            // Waits up to 50 seconds on queue d. An interrupt is reported through at.c with code
            // 2009, and code 3004 is reported afterwards in every case.
            response = at.d.poll(50000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            at.c(2009, at.g, e);
        }

        at.c(3004, at.g, null);

        // A response sets the static ws1.e to 3 when its A field is 7, and to 2 otherwise. Without
        // a response, ws1.e is untouched and at1.a() is returned.
        if (response != null) {
            if (response.A == 7) {
                ws1.e = 3;
            } else {
                ws1.e = 2;
            }
        }

        return response == null ? at1.a() : response;
    }

    @Override
    public void a(Object obj, kp2 kp) {
        ah2 ah = (ah2) obj;
    }

    /**
     * Below 3 the size plus one is used. Below 2^30 the capacity keeps expectedSize under a 0.75
     * load factor, e.g. 3 gives 3 / 0.75 + 1 = 5 and 12 gives 17. Larger sizes get
     * Integer.MAX_VALUE.
     */
    public static int calculateHashCapacity(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1 << 30) {
            return (int) (expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }

    public static int getSystemPropertyIntWithDefaults(String name, int defaultValue, int min, int max, int flags, Object v) {
        // Flag bit 4 replaces min with 1, and bit 8 replaces max with Integer.MAX_VALUE. For
        // example, flags 12 accept 1..2147483647 whatever min and max are.
        return (int) getSystemPropertyLongInRange(name, defaultValue, (flags & 4) != 0 ? ((long) 1) : (long) min, (flags & 8) != 0 ? 2147483647L : (long) max);
    }

    public static long getSystemPropertyLongWithDefaults(String name, long defaultValue, long min, long max, int flags, Object v) {
        return getSystemPropertyLongInRange(name, defaultValue, (flags & 4) != 0 ? 1 : min, (flags & 8) != 0 ? Long.MAX_VALUE : max);
    }

    public static final long getSystemPropertyLongInRange(String name, long defaultValue, long minValue, long maxValue) {
        String property = getSystemProperty(name);
        long result = defaultValue;

        // An absent property, or one hidden by a SecurityException, returns defaultValue without a
        // range check. A present one must parse fully and fall within minValue..maxValue, or
        // IllegalStateException is thrown.
        if (property != null) {
            CharsKt.checkRadix(10);
            int length = property.length();
            // decimal parse of the value, stays null when it is not a valid long
            Long longOrNull = null;
            parse:
            if (length != 0) {
                char charAt = property.charAt(0);
                long limit = -9223372036854775807L;
                boolean negative = false;
                int start = 0;
                // A first character below '0' must be '-' or '+' and cannot stand alone. Only '-'
                // switches the limit to Long.MIN_VALUE.
                if ((charAt < '0' ? -1 : charAt == '0' ? 0 : 1) < 0) {
                    if (length == 1) {
                        break parse;
                    }
                    if (charAt == '-') {
                        limit = Long.MIN_VALUE;
                        negative = true;
                    } else if (charAt != '+') {
                        break parse;
                    }
                    start = 1;
                }
                // Digits accumulate as a negative number so that Long.MIN_VALUE fits. For example,
                // "12" runs 0, -1, -12 and is negated to 12, while "-5" stays -5. Once value
                // passes the initial cutoff, the cutoff is recomputed once as limit / 10, and a
                // value below that would overflow on multiplying.
                long value = 0;
                long limitBeforeMul = -256204778801521550L;
                for (int index = start; index < length; index++) {
                    int digit = Character.digit(property.charAt(index), 10);
                    if (digit < 0) {
                        break parse;
                    }
                    if (value < limitBeforeMul) {
                        if (limitBeforeMul != -256204778801521550L) {
                            break parse;
                        }
                        limitBeforeMul = limit / 10;
                        if (value < limitBeforeMul) {
                            break parse;
                        }
                    }
                    value *= (long) 10;
                    // Rejects the digit if subtracting it would go past the limit.
                    if (value < limit + digit) {
                        break parse;
                    }
                    value -= digit;
                }
                longOrNull = negative ? value : -value;
            }
            if (longOrNull == null) {
                throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + property + '\'').toString());
            }
            result = longOrNull.longValue();
            if (!(minValue <= result && result <= maxValue)) {
                throw new IllegalStateException(("System property '" + name + "' should be in range " + minValue + ".." + maxValue + ", but is '" + result + '\'').toString());
            }
        }
        return result;
    }

    public static final String getSystemProperty(String key) {
        String str;
        try {
            str = System.getProperty(key);
        } catch (SecurityException unused) {
            str = null;
        }
        return str;
    }

}
