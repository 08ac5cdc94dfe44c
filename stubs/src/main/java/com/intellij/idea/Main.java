// Stand-in host for IntelliJ IDEA (IDEA is not served here). It plays the IDE's part for the plugin: reads
// META-INF/plugin.xml from the classpath, creates every class that it registers, opens FOLDER as the project and
// shows a window with the folder's files, an editor on FILE, the gutter markers of an open Java file as a list,
// a Tools menu and the editor's popup menu with the registered actions, and the tool windows at the bottom.
// Usage: com.intellij.idea.Main FOLDER [FILE]
package com.intellij.idea;

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo;
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowFactory;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.GlobalSearchScope;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Main {

    /** What plugin.xml registers, every class created. */
    public static class Plugin {
        public final Map<String, List<AnAction>> groups = new LinkedHashMap<>();
        public final List<ToolWindow> toolWindows = new ArrayList<>();
        public final Map<String, List<RelatedItemLineMarkerProvider>> lineMarkerProviders = new LinkedHashMap<>();
        public final List<Object> projectServices = new ArrayList<>();
        public String productCode;
    }

    /**
     * Each registered action and project service is created here at start-up, unlike IntelliJ
     * IDEA, which creates them only when they are first needed.
     */
    public static Plugin load(Project project) throws Exception {
        Plugin plugin = new Plugin();
        Document document;
        try (InputStream in = Main.class.getResourceAsStream("/META-INF/plugin.xml")) {
            if (in == null) {
                throw new IllegalStateException("META-INF/plugin.xml is not on the classpath");
            }
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
        for (Element action : elements(document.getElementsByTagName("action"))) {
            AnAction instance = (AnAction) create(action.getAttribute("class"));
            if (instance.getTemplatePresentation().getText() == null) {
                instance.getTemplatePresentation().setText(action.getAttribute("text"));
            }
            for (Element group : elements(action.getElementsByTagName("add-to-group"))) {
                plugin.groups.computeIfAbsent(group.getAttribute("group-id"), g -> new ArrayList<>()).add(instance);
            }
        }
        for (Element toolWindow : elements(document.getElementsByTagName("toolWindow"))) {
            ToolWindowFactory factory = (ToolWindowFactory) create(toolWindow.getAttribute("factoryClass"));
            plugin.toolWindows.add(ToolWindowManager.getInstance(project)
                    .registerToolWindow(toolWindow.getAttribute("id"), factory, toolWindow.getAttribute("anchor")));
        }
        for (Element provider : elements(document.getElementsByTagName("codeInsight.lineMarkerProvider"))) {
            plugin.lineMarkerProviders.computeIfAbsent(provider.getAttribute("language"), l -> new ArrayList<>())
                    .add((RelatedItemLineMarkerProvider) create(provider.getAttribute("implementationClass")));
        }
        for (Element service : elements(document.getElementsByTagName("projectService"))) {
            plugin.projectServices.add(project.getService(Class.forName(service.getAttribute("serviceImplementation"))));
        }
        for (Element descriptor : elements(document.getElementsByTagName("product-descriptor"))) {
            plugin.productCode = descriptor.getAttribute("code");
        }
        return plugin;
    }

    private static Object create(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static List<Element> elements(NodeList nodes) {
        List<Element> list = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element) {
                list.add((Element) node);
            }
        }
        return list;
    }

    private final Project project;
    private final Plugin plugin;
    private final JTextArea editorArea = new JTextArea();
    private final Editor editor = new Editor(editorArea);
    private final DefaultListModel<String> markers = new DefaultListModel<>();

    private Main(Project project, Plugin plugin) {
        this.project = project;
        this.plugin = plugin;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: com.intellij.idea.Main FOLDER [FILE]");
            System.exit(2);
        }
        Project project = new Project(Paths.get(args[0]));
        Plugin plugin = load(project);
        SwingUtilities.invokeLater(() -> new Main(project, plugin).show(args.length > 1 ? Paths.get(args[1]) : null));
    }

    private void show(Path file) {
        JFrame frame = new JFrame("Stand-in IDE: " + project.getName());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JMenuBar menuBar = new JMenuBar();
        JMenu tools = new JMenu("Tools");
        tools.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                tools.removeAll();
                addActions(tools, "ToolsMenu", editor);
            }

            @Override
            public void menuDeselected(MenuEvent e) {
            }

            @Override
            public void menuCanceled(MenuEvent e) {
            }
        });
        menuBar.add(tools);
        frame.setJMenuBar(menuBar);

        List<VirtualFile> files = GlobalSearchScope.moduleScope(project.getService(Module.class)).files();
        Path base = Paths.get(project.getBasePath());
        DefaultListModel<String> names = new DefaultListModel<>();
        files.forEach(f -> names.addElement(base.relativize(f.toNioPath()).toString()));
        JList<String> fileList = new JList<>(names);
        fileList.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && fileList.getSelectedIndex() >= 0) {
                open(files.get(fileList.getSelectedIndex()));
            }
        });
        JScrollPane fileScroll = new JScrollPane(fileList);
        fileScroll.setPreferredSize(new Dimension(220, 400));

        editorArea.setComponentPopupMenu(popup("EditorPopupMenu", editorArea));
        JPanel markerPanel = new JPanel(new BorderLayout());
        markerPanel.add(new JScrollPane(new JList<>(markers)), BorderLayout.CENTER);
        markerPanel.setBorder(BorderFactory.createTitledBorder("Gutter markers"));
        JSplitPane center = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(editorArea), markerPanel);
        center.setResizeWeight(0.75);

        JPanel bottom = new JPanel(new BorderLayout());
        JPanel stripe = new JPanel(new FlowLayout(FlowLayout.LEFT));
        CardLayout cards = new CardLayout();
        JPanel windows = new JPanel(cards);
        windows.setPreferredSize(new Dimension(900, 250));
        windows.setVisible(false);
        for (ToolWindow toolWindow : plugin.toolWindows) {
            windows.add(toolWindow.getComponent(), toolWindow.getId());
            toolWindow.setShowListener(() -> {
                addConsolePopups(toolWindow.getComponent());
                cards.show(windows, toolWindow.getId());
                windows.setVisible(true);
                frame.getContentPane().revalidate();
            });
            JButton button = new JButton(toolWindow.getId());
            button.addActionListener(e -> toolWindow.activate(null));
            stripe.add(button);
        }
        bottom.add(windows, BorderLayout.CENTER);
        bottom.add(stripe, BorderLayout.SOUTH);

        frame.getContentPane().add(fileScroll, BorderLayout.WEST);
        frame.getContentPane().add(center, BorderLayout.CENTER);
        frame.getContentPane().add(bottom, BorderLayout.SOUTH);
        if (file != null) {
            Path path = file.isAbsolute() || Files.exists(file) ? file : base.resolve(file);
            int index = files.indexOf(new VirtualFile(path));
            if (index >= 0) {
                fileList.setSelectedIndex(index);
            } else {
                open(new VirtualFile(path));
            }
        }
        frame.setSize(1100, 800);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    private void open(VirtualFile file) {
        try {
            editorArea.setText(Files.readString(file.toNioPath()));
            editorArea.setCaretPosition(0);
        } catch (Exception e) {
            editorArea.setText("cannot read " + file.getPath() + ": " + e);
        }
        markers.clear();
        PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
        if (psiFile == null || !"java".equals(file.getExtension())) {
            return;
        }
        // Only providers registered under the language id JAVA run, and only on files ending in
        // .java, unlike IntelliJ IDEA, which picks providers by the language of the file's PSI.
        for (RelatedItemLineMarkerProvider provider : plugin.lineMarkerProviders.getOrDefault("JAVA", List.of())) {
            for (RelatedItemLineMarkerInfo<?> info : provider.collectMarkers(psiFile)) {
                int offset = info.getElement().getTextOffset();
                int line = (int) psiFile.getText().substring(0, offset).chars().filter(c -> c == '\n').count() + 1;
                markers.addElement("line " + line + " " + info.getElement().getText() + ": "
                        + info.getLineMarkerTooltip() + " -> " + info.getTargets());
            }
        }
        if (markers.isEmpty()) {
            markers.addElement("(no markers)");
        }
    }

    private JPopupMenu popup(String group, JTextComponent component) {
        JPopupMenu menu = new JPopupMenu();
        menu.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                menu.removeAll();
                addActions(menu, group, new Editor(component));
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
        return menu;
    }

    // each action of the group as an item: update first, then actionPerformed when the item is chosen
    private void addActions(JComponent menu, String group, Editor context) {
        for (AnAction action : plugin.groups.getOrDefault(group, List.of())) {
            Presentation template = action.getTemplatePresentation();
            Presentation presentation = new Presentation();
            presentation.setText(template.getText());
            presentation.setDescription(template.getDescription());
            presentation.setIcon(template.getIcon());
            AnActionEvent event = new AnActionEvent(project, context, presentation);
            // Update runs once, when the menu opens, and that same event later goes to
            // actionPerformed, unlike IntelliJ IDEA, which updates an action again right before
            // performing it.
            action.update(event);
            JMenuItem item = new JMenuItem(presentation.getText(), presentation.getIcon());
            item.setToolTipText(presentation.getDescription());
            item.setEnabled(presentation.isEnabled());
            item.addActionListener(e -> action.actionPerformed(event));
            menu.add(item);
        }
    }

    private void addConsolePopups(Component component) {
        if (component instanceof JTextComponent && ((JTextComponent) component).getComponentPopupMenu() == null) {
            ((JTextComponent) component).setComponentPopupMenu(popup("ConsoleEditorPopupMenu", (JTextComponent) component));
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                addConsolePopups(child);
            }
        }
    }
}
