/*
 * Static helpers sharing one class: a one-time cryptographic keyset setup whose result is cached
 * in the static keysetHandle, byte and buffer utilities (Base64, concatenation, XOR, UTF-8 byte
 * tests), argument guards, MediaFormat helpers that classify tracks by MIME prefix, and a time
 * conversion. initTinkConfig relies on decodeBase64 and returns early once keysetHandle is set, so
 * the first successful call fixes the handle for every later one. The Symbol fields are markers
 * that coroutine code compares by identity; their strings only label them.
 */
package app.files;

import android.content.Context;
import android.media.MediaFormat;
import android.util.Base64;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import k7.bp1;
import kotlin.jvm.internal.Intrinsics;
import k7.e42;
import k7.e72;
import k7.fs;
import k7.h42;
import k7.ho;
import k7.i22;
import k7.js0;
import k7.k12;
import k7.n12;
import k7.p8_2;
import k7.s32;
import k7.s6_2;
import k7.sh;
import k7.x12;
import k7.zs1;

import n6.o;

import p7.ka_2;

import kotlin.text.StringsKt;

import deferreddeeplink.d1_2;
import deferreddeeplink.e1_2;
import deferreddeeplink.f1_2;

import kotlinx.coroutines.internal.Symbol;

import com.otaliastudios.transcoder.common.TrackType;

public class CompatUtils implements js0, d1_2
{
	public static final sh INSTANCE_PRIMARY = new sh(0);
	public static final CompatUtils INSTANCE_SECONDARY = new CompatUtils();
	public static final bp1 LOCK = new bp1(2);
	public static final CompatUtils INSTANCE_TERTIARY = new CompatUtils();
	public static final Symbol EMPTY = new Symbol("EMPTY");
	public static final Symbol OFFER_SUCCESS = new Symbol("OFFER_SUCCESS");
	public static final Symbol OFFER_FAILED = new Symbol("OFFER_FAILED");
	public static final Symbol POLL_FAILED = new Symbol("POLL_FAILED");
	public static final Symbol ENQUEUE_FAILED = new Symbol("ENQUEUE_FAILED");
	public static final Symbol ON_CLOSE_HANDLER_INVOKED = new Symbol("ON_CLOSE_HANDLER_INVOKED");

	/**
	 * Null until initTinkConfig stores a non-null handle; while it is null, each call repeats the
	 * full setup.
	 */
	public static n12 keysetHandle;

	// waits up to five seconds for the result, falling back to the default one
	public static s6_2 pollResult(Context context, String first, String second) {
		zs1 task = new zs1(context, first, second);
		s6_2 result = null;
		try {
			// A timeout and an interrupt both leave result null, so either one ends in the zs1.a()
			// default.
			result = task.d.poll(5000L, TimeUnit.MILLISECONDS);
		} catch (InterruptedException ignore) {}
		return result == null ? zs1.a() : result;
	}

	/**
	 * arg0 == 1 returns the negation of s32.a(). Other values return true when s32.a() is false.
	 * Otherwise the answer comes from Conscrypt's isBoringSslFIPSBuild, found by reflection. If
	 * the lookup or the call throws, the method logs at INFO and returns false.
	 */
	public static boolean isFipsCompatible(int arg0) {
		switch (arg0 - 1) {
			case 0:
				return !s32.a();
			default:
				if (s32.a()) {
					Boolean _check_fips = Boolean.FALSE;
					try {
						Class conscrypt = Class.forName("org.conscrypt.Conscrypt");
						Method method = conscrypt.getMethod("isBoringSslFIPSBuild");
						_check_fips = (Boolean) method.invoke(null);
					} catch (Exception e) {
						s32.a.logp(Level.INFO, "com.google.crypto.tink.config.internal.TinkFipsUtil", "checkConscryptIsAvailableAndUsesFipsBoringSsl", "Conscrypt is not available or does not support checking for FIPS build."); }
					return _check_fips;
				}

				return true;
		}
	}

	public static boolean initTinkConfig(p8_2 methodProvider) throws IllegalAccessException, InvocationTargetException {
		if (keysetHandle != null) {
			return true;
		}
		// Only a null or empty stored value triggers the reflective fallback. With no provider, no
		// method or a null return, the result is false. Exceptions thrown by invoke reach the
		// caller.
		String encodedKeyset = ho.d.c.a(fs.L1);
		if (encodedKeyset == null || encodedKeyset.length() == 0) {
			encodedKeyset = null;
			if (methodProvider != null) {
				Method method = methodProvider.c("", "");
				if (method != null)
					encodedKeyset = (String) method.invoke(null);
			}

			if (encodedKeyset == null) {
				return false;
			}
		}

		byte[] res;
		try {
			// Text that cannot be decoded is reported as false instead of being thrown.
			res = decodeBase64(encodedKeyset, true);
		} catch (IllegalArgumentException ignore) {
			return false;
		}

		try {
			s2.p_2 keySetHandle = x12.c(res);

			// Each entry needs a non-empty type URL, primitive name and catalogue name, checked in
			// that order. A gap raises GeneralSecurityException, which the catch below turns into
			// false.
			for (e72 keyInfo : e42.a.y()) {
				if (keyInfo.z().isEmpty()) {
					throw new GeneralSecurityException("Missing type_url.");
				}

				if (keyInfo.y().isEmpty()) {
					throw new GeneralSecurityException("Missing primitive_name.");
				}

				if (keyInfo.x().isEmpty()) {
					throw new GeneralSecurityException("Missing catalogue_name.");
				}

				// Names in this built-in list are skipped. Any other catalogue is looked up and
				// its values are passed to i22.g and i22.e.
				if (!(keyInfo.x().equals("TinkAead") || keyInfo.x().equals("TinkMac") || keyInfo.x().equals("TinkHybridDecrypt") || keyInfo.x().equals("TinkHybridEncrypt") || keyInfo.x().equals("TinkPublicKeySign") || keyInfo.x().equals("TinkPublicKeyVerify") || keyInfo.x().equals("TinkStreamingAead") || keyInfo.x().equals("TinkDeterministicAead"))) {
					k12<?> catalogue = i22.a(keyInfo.x());
					i22.g(catalogue.zza());
					i22.e(catalogue.a(), keyInfo.A());
				}
			}

			keysetHandle = h42.b(keySetHandle);

			if (keysetHandle != null) {
				return true;
			}
			return false;
		} catch (GeneralSecurityException ignore) {
			return false;
		}
	}

    // true unless the byte is a UTF-8 continuation byte (0x80..0xBF)
    public static boolean isUtf8Start(byte b) {return b > -65;}

    public static boolean isAscii(byte b) {return b >= 0;}

    public static void checkArgument(boolean expression) { if (!expression) throw new IllegalArgumentException(); }

    public static void checkArgumentWithMessage(boolean expression, Object message) { if (!expression) throw new IllegalArgumentException(String.valueOf(message)); }

    public static int checkElementIndex(int index, int start, int end) { if (index < start || index >= end) throw new IndexOutOfBoundsException(); return index; }

    public static void checkState(boolean state) { if (!state) throw new IllegalStateException(); }

    /**
     * In Android Base64, flag 2 is NO_WRAP and 11 adds URL_SAFE and NO_PADDING, so web-safe output
     * uses '-' and '_' and has no '=' padding.
     */
    public static String encodeBase64(byte[] data, boolean webSafe) {
        return Base64.encodeToString(data, true != webSafe ? 2 : 11);
    }

    public static byte[] decodeBase64(String encoded, boolean webSafe) {
        byte[] decoded = Base64.decode(encoded, true != webSafe ? 2 : 11);
        // Non-empty input that yields zero bytes is rejected, while an empty string still returns
        // an empty array.
        if (decoded.length == 0 && encoded.length() > 0) {
            throw new IllegalArgumentException(encoded.length() != 0 ? "Unable to decode ".concat(encoded) : new String("Unable to decode "));
        }

        return decoded;
    }

    public static byte[] concatBytes(byte[]... outBuffer) throws GeneralSecurityException {
        int allLength = 0;
        for (byte[] ptr : outBuffer) {
            int curLen = ptr.length;
            // Comparing against MAX minus curLen tests the sum before it can wrap negative, so an
            // oversized total throws instead of allocating an array of the wrong size.
            if (allLength > 2147483647 - curLen) {
                throw new GeneralSecurityException("exceeded size limit");
            }

            allLength += curLen;
        }

        byte[] dst = new byte[allLength];
        int offset = 0;
        for (byte[] ptr : outBuffer) {
            int cur = ptr.length;
            System.arraycopy(ptr, 0, dst, offset, cur);
            offset += cur;
        }

        return dst;
    }

    public static final byte[] xor(byte[] x, byte[] y) {
        int length = x.length;
        if (length != y.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }

        return xorRange(x, 0, y, 0, length);
    }

    public static final byte[] xorRange(byte[] x, int offsetX, byte[] y, int offsetY, int len) {
        int xLength = x.length;
        int yLength = y.length;
        // Offset plus len must fit each array, tested by subtraction. For example, x of length 8
        // with len 4 and offsetX 5 gives 4 < 5 and throws.
        if (xLength - len < offsetX || yLength - len < offsetY) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }

        byte[] output = new byte[len];
        for (int i = 0; i < len; i++) {
            output[i] = (byte) (x[i + offsetX] ^ y[i + offsetY]);
        }

        return output;
    }

    /**
     * Relative get and put advance all three positions by len. The upfront remaining() check means
     * underflow or overflow cannot stop the loop partway.
     */
    public static final void xorBuffers(ByteBuffer dst, ByteBuffer bufferX, ByteBuffer bufferY, int len) {
        if (len < 0 || bufferX.remaining() < len || bufferY.remaining() < len || dst.remaining() < len) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }

        for (int i = 0; i < len; i++) {

            byte dstXorVal = (byte) (bufferX.get() ^ bufferY.get());

            dst.put(dstXorVal);
        }
    }

    /**
     * Arrays are wrapped, not copied, under keys that are the list index in decimal: "0", "1" and
     * so on.
     */
    public static void setCsdBuffers(MediaFormat format, List csd) {
        for (int i = 0; i < csd.size(); i++) {
            format.setByteBuffer("" + i, ByteBuffer.wrap((byte[]) csd.get(i)));
        }
    }

    /**
     * -1 means unset, so any value already stored for that key is left as it is.
     */
    public static void setIntegerIfSet(MediaFormat mediaFormat, String name, int value) {
        if (value != -1) {
            mediaFormat.setInteger(name, value);
        }
    }

    public static final TrackType getTrackType(MediaFormat mediaFormat) {
        TrackType trackTypeOrNull = getTrackTypeOrNull(mediaFormat);
        if (trackTypeOrNull != null) {
            return trackTypeOrNull;
        }
        String string = mediaFormat.getString("mime");
        throw new IllegalArgumentException(("Unexpected mime type: " + ((Object) string)).toString());
    }

    /**
     * Uses a case-sensitive prefix test with audio checked first. A format that lacks a mime
     * string fails checkNotNull instead of returning null.
     */
    public static final TrackType getTrackTypeOrNull(MediaFormat mediaFormat) {
        String string = mediaFormat.getString("mime");
        String str = string;
        Intrinsics.checkNotNull(str);
        if (StringsKt.startsWith(str, "audio/", false)) {
            return TrackType.AUDIO;
        }
        String string2 = mediaFormat.getString("mime");
        String str2 = string2;
        Intrinsics.checkNotNull(str2);
        if (StringsKt.startsWith(str2, "video/", false)) {
            return TrackType.VIDEO;
        }
        return null;
    }

    // seconds counted from 1904-01-01 to a Date
    public static Date toDate(long seconds) {
        // An input of 2082844800 gives millisecond 0, the Unix epoch.
        return new Date(1000L * (seconds + -2082844800));
    }

    @Override
    public Object zza_2() {
        e1_2 config = f1_2.b;
        return ka_2.z.zza_2().r();
    }

    @Override
    public void h(Object obj) {
        ((o) obj).b();
    }
}
