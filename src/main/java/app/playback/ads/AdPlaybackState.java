package app.playback.ads;

import android.net.Uri;

import java.util.Arrays;

/**
 * Represents ad group times and information on the state and URIs of ads within each ad group.
 */
public final class AdPlaybackState {

    /**
     * Ad state that counts as still to be played.
     */
    private static final int AD_STATE_UNAVAILABLE = 0;
    /**
     * Ad state that counts as still to be played.
     */
    static final int AD_STATE_AVAILABLE = 1;

    /**
     * Value of {@link #contentDurationUs} while it is unset.
     */
    private static final long UNSET_DURATION_US = -9223372036854775807L;

    /**
     * Represents a group of ads, with information about their states.
     */
    public static final class AdGroup {
        /**
         * The number of ads in the ad group, or -1 if not set.
         */
        public final int count;
        /**
         * The state of each ad in the ad group.
         */
        public final int[] states;
        /**
         * The URI of each ad in the ad group.
         */
        public final Uri[] uris;
        /**
         * The duration of each ad in the ad group.
         */
        public final long[] durationsUs;

        /**
         * An empty group has unknown count -1 and no per-ad arrays, so every state lookup falls
         * past the end.
         */
        public AdGroup() {
            states = new int[0];
            uris = new Uri[0];
            durationsUs = new long[0];
            count = -1;
        }

        /**
         * Returns whether the ad group has at least one ad that still needs to be played.
         */
        public boolean hasUnplayedAds() {
            // An unknown count counts as unplayed; otherwise the first playable index must fall
            // below count.
            return (count == -1) || (getNextAdIndexToPlay(-1) < count);
        }

        /**
         * Returns the index of the first ad after {@code lastPlayedAdIndex} that still needs to be
         * played, or the number of states if there is none.
         *
         * @param lastPlayedAdIndex The index of the last ad that has already been played, or -1 if
         *                          no ads have been played yet.
         */
        public int getNextAdIndexToPlay(int lastPlayedAdIndex) {
            // Starting at lastPlayedAdIndex + 1 lets -1 mean "start from the first ad".
            int nextAdIndexToPlay = lastPlayedAdIndex + 1;
            while (nextAdIndexToPlay < states.length) {
                // Only unavailable and available states stop the scan; any other state value is
                // skipped as already handled.
                if (states[nextAdIndexToPlay] == AD_STATE_UNAVAILABLE
                        || states[nextAdIndexToPlay] == AD_STATE_AVAILABLE) {
                    break;
                }
                nextAdIndexToPlay++;
            }
            // Returns states.length when nothing is playable, so an empty group yields 0.
            return nextAdIndexToPlay;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Exact class comparison keeps equality symmetric, since subclasses never compare
            // equal.
            if (obj == null || AdGroup.class != obj.getClass()) {
                return false;
            }
            AdGroup adGroup = (AdGroup) obj;
            // Arrays are compared by content, so two separately built groups with the same ads are
            // equal.
            return count == adGroup.count
                    && Arrays.equals(uris, adGroup.uris)
                    && Arrays.equals(states, adGroup.states)
                    && Arrays.equals(durationsUs, adGroup.durationsUs);
        }

        @Override
        public int hashCode() {
            // Hashes the same fields equals compares, keeping equal groups in the same hash
            // bucket.
            int result = count;
            result = 31 * result + Arrays.hashCode(uris);
            result = 31 * result + Arrays.hashCode(states);
            result = 31 * result + Arrays.hashCode(durationsUs);
            return result;
        }
    }

    /**
     * The number of ad groups.
     */
    public final int adGroupCount;
    /**
     * The times of the ad groups.
     */
    public final long[] adGroupTimesUs;
    /**
     * The ad groups.
     */
    public final AdGroup[] adGroups;
    /**
     * The ad playback state with no ads.
     */
    public static final AdPlaybackState NONE = new AdPlaybackState(/* adGroupTimesUs= */);

    /**
     * Always UNSET_DURATION_US, because the only constructor sets no other value.
     */
    public final long contentDurationUs;

    /**
     * Creates a new instance with the specified ad group times.
     *
     * @param adGroupTimesUs The times of the ad groups.
     */
    public AdPlaybackState(long... adGroupTimesUs) {
        int count = adGroupTimesUs.length;
        // Copying the times keeps later edits to the caller's array from changing this state.
        this.adGroupTimesUs = Arrays.copyOf(adGroupTimesUs, count);
        this.adGroups = new AdGroup[count];
        for (int i = 0; i < count; i++) {
            // Every group starts with an unknown count, so hasUnplayedAds is true for each until
            // set.
            this.adGroups[i] = new AdGroup();
        }

        adGroupCount = count;
        // Duration stays unset; equals and hashCode still include it.
        contentDurationUs = UNSET_DURATION_US;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, as in AdGroup.equals.
        if (obj == null || AdPlaybackState.class != obj.getClass()) {
            return false;
        }
        AdPlaybackState that = (AdPlaybackState) obj;
        return adGroupCount == that.adGroupCount
                && contentDurationUs == that.contentDurationUs
                && Arrays.equals(adGroupTimesUs, that.adGroupTimesUs)
                && Arrays.equals(adGroups, that.adGroups);
    }

    @Override
    public int hashCode() {
        int result = adGroupCount;
        // This constant term adds nothing but a multiply by 31 to the hash.
        result = 31 * result + (int) 0;
        // The cast keeps only the low 32 bits; equal states still get equal hashes.
        result = 31 * result + (int) contentDurationUs;
        result = 31 * result + Arrays.hashCode(adGroupTimesUs);
        result = 31 * result + Arrays.hashCode(adGroups);
        return result;
    }
}
