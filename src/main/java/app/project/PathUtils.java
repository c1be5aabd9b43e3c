/*
 * Concatenates the prefix directly with the file's path string, inserting no separator.
 */
package app.project;

import java.io.File;

public final class PathUtils {
    public static String joinPath(String prefix, File file) {
        return prefix + file;
    }
}
