// Stand-in for a release interface of the SDK code merged into app/files/FileUtils (unidentified).
package app.common;

public interface Releasable {
    void release();
}
