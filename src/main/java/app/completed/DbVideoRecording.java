/*
 * Immutable value type for a stored video recording row: frame size, latency, status code, frame
 * id, owning project id and creation time. The constructor rejects a null projectId or createdOn,
 * and equals, hashCode and toString cover the same eight fields, so two instances built from the
 * same values compare and hash alike. RecordingMapper turns it into a DbRecording.
 */
package app.completed;

import java.time.Instant;

import state.FlipperState;
import kotlin.jvm.internal.Intrinsics;

public final class DbVideoRecording {
    public final int id;
    public final int width;
    public final int height;
    public final long latency;
    public final int status;
    public final int frameId;
    public final String projectId;
    public final Instant createdOn;

    public DbVideoRecording(int id, int width, int height, long latency, int status, int frameId, String projectId, Instant createdOn) {
        // status is an int code that RecordingStatus checks here and that this class also hashes
        // and prints through RecordingStatus.
        RecordingStatus.checkNotNull(status, "status");
        // The Kotlin intrinsics throw at once with the parameter's name, so a null never reaches
        // the fields.
        Intrinsics.checkNotNullParameter(projectId, "projectId");
        Intrinsics.checkNotNullParameter(createdOn, "createdOn");
        this.id = id;
        this.width = width;
        this.height = height;
        this.latency = latency;
        this.status = status;
        this.frameId = frameId;
        this.projectId = projectId;
        this.createdOn = createdOn;
    }

    /**
     * Compares the fields in declaration order and returns false at the first difference;
     * projectId and createdOn go through the null-safe Intrinsics.areEqual, which uses their own
     * equals.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DbVideoRecording)) {
            return false;
        } else {
            DbVideoRecording that = (DbVideoRecording)other;
            if (this.id != that.id) {
                return false;
            } else if (this.width != that.width) {
                return false;
            } else if (this.height != that.height) {
                return false;
            } else if (this.latency != that.latency) {
                return false;
            } else if (this.status != that.status) {
                return false;
            } else if (this.frameId != that.frameId) {
                return false;
            } else if (!Intrinsics.areEqual(this.projectId, that.projectId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.createdOn, that.createdOn);
            }
        }
    }

    /**
     * Standard 31-based hash over the same fields that equals checks, so equal objects always hash
     * alike. status is hashed with RecordingStatus.hashOf, not Integer.hashCode.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.id);
        // Worked example: id 1, width 2, height 3 gives (1*31+2)*31+3 = 1026 before the later
        // fields are folded in the same way; overflow simply wraps in int arithmetic.
        result = (result * 31 + Integer.hashCode(this.width)) * 31 + Integer.hashCode(this.height);
        result = (result * 31 + Long.hashCode(this.latency)) * 31 + RecordingStatus.hashOf(this.status);
        result = (result * 31 + Integer.hashCode(this.frameId)) * 31 + this.projectId.hashCode();
        return result * 31 + this.createdOn.hashCode();
    }

    /**
     * status is printed as its label from RecordingStatus, not as the raw int.
     */
    public String toString() {
        int id = this.id;
        int width = this.width;
        int height = this.height;
        long latency = this.latency;
        int status = this.status;
        int frameId = this.frameId;
        String projectId = this.projectId;
        Instant createdOn = this.createdOn;
        // createdOn appears in Instant's ISO-8601 text form.
        String result = "DbVideoRecording(id=" + id + ", width=" + width + ", height=" + height + ", latency=" + latency + ", status=" + RecordingStatus.describe(status) + ", frameId=" + frameId + ", " + "projectId=" + projectId + ", createdOn=" + createdOn + ')';
        return result;
    }
}
