// Stand-in for IntelliJ IDEA's FilenameIndex (IDEA is not served here): finds files by name in a scope.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

import java.util.ArrayList;
import java.util.List;

public class FilenameIndex {

    public static PsiFile[] getFilesByName(Project project, String name, GlobalSearchScope scope) {
        List<PsiFile> found = new ArrayList<>();
        for (VirtualFile file : scope.files()) {
            if (file.getName().equals(name)) {
                PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
                if (psiFile != null) {
                    found.add(psiFile);
                }
            }
        }
        return found.toArray(new PsiFile[0]);
    }
}
