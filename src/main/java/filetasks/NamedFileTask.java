/*
 * Builds a kotlin.io FileSystemException for target, with newName as reason unless flag bit 4 is
 * set.
 */
package filetasks;

import java.io.File;

import kotlin.io.FileSystemException;

public final class NamedFileTask extends FileSystemException {
    public NamedFileTask(File target, File destination, String newName, int behaviorFlags) {
        super(target, null, (behaviorFlags & 4) != 0 ? null : newName);
    }

}
