// Stand-in for IntelliJ IDEA's FileTypeManager (IDEA is not served here): a standard file type is known by its
// name, and its files by the name in lower case as their extension ("XML": *.xml).
package com.intellij.openapi.fileTypes;

import java.util.Locale;

public class FileTypeManager {

    private static final FileTypeManager INSTANCE = new FileTypeManager();

    public static FileTypeManager getInstance() {
        return INSTANCE;
    }

    public FileType getStdFileType(String name) {
        String extension = name.toLowerCase(Locale.ROOT);
        return new FileType() {
            @Override
            public String getDefaultExtension() {
                return extension;
            }
        };
    }
}
