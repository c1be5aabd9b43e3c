/*
 * Carries one ICY stream metadata block as an ExoPlayer metadata entry: the raw bytes plus an
 * optional title and url, with the title passed on to the player's media metadata. It round-trips
 * through a Parcel by writing and reading the three fields in the same order, and equality rests
 * on the raw bytes alone.
 */
package app.icy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

import com.google.android.exoplayer2.MediaMetadata;

public final class IcyMetadata implements com.google.android.exoplayer2.metadata.Metadata.Entry {
    public final byte[] rawMetadata;
    public final String title;
    public final String url;

    public IcyMetadata(final byte[] rawMetadata, final String title, final String url) {
        this.rawMetadata = rawMetadata;
        this.title = title;
        this.url = url;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; a null byte array fails here
     * with a NullPointerException.
     */
    public IcyMetadata(Parcel in) {
        rawMetadata = Objects.requireNonNull(in.createByteArray());
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void populateMediaMetadata(final MediaMetadata.Builder builder) {
        // A null title leaves whatever title the builder already holds.
        if (title != null) {
            builder.setTitle(title);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(rawMetadata);
        dest.writeString(title);
        dest.writeString(url);
    }

    public static final Parcelable.Creator<IcyMetadata> CREATOR = new Parcelable.Creator<>() {
        @Override
        public IcyMetadata createFromParcel(Parcel in) {
            return new IcyMetadata(in);
        }

        @Override
        public IcyMetadata[] newArray(int size) {
            return new IcyMetadata[size];
        }
    };

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || IcyMetadata.class != obj.getClass()) {
            return false;
        }
        final IcyMetadata other = (IcyMetadata) obj;
        // Title and url are ignored, so two entries with the same bytes are equal, and hashCode
        // follows the same rule.
        return Arrays.equals(rawMetadata, other.rawMetadata);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(rawMetadata);
    }

    @Override
    public String toString() {
        return String.format("ICY: title=\"%s\", url=\"%s\", rawMetadata.length=\"%s\"", title, url, rawMetadata.length);
    }
}
