// Stand-in for an unknown library's model type that http2.Http2ErrorCode's merged Event lambda
// notifies. Only the members the tree uses.
package model;

public interface Model {

    void notifyChanged();

    interface Builder {
    }
}
