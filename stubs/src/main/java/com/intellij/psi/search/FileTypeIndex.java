// Stand-in for IntelliJ IDEA's FileTypeIndex (IDEA is not served here): finds the files of a type in a scope.
package com.intellij.psi.search;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FileTypeIndex {

    public static Collection<VirtualFile> getFiles(FileType fileType, GlobalSearchScope scope) {
        List<VirtualFile> found = new ArrayList<>();
        for (VirtualFile file : scope.files()) {
            if (fileType.getDefaultExtension().equals(file.getExtension())) {
                found.add(file);
            }
        }
        return found;
    }
}
