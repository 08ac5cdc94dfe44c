// Stand-in for IntelliJ IDEA's PsiManager (IDEA is not served here): reads a .java or .xml file of the project
// into its tree; other files have none.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.source.PsiJavaFileImpl;
import com.intellij.psi.impl.source.xml.XmlFileImpl;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PsiManager {

    private final Project project;

    public PsiManager(Project project) {
        this.project = project;
    }

    public static PsiManager getInstance(Project project) {
        return project.getService(PsiManager.class);
    }

    public PsiFile findFile(VirtualFile file) {
        String extension = file.getExtension();
        if (!"java".equals(extension) && !"xml".equals(extension)) {
            return null;
        }
        String text;
        try {
            text = new String(Files.readAllBytes(file.toNioPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        return "java".equals(extension) ? new PsiJavaFileImpl(project, file, text) : new XmlFileImpl(project, file, text);
    }
}
