/*
 * Immutable metadata entry that pairs an application control code with a URL. It is parcelable so
 * it can be carried inside a Metadata object across Android parcels. writeToParcel and CREATOR
 * must agree on field order: the URL string is written and read first, then the control code.
 */
package app.captions;

import android.os.Parcel;
import android.os.Parcelable;

import app.files.StringBuilderCapacity;

import androidx.media2.exoplayer.external.metadata.Metadata;

import java.util.Objects;

public final class AitDescriptor implements Metadata.Entry {
    public static final Parcelable.Creator<AitDescriptor> CREATOR;
    public final int controlCode;
    public final String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        final int controlCode = this.controlCode;
        final String url = this.url;
        final int capacityFor = StringBuilderCapacity.capacityFor(url, 33);
        final StringBuilder builder = new StringBuilder(capacityFor);
        builder.append("Ait(");
        builder.append("controlCode=");
        builder.append(controlCode);
        builder.append(",");
        builder.append("url=");
        builder.append(url);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // The string goes before the int because createFromParcel reads them in that order;
        // swapping either side would misread every entry.
        parcel.writeString(this.url);
        parcel.writeInt(this.controlCode);
    }

    public AitDescriptor(final int controlCode, final String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    static {
        CREATOR = (Parcelable.Creator) new Parcelable.Creator<AitDescriptor>() {
            @Override
            public AitDescriptor createFromParcel(final Parcel parcel) {
                final String string = parcel.readString();
                // A null URL in the parcel fails here with NullPointerException instead of
                // producing an entry whose url is null.
                Objects.requireNonNull(string);
                return new AitDescriptor(parcel.readInt(), string);
            }

            @Override
            public AitDescriptor[] newArray(final int n) {
                return new AitDescriptor[n];
            }
        };
    }
}
