/*
 * Wraps a fixed cue list as an ExoPlayer Subtitle with one event at time 0, so every query returns
 * the same cues.
 */
package dvb;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

import java.util.List;

/** The cues of one decoded DVB subtitle sample, shown from the sample's start onwards. */
public final class DvbSubtitle implements Subtitle {
    private final List<Cue> cues;

    public DvbSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Only times before 0 have a next event, index 0; from 0 onwards there is none.
        return timeUs < 0 ? 0 : C.INDEX_UNSET;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        return 0;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return cues;
    }
}
