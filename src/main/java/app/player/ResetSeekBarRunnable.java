/*
 * The seek bar comes from the PlaylistPlayer's findSeekBar, while the label is looked up directly
 * in the activity by its id. Both views must therefore exist in that activity's layout; a missing
 * one makes the null checks throw NullPointerException.
 */
package app.player;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rentatec.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Zeroes the SeekBar and its start time label, then shows the play button.
 */
public final class ResetSeekBarRunnable implements Runnable {
    public final PlaylistPlayer controller;
    public final Activity activity;

    public ResetSeekBarRunnable(PlaylistPlayer playlistPlayer, Activity activity) {
        this.controller = playlistPlayer;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PlaylistPlayer playlistPlayer = this.controller;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(playlistPlayer, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        SeekBar seekBar = playlistPlayer.findSeekBar(activity);
        View findViewById = activity.findViewById(R.id.mediaDurationStart);
        TextView textView = (TextView) findViewById;

        Intrinsics.checkNotNullExpressionValue(seekBar, "seekBar");
        // The true flag asks the SeekBar to animate its move to zero.
        seekBar.setProgress((int) 0L, true);

        Intrinsics.checkNotNullExpressionValue(textView, "seekBarStartTextView");
        // The label is written only when it differs, so text that already reads 0:00 is not set
        // again.
        if (!Intrinsics.areEqual(textView.getText(), "0:00")) {
            textView.setText("0:00");
        }
        playlistPlayer.showPlayButton(activity);
    }
}
