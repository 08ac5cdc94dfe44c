// Stand-in for IntelliJ IDEA's PsiJavaFileImpl (IDEA is not served here): reads the package, the top-level classes
// and interfaces, and the methods declared directly in each, with the identifiers of their names.
package com.intellij.psi.impl.source;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiIdentifier;
import com.intellij.psi.PsiMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PsiJavaFileImpl extends PsiFile {

    private static final Pattern PACKAGE = Pattern.compile("\\bpackage\\s+([\\w.]+)\\s*;");
    private static final Pattern TYPE = Pattern.compile("\\b(class|interface|enum|record)\\s+(\\w+)");
    private static final Pattern ANNOTATION = Pattern.compile("@[\\w.]+(\\s*\\((?:[^()]|\\([^()]*\\))*\\))?");
    private static final Pattern METHOD_NAME = Pattern.compile("[\\w>\\]?]\\s+(\\w+)\\s*$");

    private final String packageName;
    private final List<PsiClass> classes = new ArrayList<>();

    public PsiJavaFileImpl(Project project, VirtualFile file, String text) {
        super(project, file, text);
        String code = blank(text);
        Matcher packageMatcher = PACKAGE.matcher(code);
        packageName = packageMatcher.find() ? packageMatcher.group(1) : "";
        Matcher type = TYPE.matcher(code);
        int from = 0;
        while (from < code.length() && type.find(from)) {
            int open = code.indexOf('{', type.end());
            if (open < 0) {
                break;
            }
            int close = matching(code, open);
            // The class text runs from the keyword to just before the closing brace, leaving out
            // modifiers, annotations and the brace, while IntelliJ's class text covers the whole
            // declaration.
            PsiClass psiClass = new PsiClass(this, text.substring(type.start(), close), type.start(2),
                    type.group(2), "interface".equals(type.group(1)));
            new PsiIdentifier(psiClass, type.group(2), type.start(2));
            readMethods(psiClass, code, open + 1, close);
            classes.add(psiClass);
            from = close + 1;
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public PsiClass[] getClasses() {
        return classes.toArray(new PsiClass[0]);
    }

    // the declarations at depth 0 of a class body end in ';' or open a body with '{'
    private void readMethods(PsiClass psiClass, String code, int start, int end) {
        int depth = 0;
        int segmentStart = start;
        for (int i = start; i < end; i++) {
            char c = code.charAt(i);
            if (c == '{') {
                if (depth == 0) {
                    readMethod(psiClass, code, segmentStart, i);
                }
                depth++;
            } else if (c == '}') {
                depth--;
                if (depth == 0) {
                    segmentStart = i + 1;
                }
            } else if (c == ';' && depth == 0) {
                readMethod(psiClass, code, segmentStart, i);
                segmentStart = i + 1;
            }
        }
    }

    private void readMethod(PsiClass psiClass, String code, int start, int end) {
        Matcher annotations = ANNOTATION.matcher(code.substring(start, end));
        StringBuilder header = new StringBuilder();
        int last = 0;
        while (annotations.find()) {
            header.append(code, start + last, start + annotations.start());
            header.append(" ".repeat(annotations.end() - annotations.start()));
            last = annotations.end();
        }
        header.append(code, start + last, end);
        int paren = header.indexOf("(");
        if (paren < 0 || header.substring(0, paren).contains("=")) {
            return;
        }
        Matcher name = METHOD_NAME.matcher(header.substring(0, paren));
        if (!name.find()) {
            return;
        }
        int offset = start + name.start(1);
        // A method's text runs from its name up to the body or semicolon, without modifiers,
        // return type or body, while IntelliJ's method text covers the whole declaration, body
        // included.
        PsiMethod method = new PsiMethod(psiClass, getText().substring(offset, end).trim(), offset);
        new PsiIdentifier(method, name.group(1), offset);
    }

    private static int matching(String code, int open) {
        int depth = 0;
        for (int i = open; i < code.length(); i++) {
            if (code.charAt(i) == '{') {
                depth++;
            } else if (code.charAt(i) == '}' && --depth == 0) {
                return i;
            }
        }
        return code.length();
    }

    // comments and the contents of string and character literals become spaces; offsets stay
    private static String blank(String text) {
        char[] c = text.toCharArray();
        int i = 0;
        while (i < c.length) {
            if (c[i] == '/' && i + 1 < c.length && c[i + 1] == '/') {
                while (i < c.length && c[i] != '\n') {
                    c[i++] = ' ';
                }
            } else if (c[i] == '/' && i + 1 < c.length && c[i + 1] == '*') {
                int end = text.indexOf("*/", i + 2);
                end = end < 0 ? c.length : end + 2;
                for (; i < end; i++) {
                    if (c[i] != '\n') {
                        c[i] = ' ';
                    }
                }
            } else if (c[i] == '"' || c[i] == '\'') {
                char quote = c[i++];
                while (i < c.length && c[i] != quote && c[i] != '\n') {
                    if (c[i] == '\\' && i + 1 < c.length) {
                        c[i++] = ' ';
                    }
                    c[i++] = ' ';
                }
                i++;
            } else {
                i++;
            }
        }
        return new String(c);
    }
}
