/*
 * Holds one embedded picture from media metadata: its type code, MIME type, description, pixel
 * dimensions, colour depth, colour count and raw image bytes. It can be flattened into an Android
 * Parcel and rebuilt through CREATOR, which calls the Parcel constructor. The write and the read
 * must visit the fields in the same order. When ExoPlayer asks metadata entries to fill a
 * MediaMetadata builder, only the image bytes are handed over as artwork.
 */
package media.picture;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.MediaMetadata;

public final class PictureFrame implements Metadata.Entry {

    public final int pictureType;
    public final String mimeType;
    public final String description;
    public final int width;
    public final int height;
    public final int depth;
    public final int colors;
    /**
     * The constructor stores the caller's array itself, so later changes to that array show
     * through this field.
     */
    public final byte[] data;

    public PictureFrame(
            int pictureType,
            String mimeType,
            String description,
            int width,
            int height,
            int depth,
            int colors,
            byte[] data) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.colors = colors;
        this.data = data;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering, adding or
     * removing a field on one side alone shifts every later value.
     */
    public PictureFrame(Parcel in) {
        pictureType = in.readInt();
        mimeType = in.readString();
        description = in.readString();
        width = in.readInt();
        height = in.readInt();
        depth = in.readInt();
        colors = in.readInt();
        // Pairs with writeByteArray, which writes the length before the bytes.
        data = in.createByteArray();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PictureFrame other = (PictureFrame) obj;
        // Image bytes are compared by content, so two frames holding equal copies of a picture are
        // equal.
        return pictureType == other.pictureType
                && mimeType.equals(other.mimeType)
                && description.equals(other.description)
                && width == other.width
                && height == other.height
                && depth == other.depth
                && colors == other.colors
                && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, so equal frames give equal hashes.
        int result = 17;
        result = 31 * result + pictureType;
        result = 31 * result + mimeType.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + depth;
        result = 31 * result + colors;
        result = 31 * result + Arrays.hashCode(data);
        return result;
    }

    @Override
    public String toString() {
        // The image bytes and numeric fields are left out, which keeps the output short.
        return "Picture: mimeType=" + mimeType + ", description=" + description;
    }

    // Parcelable implementation.

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pictureType);
        dest.writeString(mimeType);
        dest.writeString(description);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(depth);
        dest.writeInt(colors);
        dest.writeByteArray(data);
    }

    @Override
    public void populateMediaMetadata(MediaMetadata.Builder builder) {
        // Only the raw bytes are passed on; the other fields are not forwarded.
        builder.setArtworkData(data);
    }

    /**
     * Android finds this field by name to rebuild frames from a parcel and to allocate typed
     * arrays of them.
     */
    public static final Parcelable.Creator<PictureFrame> CREATOR =
            new Parcelable.Creator<PictureFrame>() {

                @Override
                public PictureFrame createFromParcel(Parcel in) {
                    return new PictureFrame(in);
                }

                @Override
                public PictureFrame[] newArray(int size) {
                    return new PictureFrame[size];
                }
            };

}
