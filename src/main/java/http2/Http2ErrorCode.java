/*
 * Maps states 1–11 to HTTP/2 error codes and names, and back again. toHttp2Code and nameOf share
 * the same numbering, and fromHttp2Code inverts toHttp2Code by trying each value from allCodes.
 * Dispatching this event tells a Model that it has changed.
 */
package http2;

import enums.IntEnums;
import events.EventDispatcher;
import model.Model;

/**
 * HTTP/2 error code
 */
public final class Http2ErrorCode implements EventDispatcher.Event {
    public Http2ErrorCode(Model.Builder builder, long contentLength, int flags) {
    }

    /**
     * The argument must be a Model, or the cast throws ClassCastException.
     */
    @Override
    public void dispatch(Object model) {
        ((Model) model).notifyChanged();
    }

    /**
     * Converts a standard HTTP/2 error code integer to the corresponding ErrorCode constant.
     * @param code The standard HTTP/2 error code.
     * @return The corresponding ErrorCode constant, or 0 if no match is found.
     */
    public static int fromHttp2Code(int code) {
        // This is a linear search: for code 0x07 it returns the state whose mapping gives 0x07,
        // which is 5 in toHttp2Code.
        for (int errorCode : allCodes()) {
            if (toHttp2Code(errorCode) == code) {
                return errorCode;
            }
        }
        // Reached when no candidate state maps to code, for instance 0x04, which no state from 1
        // to 11 produces.
        return 0;
    }

    public static int[] allCodes() {
        return IntEnums.values(11);
    }

    public static int toHttp2Code(int nState) {
        if (nState == 1) {
            return 0x00; // NO_ERROR
        } else if (nState == 2) {
            return 0x01; // PROTOCOL_ERROR
        } else if (nState == 3) {
            return 0x02; // INTERNAL_ERROR
        } else if (nState == 4) {
            return 0x03; // FLOW_CONTROL_ERROR
        } else if (nState == 5) {
            return 0x07; // REFUSED_STREAM
        } else if (nState == 6) {
            return 0x08; // CANCEL
        } else if (nState == 7) {
            return 0x09; // COMPRESSION_ERROR
        } else if (nState == 8) {
            return 0x0a; // CONNECT_ERROR
        } else if (nState == 9) {
            return 0x0b; // ENHANCE_YOUR_CALM
        } else if (nState == 10) {
            return 0x0c; // INADEQUATE_SECURITY
        } else if (nState == 11) {
            return 0x0d; // HTTP_1_1_REQUIRED
        }
        // Any state outside 1–11 ends here, and throwing null raises a NullPointerException.
        throw null;
    }

    public static StringBuilder charBuilder(char c) {
        return new StringBuilder().append(c);
    }

    /**
     * The names match the toHttp2Code mapping for the same state.
     */
    public static String nameOf(int nState) {
        if (nState == 1) return "NO_ERROR";
        else if (nState == 2) return "PROTOCOL_ERROR";
        else if (nState == 3) return "INTERNAL_ERROR";
        else if (nState == 4) return "FLOW_CONTROL_ERROR";
        else if (nState == 5) return "REFUSED_STREAM";
        else if (nState == 6) return "CANCEL";
        else if (nState == 7) return "COMPRESSION_ERROR";
        else if (nState == 8) return "CONNECT_ERROR";
        else if (nState == 9) return "ENHANCE_YOUR_CALM";
        else if (nState == 10) return "INADEQUATE_SECURITY";
        else if (nState == 11) return "HTTP_1_1_REQUIRED";
        // Unknown states yield the four-letter string "null", not a null reference.
        return "null";
    }
}
