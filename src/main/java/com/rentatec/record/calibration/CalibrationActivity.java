package com.rentatec.record.calibration;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.rentatec.R;
import com.rentatec.custom_components.CircularProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import app.calibration.BoopTouchListener;
import app.calibration.LatencyMeasureRunnable;

/**
 * Measures the delay between a sound ending and the user's tap: plays notes at random intervals on
 * a background thread, times the taps, and returns their average as "latencyAverage" (result code
 * 1, stored in the "latencyAverage" preferences too). The boolean extra
 * "withHeadphones" says whether the user listens through headphones.
 */
public final class CalibrationActivity extends AppCompatActivity {
    public static final List<Integer> NOTE_RESOURCES = Collections.unmodifiableList(Arrays.asList(R.raw.note_c, R.raw.note_e, R.raw.note_g));

    /** When the current note started playing; -1 outside a note. */
    public final AtomicLong touchDownTime = new AtomicLong(-1L);
    /** When the last note finished playing; -1 while a note plays. */
    public final AtomicLong touchUpTime = new AtomicLong(-1L);
    /**
     * These are atomics because the measuring thread and the UI thread's touch listener both read
     * and write them.
     */
    public final AtomicLong touchPressTime = new AtomicLong(-1L);
    public final AtomicLong touchLatencySum = new AtomicLong();
    /**
     * The list is synchronized for single calls. Iterating it still needs a lock on the list
     * itself.
     */
    public final AtomicReference<List<Long>> recordedTimestamps = new AtomicReference<>(Collections.synchronizedList(new ArrayList<>()));
    public CircularProgressBar calibrationProgressBar;
    public boolean useHeadphones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calibration);
        // Defaults to false when the extra is absent.
        useHeadphones = getIntent().getBooleanExtra("withHeadphones", false);
        calibrationProgressBar = findViewById(R.id.calibrationProgressBar);
        Button boopButton = findViewById(R.id.boopButton);
        boopButton.setOnTouchListener(new BoopTouchListener(this, boopButton));
        Thread measuring = new Thread(new LatencyMeasureRunnable(this), "latency-calibration");
        // A daemon thread does not keep the process alive while it is still measuring.
        measuring.setDaemon(true);
        measuring.start();
    }
}
