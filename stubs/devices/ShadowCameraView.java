// Stand-in for the phone's camera as cameraview's CameraView drives it (a device this host lacks): a
// Robolectric shadow, registered in robolectric.properties, for the calls the record screen makes.
// open tells the listeners onCameraOpened (the view's size as the one video size), close and destroy
// onCameraClosed; takeVideo records until videoMaxDuration has passed on the main looper's
// clock (or stopVideo or close), then writes the take with Debian's ffmpeg (a test pattern at the
// view's even size with a tone, as long as the time recorded) and tells onVideoTaken. A facing
// change while open restarts the camera. Listeners are called on the main thread.
package devices;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.size.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

@Implements(CameraView.class)
public class ShadowCameraView extends ShadowViewGroup {
    @RealObject
    private CameraView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean opened;
    private File takeFile;
    private long takeStartMillis;
    private final Runnable maxDurationReached = () -> finishTake(VideoResult.REASON_MAX_DURATION_REACHED);

    @Implementation
    public void open() {
        if (opened) {
            return;
        }
        opened = true;
        Size size = recordSize();
        CameraOptions options = new CameraOptions() {
            {
                supportedVideoSizes = Collections.singleton(size);
            }
        };
        dispatch(listener -> listener.onCameraOpened(options));
    }

    @Implementation
    public void close() {
        if (takeFile != null) {
            finishTake(VideoResult.REASON_USER);
        }
        if (opened) {
            opened = false;
            dispatch(CameraListener::onCameraClosed);
        }
    }

    @Implementation
    public void destroy() {
        close();
        // The listeners go once they have been told that the camera closed.
        main.post(view::clearCameraListeners);
    }

    @Implementation
    public void setFacing(Facing facing) {
        Facing old = view.getFacing();
        Shadow.directlyOn(view, CameraView.class, "setFacing", ClassParameter.from(Facing.class, facing));
        if (opened && facing != old && takeFile == null) {
            close();
            open();
        }
    }

    @Implementation
    public void takeVideo(File file) {
        if (!opened || takeFile != null) {
            dispatch(listener -> listener.onCameraError(new CameraException(CameraException.REASON_VIDEO_FAILED)));
            return;
        }
        takeFile = file;
        takeStartMillis = SystemClock.uptimeMillis();
        dispatch(CameraListener::onVideoRecordingStart);
        int maxDuration = view.getVideoMaxDuration();
        if (maxDuration > 0) {
            main.postDelayed(maxDurationReached, maxDuration);
        }
    }

    @Implementation
    public void stopVideo() {
        if (takeFile != null) {
            finishTake(VideoResult.REASON_USER);
        }
    }

    /** The view's size (its parent's before it is laid out), made even as the encoder needs. */
    private Size recordSize() {
        View sized = view.getWidth() > 0 || !(view.getParent() instanceof View) ? view : (View) view.getParent();
        return new Size(sized.getWidth() & ~1, sized.getHeight() & ~1);
    }

    private void finishTake(int endReason) {
        main.removeCallbacks(maxDurationReached);
        File file = takeFile;
        takeFile = null;
        long durationMillis = SystemClock.uptimeMillis() - takeStartMillis;
        Size size = recordSize();
        Facing facing = view.getFacing();
        int maxDuration = view.getVideoMaxDuration();
        new Thread(() -> {
            try {
                writeTake(file, size, durationMillis);
                @SuppressWarnings("unchecked")
                Class<Object> stubClass = (Class<Object>) Class.forName(VideoResult.class.getName() + "$Stub");
                Object stub = ReflectionHelpers.callConstructor(stubClass);
                ReflectionHelpers.setField(stub, "file", file);
                ReflectionHelpers.setField(stub, "size", size);
                ReflectionHelpers.setField(stub, "facing", facing);
                ReflectionHelpers.setField(stub, "maxDuration", maxDuration);
                ReflectionHelpers.setField(stub, "endReason", endReason);
                VideoResult result = ReflectionHelpers.callConstructor(VideoResult.class,
                        ClassParameter.from(stubClass, stub));
                dispatch(listener -> listener.onVideoTaken(result));
            } catch (Exception e) {
                dispatch(listener -> listener.onCameraError(new CameraException(e, CameraException.REASON_VIDEO_FAILED)));
            }
        }, "camera-stand-in-take").start();
    }

    private static void writeTake(File file, Size size, long durationMillis) throws IOException, InterruptedException {
        String seconds = String.valueOf(Math.max(durationMillis, 1) / 1000.0);
        List<String> command = List.of("ffmpeg", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=" + size.getWidth() + "x" + size.getHeight() + ":rate=30",
                "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100",
                "-t", seconds, "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-g", "30",
                "-c:a", "aac", file.getPath());
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0) {
            throw new IOException("ffmpeg failed: " + output);
        }
    }

    /** Calls each listener on the main thread, as cameraview's engine callbacks do. */
    private void dispatch(Consumer<CameraListener> call) {
        main.post(() -> {
            List<CameraListener> listeners = ReflectionHelpers.getField(view, "mListeners");
            for (CameraListener listener : new ArrayList<>(listeners)) {
                call.accept(listener);
            }
        });
    }
}
