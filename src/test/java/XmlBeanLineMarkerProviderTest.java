/*
 * Writes a mapper interface and a mapper XML into a folder, opens the Java file in a project on
 * it, and checks which methods XmlBeanLineMarkerProvider marks and which tag each marker targets.
 * The XML whose namespace equals the interface's full name is used whatever the file is called. A
 * same-named file with another namespace gives nothing. Statement tags match in any case, a
 * resultMap with a method's id does not count, and a class or navigation set to 0 gives no
 * markers.
 */
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.xml.XmlTag;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class XmlBeanLineMarkerProviderTest {

    /**
     * findById and deleteAll have statements in the XML. count only shares its id with a
     * resultMap, so it must stay unmarked.
     */
    private static final String MAPPER = "package com.example;\n\n"
            + "public interface UserMapper {\n"
            + "    User findById(int id);\n"
            + "    int deleteAll();\n"
            + "    // no statement\n"
            + "    int count();\n"
            + "}\n";

    /**
     * Only the namespace varies, letting tests point the same statements at this interface or
     * another.
     */
    private static String xml(String namespace) {
        return "<?xml version=\"1.0\"?>\n<mapper namespace=\"" + namespace + "\">\n"
                + "  <select id=\"findById\">select * from user where id = #{id}</select>\n"
                + "  <resultMap id=\"count\" type=\"User\"/>\n"
                + "  <DELETE id=\"deleteAll\">delete from user</DELETE>\n"
                + "</mapper>\n";
    }

    /**
     * Writes both files, then opens a new project on the folder, so a file written there earlier,
     * such as Other.xml, sits beside them.
     */
    private static List<RelatedItemLineMarkerInfo<?>> markers(Path folder, String java, String xmlName, String xml)
            throws Exception {
        Files.writeString(folder.resolve("UserMapper.java"), java);
        Files.writeString(folder.resolve(xmlName), xml);
        Project project = new Project(folder);
        PsiFile file = PsiManager.getInstance(project).findFile(new VirtualFile(folder.resolve("UserMapper.java")));
        return new XmlBeanLineMarkerProvider().collectMarkers(file);
    }

    /**
     * Renders each marker as its element text, then -> and its first target's tag name, separated
     * by spaces, e.g. findById->select. No markers give an empty result.
     */
    private static String describe(List<RelatedItemLineMarkerInfo<?>> markers) {
        StringBuilder text = new StringBuilder();
        for (RelatedItemLineMarkerInfo<?> marker : markers) {
            XmlTag target = (XmlTag) marker.getTargets().get(0);
            text.append(marker.getElement().getText()).append("->").append(target.getName()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    void marksEachMethodWithAStatementInTheMapperXml(@TempDir Path folder) throws Exception {
        List<RelatedItemLineMarkerInfo<?>> markers = markers(folder, MAPPER, "UserMapper.xml", xml("com.example.UserMapper"));
        assertEquals("findById->select deleteAll->DELETE", describe(markers));
        // The first marker must also carry a tooltip that is not blank.
        assertTrue(markers.get(0).getLineMarkerTooltip() != null && !markers.get(0).getLineMarkerTooltip().isBlank());
    }

    @Test
    void findsTheXmlByNamespaceWhenNoneCarriesTheInterfaceName(@TempDir Path folder) throws Exception {
        // Other.xml has the wrong namespace and the matching file is named UserStatements.xml, so
        // only a namespace match can find it.
        Files.writeString(folder.resolve("Other.xml"), xml("com.example.Other"));
        assertEquals("findById->select deleteAll->DELETE",
                describe(markers(folder, MAPPER, "UserStatements.xml", xml("com.example.UserMapper"))));
    }

    @Test
    void marksNothingWithoutAMatch(@TempDir Path folder) throws Exception {
        assertEquals("", describe(markers(folder, MAPPER, "UserMapper.xml", xml("com.example.Other"))));
        // Turning the interface into a class removes every marker, even with a matching XML.
        assertEquals("", describe(markers(folder, MAPPER.replace("interface", "class"), "UserMapper.xml",
                xml("com.example.UserMapper"))));
    }

    @Test
    void marksNothingWhenNavigationIsOff(@TempDir Path folder) throws Exception {
        Files.writeString(folder.resolve("UserMapper.java"), MAPPER);
        Files.writeString(folder.resolve("UserMapper.xml"), xml("com.example.UserMapper"));
        Project project = new Project(folder);
        // Sets navigation to 0 directly on the project's settings bean before markers are
        // collected.
        project.getService(ProjectSettings.class).getState().navigation = 0;
        PsiFile file = PsiManager.getInstance(project).findFile(new VirtualFile(folder.resolve("UserMapper.java")));
        assertEquals(List.of(), new XmlBeanLineMarkerProvider().collectMarkers(file));
    }
}
