// Stand-in for IntelliJ IDEA's ToolWindowManager (IDEA is not served here): the tool windows of one project.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

import java.util.LinkedHashMap;
import java.util.Map;

public class ToolWindowManager {

    private final Project project;
    private final Map<String, ToolWindow> toolWindows = new LinkedHashMap<>();

    public ToolWindowManager(Project project) {
        this.project = project;
    }

    public static ToolWindowManager getInstance(Project project) {
        return project.getService(ToolWindowManager.class);
    }

    public ToolWindow registerToolWindow(String id, ToolWindowFactory factory, String anchor) {
        ToolWindow toolWindow = new ToolWindow(project, id, anchor, factory);
        // A repeated id silently replaces the earlier window; IntelliJ rejects an id already
        // registered.
        toolWindows.put(id, toolWindow);
        return toolWindow;
    }

    public ToolWindow getToolWindow(String id) {
        return toolWindows.get(id);
    }
}
