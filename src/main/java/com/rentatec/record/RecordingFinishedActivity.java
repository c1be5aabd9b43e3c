package com.rentatec.record;

import activity.HostActivity;

/**
 * Processes a take that the record screen has just finished: stores the recording and runs the
 * frame's processing chain, then returns to the record screen.
 */
public class RecordingFinishedActivity extends HostActivity {
    public static final int DEFAULT_VALUE = 0;
}
