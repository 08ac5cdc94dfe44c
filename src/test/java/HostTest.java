/*
 * Loads the plugin descriptor into a project and checks what it registers. That is one collector
 * action shared by the editor and console popup menus, the generator action in Tools, and the SQL
 * Restore tool window anchored at the bottom. It also includes the Java line-marker provider, the
 * settings service, and the product code the licence check uses.
 */
import com.intellij.idea.Main;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindowManager;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

class HostTest {

    @Test
    void hostLoadsPluginXmlAndCreatesEveryClassItNames(@TempDir Path folder) throws Exception {
        Project project = new Project(folder);
        Main.Plugin plugin = Main.load(project);

        assertInstanceOf(SelectionCollector.class, plugin.groups.get("EditorPopupMenu").get(0));
        // assertSame shows both popup menus hold one action object, not two equal instances.
        assertSame(plugin.groups.get("EditorPopupMenu").get(0), plugin.groups.get("ConsoleEditorPopupMenu").get(0));
        assertInstanceOf(GeneratorAction.class, plugin.groups.get("ToolsMenu").get(0));
        assertSame(plugin.toolWindows.get(0), ToolWindowManager.getInstance(project).getToolWindow("SQL Restore"));
        assertEquals("bottom", plugin.toolWindows.get(0).getAnchor());
        assertInstanceOf(XmlBeanLineMarkerProvider.class, plugin.lineMarkerProviders.get("JAVA").get(0));
        // The registered service must be the very object the project hands out, so settings set
        // through either are shared.
        assertSame(project.getService(ProjectSettings.class), plugin.projectServices.get(0));
        assertEquals(PluginChecker.PRODUCT_CODE, plugin.productCode);
    }
}
