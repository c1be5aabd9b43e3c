/*
 * A grab bag of static helpers plus two interface implementations that share no mutable fields.
 * setOf picks an empty, singleton or insertion-ordered set by argument count. updateAdDebugLogging
 * starts an ad debug-logging update only in developer mode. buildAdInfo and mapStatus translate
 * request fields and status codes into other numbering schemes. As an Invocation it reports state
 * 1 to a listener, and as a ValueSource it reads the current analytics flag set.
 */
package app.common;

import android.content.Context;
import android.location.Location;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ads.AdFlags;
import ads.AdFuture;
import ads.AdRequestParcel;
import ads.AdToken;
import ads.DebugLoggingState;
import ads.Flag;
import ads.TaskMonitor;

import adsupport.AdDebugLogUpdater;
import adsupport.AdLog;

import analytics.AnalyticsFlags;
import analytics.FlagDefinition;
import analytics.ValueSource;

import kotlin.collections.EmptySet;

import config.FlagSet;

import kotlin.collections.MapsKt;

import request.AdRequestInfo;

public class AdUtils implements ListenerSupport.Invocation, ValueSource {

    public static final ListenerSupport.Invocation LISTENER_INVOCATION = new AdUtils();

    public static final AdToken TOKEN = new AdToken(2);

    public static final AdUtils INSTANCE = new AdUtils();

    /**
     * Zero arguments give EmptySet, one gives Collections.singleton, and more give a LinkedHashSet
     * that keeps first-seen order and drops repeats, so (a, b, a) yields [a, b].
     */
    public static final Set setOf(Object... elements) {
        Set set;
        if (elements.length > 0) {
            int length = elements.length;
            if (length != 0) {
                int index = 0;
                if (length != 1) {
                    // Capacity comes from the element count through mapCapacity, so adding every
                    // element should not force a rehash.
                    set = new LinkedHashSet<>(MapsKt.mapCapacity(elements.length));
                    int count = elements.length;
                    while (index < count) {
                        Object element = elements[index];
                        index++;
                        set.add(element);
                    }
                } else {
                    set = singletonSet(elements[0]);
                }
            } else {
                set = EmptySet.INSTANCE;
            }
        } else {
            set = EmptySet.INSTANCE;
        }
        return set;
    }

    public static final Set singletonSet(Object element) {
        return Collections.singleton(element);
    }

    @Override
    public void dispatchTo(StateSource.Listener listener) {
        listener.onStateChanged(1);
    }

    @Override
    public Object getConfig() {
        FlagDefinition definition = AnalyticsFlags.DEFINITION;
        return FlagSet.INSTANCE.get().readValue();
    }

    /**
     * Returns without doing anything unless the checkDeveloperSettings flag is on and the global
     * development_settings_enabled value is nonzero. A failure while reading that setting is
     * logged and treated as developer mode being off.
     */
    public static void updateAdDebugLogging(Context context) {
        Object lock = DebugLoggingState.lock;
        boolean checkSettings = AdFlags.checkDeveloperSettings.get().booleanValue();
        boolean developerMode = false;
        if (checkSettings) {
            try {
                if (Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0) != 0) {
                    developerMode = true;
                }
            } catch (Exception e) {
                AdLog.warn("Fail to determine debug setting.", e);
            }
        }
        if (!developerMode) {
            return;
        }
        boolean enabled;
        // The shared lock is held only while copying the flag, so the update below runs outside
        // it.
        synchronized (DebugLoggingState.lock) {
            enabled = DebugLoggingState.enabled;
        }
        // An update is started only while logging is still disabled, and TaskMonitor tracks the
        // returned future under a fixed label.
        if (!enabled) {
            AdFuture future = new AdDebugLogUpdater(context).updateEnablement();
            AdLog.info("Updating ad debug logging enablement.");
            TaskMonitor.track(future, "AdDebugLogUpdater.updateEnablement");
        }
    }

    /**
     * Keywords are copied into a HashSet, so duplicates collapse and a null list stays null. The
     * timestamp becomes a Date.
     */
    public static AdRequestInfo buildAdInfo(AdRequestParcel request, boolean flag) {
        HashSet keywordSet;
        List<String> list = request.keywords;
        if (list != null) {
            keywordSet = new HashSet(list);
        } else {
            keywordSet = null;
        }
        long millis = request.timestampMillis;
        Date date = new Date(millis);
        int kind = request.kind;
        // The kind mapping is 1→2, 2→3 and anything else→1, so kind 0 or 7 both give 1.
        return new AdRequestInfo(date, kind != 1 ? kind != 2 ? 1 : 3 : 2, keywordSet, flag, request.location);
    }

    /**
     * Status 0 ends in a NullPointerException. Otherwise ordinal = status − 1 maps as 1→1, 2→3,
     * 3→2 and anything else→0, so status 5 gives ordinal 4 and returns 0.
     */
    public static int mapStatus(int status) {
        if (status == 0) {
            throw null;
        }
        int ordinal = status - 1;
        return ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? 0 : 2 : 3 : 1;
    }

    public static void addIfNotEmpty(List<String> list, Flag<String> flag) {
        String value = flag.get();
        // TextUtils.isEmpty is true for both null and "", so neither is added.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        list.add(value);
    }
}
