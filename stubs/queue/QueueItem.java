// Stand-in for ExoPlayer's decoder output buffer (not public in this form): a buffer that can be
// cleared for reuse.
package queue;

import tasks.TaskSource;

public class QueueItem implements TaskSource {
    public long timeUs;
    public int flags;

    public void clear() {
        timeUs = 0;
        flags = 0;
    }
}
