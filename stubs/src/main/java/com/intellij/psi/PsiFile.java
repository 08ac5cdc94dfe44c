// Stand-in for IntelliJ IDEA's PsiFile (IDEA is not served here): the root of a file's tree.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class PsiFile extends PsiElement {

    private final Project project;
    private final VirtualFile virtualFile;

    protected PsiFile(Project project, VirtualFile virtualFile, String text) {
        super(null, text, 0);
        this.project = project;
        this.virtualFile = virtualFile;
    }

    public String getName() {
        return virtualFile.getName();
    }

    @Override
    public Project getProject() {
        return project;
    }
}
