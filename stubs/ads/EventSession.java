// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

import java.util.function.Consumer;

public class EventSession {
    public Consumer<EventPayload> sink;
}
