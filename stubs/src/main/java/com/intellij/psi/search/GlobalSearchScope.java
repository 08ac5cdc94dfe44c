// Stand-in for IntelliJ IDEA's GlobalSearchScope (IDEA is not served here): the files under a module's folder,
// leaving out hidden folders and the build output (target).
package com.intellij.psi.search;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * files() walks the module folder on disk at each call and leaves out files under a folder named
 * target or starting with a dot, unlike IDEA's module scope.
 */
public class GlobalSearchScope {

    private final Path root;

    private GlobalSearchScope(Path root) {
        this.root = root;
    }

    public static GlobalSearchScope moduleScope(Module module) {
        return new GlobalSearchScope(module.getRoot());
    }

    public List<VirtualFile> files() {
        try (Stream<Path> paths = Files.walk(root)) {
            return paths.filter(Files::isRegularFile)
                    .filter(p -> !skipped(root.relativize(p)))
                    .sorted()
                    .map(VirtualFile::new)
                    .collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean skipped(Path relative) {
        for (int i = 0; i < relative.getNameCount() - 1; i++) {
            String name = relative.getName(i).toString();
            if (name.startsWith(".") || name.equals("target")) {
                return true;
            }
        }
        return false;
    }
}
