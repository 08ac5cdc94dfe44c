// Stand-in for IntelliJ IDEA's Module (IDEA is not served here): the one module of a project, its whole folder.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

import java.nio.file.Path;
import java.nio.file.Paths;

public class Module {

    private final Project project;

    public Module(Project project) {
        this.project = project;
    }

    public Path getRoot() {
        return Paths.get(project.getBasePath());
    }
}
