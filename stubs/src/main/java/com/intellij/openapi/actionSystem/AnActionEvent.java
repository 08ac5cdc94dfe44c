// Stand-in for IntelliJ IDEA's AnActionEvent (IDEA is not served here): the project, the editor and the presentation of one call.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

public class AnActionEvent {

    private final Project project;
    private final Editor editor;
    private final Presentation presentation;

    public AnActionEvent(Project project, Editor editor, Presentation presentation) {
        this.project = project;
        this.editor = editor;
        this.presentation = presentation;
    }

    public Project getProject() {
        return project;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(DataKey<T> key) {
        return key == LangDataKeys.EDITOR ? (T) editor : null;
    }

    public Presentation getPresentation() {
        return presentation;
    }
}
