// Stand-in for IntelliJ IDEA's VirtualFile (IDEA is not served here): a file on the local disk.
package com.intellij.openapi.vfs;

import java.nio.file.Path;

/**
 * getPath gives the platform's separators here, unlike IDEA, whose VirtualFile paths always use
 * forward slashes.
 */
public class VirtualFile {

    private final Path path;

    public VirtualFile(Path path) {
        this.path = path.toAbsolutePath().normalize();
    }

    public String getName() {
        return path.getFileName().toString();
    }

    public String getExtension() {
        String name = getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1);
    }

    public String getPath() {
        return path.toString();
    }

    public Path toNioPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VirtualFile && ((VirtualFile) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
