// Stand-in for a consumer interface of the SDK code merged into app/files/FileUtils (unidentified).
package app.common;

public interface Releaser {
    void release(Object value);
}
