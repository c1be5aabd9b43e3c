// Stand-in for an internal class of the Google Mobile Ads SDK.
package platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class EntryCache {
    private final Map<String, String> entries = new HashMap<>();

    public synchronized boolean contains(Context context, String key, String payload) {
        return payload != null && payload.equals(entries.get(key));
    }

    public synchronized void store(Context context, String key, String payload) {
        entries.put(key, payload);
    }
}
