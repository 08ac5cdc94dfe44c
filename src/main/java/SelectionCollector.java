import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowManager;

import java.awt.Color;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

public class SelectionCollector extends AnAction {

    private static String statementLine = "";
    private static String parameterLines = "";
    private static boolean hasMatch = false;

    public SelectionCollector() {
        super(
                "Restore SQL",
                "Restore SQL from the selected log lines",
                Icons.COLLECT
        );
    }

    @Override
    public void actionPerformed(AnActionEvent e) {

        Project project = e.getProject();
        if (project == null) return;

        Editor editor = e.getData(LangDataKeys.EDITOR);
        if (editor == null) return;

        String selectedText =
                editor.getCaretModel()
                        .getCurrentCaret()
                        .getSelectedText();

        ToolWindow toolWindow =
                ToolWindowManager.getInstance(project)
                        .getToolWindow(
                                decode(-6042, 23152)
                        );

        if (toolWindow != null) {
            toolWindow.activate(null);
        }

        boolean pluginAvailable =
                PluginChecker.isPrimaryEnabled()
                        || PluginChecker.isFallbackEnabled();

        if (!pluginAvailable) {
            ConsoleWriter.warn(project);
            return;
        }

        String startMarker =
                ProjectSettings.getStartMarker(project);

        String endMarker =
                ProjectSettings.getEndMarker(project);

        if (StringUtils.isEmpty(selectedText)) {

            ConsoleWriter.print(
                    project,
                    decode(-6034, -28844),
                    ConsoleWriter.attributes(
                            null,
                            Color.yellow
                    )
            );

            ConsoleWriter.print(
                    project,
                    decode(-6043, -18631),
                    ConsoleViewContentType.USER_INPUT
            );

            reset();

            return;
        }

        if (!selectedText.contains(startMarker)
                || !selectedText.contains(endMarker)) {

            ConsoleWriter.print(
                    project,
                    decode(-6034, -28844),
                    ConsoleWriter.attributes(
                            null,
                            Color.yellow
                    )
            );

            ConsoleWriter.print(
                    project,
                    decode(-6043, -18631),
                    ConsoleViewContentType.USER_INPUT
            );

            reset();

            return;
        }

        String[] lines =
                selectedText.split("\n");

        if (lines.length < 2) {

            ConsoleWriter.print(
                    project,
                    decode(-6034, -28844),
                    ConsoleWriter.attributes(
                            null,
                            Color.yellow
                    )
            );

            ConsoleWriter.print(
                    project,
                    decode(-6043, -18631),
                    ConsoleViewContentType.USER_INPUT
            );

            reset();

            return;
        }

        reset();

        for (int index = 0; index < lines.length; index++) {

            String line = lines[index];

            if (StringUtils.isEmpty(line)) {
                continue;
            }

            if (line.contains(startMarker)) {
                statementLine = line;
                continue;
            }

            line = line + "\n";

            if (StringUtils.isBlank(statementLine)) {
                continue;
            }

            if (line.contains(endMarker)) {
                parameterLines = line;
            }
            else {

                if (StringUtils.isEmpty(parameterLines)) {
                    continue;
                }

                parameterLines += line;
            }

            boolean finished =
                    parameterLines.endsWith(
                            endMarker + decode(-6044, -10463)
                    )
                            || parameterLines.endsWith(
                            decode(-6048, 8809)
                    )
                            || CommitTextFormatter
                            .endsWithSuffix(parameterLines);

            if (!finished) {

                if (index != lines.length - 1) continue;

                // last line reached without a finished block
                ConsoleWriter.print(
                        project,
                        decode(-6034, -28844),
                        ConsoleWriter.attributes(
                                null,
                                Color.yellow
                        )
                );

                ConsoleWriter.print(
                        project,
                        decode(-6043, -18631),
                        ConsoleViewContentType.USER_INPUT
                );

                reset();

                break;
            }

            hasMatch = true;

            if (StringUtils.isEmpty(statementLine)) continue;

            if (StringUtils.isEmpty(parameterLines)) continue;

            if (!hasMatch) continue;

            int counter =
                    ProjectSettings.getCounter(project);

            String header =
                    decode(-6045, 9030) + counter
                            + decode(-6047, 23177);

            ProjectSettings.setCounter(
                    project,
                    counter + 1
            );

            ConsoleWriter.print(
                    project,
                    header,
                    ConsoleViewContentType.USER_INPUT
            );

            String output =
                    CommitTextFormatter.restoreSql(
                            project,
                            statementLine,
                            parameterLines
                    );

            if (ProjectSettings.getFormat(project) == 1) {

                output =
                        KeywordSets.applyKeywords(output);
            }

            ConsoleWriter.print(
                    project,
                    output,
                    ConsoleWriter.attributes(
                            null,
                            Color.orange
                    )
            );

            ConsoleWriter.print(
                    project,
                    decode(-6043, -18631),
                    ConsoleViewContentType.USER_INPUT
            );

            parameterLines = "";
        }
    }

    private void reset() {
        statementLine = "";
        parameterLines = "";
        hasMatch = false;
    }

    @Override
    public void update(@NotNull AnActionEvent e) {

        Project project = e.getProject();
        if (project == null) return;

        Editor editor =
                e.getData(LangDataKeys.EDITOR);

        if (editor == null) return;

        String selectedText =
                editor.getCaretModel()
                        .getCurrentCaret()
                        .getSelectedText();

        String startMarker =
                ProjectSettings.getStartMarker(project);

        String endMarker =
                ProjectSettings.getEndMarker(project);

        if (StringUtils.isNotEmpty(selectedText)
                && selectedText.contains(startMarker)
                && selectedText.contains(endMarker)) {

            e.getPresentation().setEnabled(true);
        }
        else {
            e.getPresentation().setEnabled(false);
        }
    }


    // ~ string decryption method

    private static final String[] encodedStrings;

    private static final String[] decodedStrings =
        new String[0x0009];

    // Unpacks two blocks of length-prefixed, XOR-masked strings.
    static {
        String[] unpacked = new String[9];
        int count = 0;
        String packed = "8[\u00a5\u008c\u00bc>\u00e5|T\u00d0\u00d1\u0000\u0002*\u0095";
        int packedLength = packed.length();
        int segmentLength = 11;
        int offset = -1;
        boolean lastBlock = false;

        while (true) {
            offset++;
            char[] segment =
                    packed.substring(offset, offset + segmentLength)
                            .toCharArray();

            for (int i = 0; i < segment.length; i++) {

                int mask;

                switch (i % 7) {
                    case 0 -> mask = 7;
                    case 1 -> mask = 92;
                    case 2 -> mask = 55;
                    case 3 -> mask = 55;
                    case 4 -> mask = 121;
                    case 5 -> mask = 8;
                    default -> mask = 54;
                }

                segment[i] ^= mask;
            }

            unpacked[count++] = new String(segment).intern();

            offset += segmentLength;

            if (offset < packedLength) {
                segmentLength = packed.charAt(offset);
                continue;
            }

            if (lastBlock) {
                break;
            }

            lastBlock = true;
            packed = "/\u00d1T#\u00b0/\u00aaFj\u00baTm\u00c1\u0011\u009b\u001d\u0001\u00ba\u001a\u001c\u00ff \u00c0v\u0001\u00f4k\"\u00ce{\u00abvO\u0085r\u0000\u0003C7\u0017\u0002\u00896\u0004\u009a\u00ff\u008d\u00c1H\u0087;\u0018[&\u00ad\u00e0\t\u00c7\u0087\u00e8\u00edN\u008bT\u00efs\n\u0093]\u00c7\u00b6\u00f7\u00ad\u0098\u008f\u00b6nh\u00fc\u00cesqZz\u001b\u00ea\u00f8I\u008c\u00e3\u00daYB\u001b\u00b9s\u00f8\u00f4\u00b1N\u00c8\u00f6\u0007`\u00ce\u00d0\u000e\u0088U\u00a2\u0015e\u0010\u009a]U(5Q/\u0091";
            packedLength = packed.length();
            segmentLength = '#';
            offset = -1;
        }

        encodedStrings = unpacked;
    }

    private static String decode(int key, int seed) {

        int idx = (key ^ 0xffffe866) & 0xffff;

        if (decodedStrings[idx] == null) {

            char[] val =
                    encodedStrings[idx].toCharArray();

            int baseVal;

            switch (val[0] & 0xff) {

                case 0 -> baseVal = 0xed;
                case 1 -> baseVal = 0xe5;
                case 2 -> baseVal = 0xad;
                case 3 -> baseVal = 0x3e;
                case 4 -> baseVal = 0x62;
                case 5 -> baseVal = 0xee;
                case 6 -> baseVal = 0x94;
                case 7 -> baseVal = 0x2f;
                case 8 -> baseVal = 0x44;
                case 9 -> baseVal = 0xa0;
                case 10 -> baseVal = 0x8b;
                case 11 -> baseVal = 0x16;
                case 12 -> baseVal = 0x72;
                case 13 -> baseVal = 0x55;
                case 14 -> baseVal = 0x2d;
                case 15 -> baseVal = 0xfd;
                case 16 -> baseVal = 0xb9;
                case 17 -> baseVal = 0x77;
                case 18 -> baseVal = 0xcd;
                case 19 -> baseVal = 0xe9;
                case 20 -> baseVal = 0x00;
                case 21 -> baseVal = 0x85;
                case 22 -> baseVal = 0x9b;
                case 23 -> baseVal = 0x13;
                case 24 -> baseVal = 0x2a;
                case 25 -> baseVal = 0x1a;
                case 26 -> baseVal = 0x40;
                case 27 -> baseVal = 0x31;
                case 28 -> baseVal = 0xe8;
                case 29 -> baseVal = 0xb4;
                case 30 -> baseVal = 0xc8;
                case 31 -> baseVal = 0x51;
                case 32 -> baseVal = 0xa7;
                case 33 -> baseVal = 0x54;
                case 34 -> baseVal = 0xf3;
                case 35 -> baseVal = 0x1b;
                case 36 -> baseVal = 0xbb;
                case 37 -> baseVal = 0x0e;
                case 38 -> baseVal = 0x2b;
                case 39 -> baseVal = 0xec;
                case 40 -> baseVal = 0x17;
                case 41 -> baseVal = 0x32;
                case 42 -> baseVal = 0x78;
                case 43 -> baseVal = 0x60;
                case 44 -> baseVal = 0x06;
                case 45 -> baseVal = 0x14;
                case 46 -> baseVal = 0x45;
                case 47 -> baseVal = 0x4a;
                case 48 -> baseVal = 0x65;
                case 49 -> baseVal = 0x58;
                case 50 -> baseVal = 0x15;
                case 51 -> baseVal = 0xba;
                case 52 -> baseVal = 0x29;
                case 53 -> baseVal = 0x68;
                case 54 -> baseVal = 0xe3;
                case 55 -> baseVal = 0xa4;
                case 56 -> baseVal = 0x90;
                case 57 -> baseVal = 0x8a;
                case 58 -> baseVal = 0x1d;
                case 59 -> baseVal = 0xa1;
                case 60 -> baseVal = 0x4d;
                case 61 -> baseVal = 0x1e;
                case 62 -> baseVal = 0x75;
                case 63 -> baseVal = 0x04;
                case 64 -> baseVal = 0xa5;
                case 65 -> baseVal = 0x30;
                case 66 -> baseVal = 0xca;
                case 67 -> baseVal = 0x53;
                case 68 -> baseVal = 0xdd;
                case 69 -> baseVal = 0xa6;
                case 70 -> baseVal = 0x87;
                case 71 -> baseVal = 0x25;
                case 72 -> baseVal = 0xa9;
                case 73 -> baseVal = 0xc9;
                case 74 -> baseVal = 0x57;
                case 75 -> baseVal = 0xb7;
                case 76 -> baseVal = 0x0b;
                case 77 -> baseVal = 0xf5;
                case 78 -> baseVal = 0x9a;
                case 79 -> baseVal = 0xc1;
                case 80 -> baseVal = 0x52;
                case 81 -> baseVal = 0xc7;
                case 82 -> baseVal = 0x38;
                case 83 -> baseVal = 0x1f;
                case 84 -> baseVal = 0x67;
                case 85 -> baseVal = 0xff;
                case 86 -> baseVal = 0x63;
                case 87 -> baseVal = 0x5a;
                case 88 -> baseVal = 0x5b;
                case 89 -> baseVal = 0x6d;
                case 90 -> baseVal = 0x64;
                case 91 -> baseVal = 0xbd;
                case 92 -> baseVal = 0xb8;
                case 93 -> baseVal = 0xd5;
                case 94 -> baseVal = 0x76;
                case 95 -> baseVal = 0x88;
                case 96 -> baseVal = 0x97;
                case 97 -> baseVal = 0x46;
                case 98 -> baseVal = 0x6f;
                case 99 -> baseVal = 0x47;
                case 100 -> baseVal = 0x93;
                case 101 -> baseVal = 0x5f;
                case 102 -> baseVal = 0xb3;
                case 103 -> baseVal = 0xaf;
                case 104 -> baseVal = 0xab;
                case 105 -> baseVal = 0x3d;
                case 106 -> baseVal = 0x66;
                case 107 -> baseVal = 0xc6;
                case 108 -> baseVal = 0xda;
                case 109 -> baseVal = 0xe0;
                case 110 -> baseVal = 0x2e;
                case 111 -> baseVal = 0x42;
                case 112 -> baseVal = 0x91;
                case 113 -> baseVal = 0x2c;
                case 114 -> baseVal = 0x59;
                case 115 -> baseVal = 0xe6;
                case 116 -> baseVal = 0xb5;
                case 117 -> baseVal = 0x21;
                case 118 -> baseVal = 0xae;
                case 119 -> baseVal = 0x6c;
                case 120 -> baseVal = 0x11;
                case 121 -> baseVal = 0x23;
                case 122 -> baseVal = 0x86;
                case 123 -> baseVal = 0xac;
                case 124 -> baseVal = 0x9d;
                case 125 -> baseVal = 0x82;
                case 126 -> baseVal = 0xe7;
                case 127 -> baseVal = 0xcf;
                case 128 -> baseVal = 0x84;
                case 129 -> baseVal = 0xf1;
                case 130 -> baseVal = 0xf8;
                case 131 -> baseVal = 0x6e;
                case 132 -> baseVal = 0xd0;
                case 133 -> baseVal = 0xc5;
                case 134 -> baseVal = 0x9f;
                case 135 -> baseVal = 0x8c;
                case 136 -> baseVal = 0x74;
                case 137 -> baseVal = 0x56;
                case 138 -> baseVal = 0xce;
                case 139 -> baseVal = 0xbc;
                case 140 -> baseVal = 0x4e;
                case 141 -> baseVal = 0x9c;
                case 142 -> baseVal = 0xc2;
                case 143 -> baseVal = 0x41;
                case 144 -> baseVal = 0x7c;
                case 145 -> baseVal = 0xaa;
                case 146 -> baseVal = 0x26;
                case 147 -> baseVal = 0x4f;
                case 148 -> baseVal = 0xf4;
                case 149 -> baseVal = 0x81;
                case 150 -> baseVal = 0x8e;
                case 151 -> baseVal = 0x36;
                case 152 -> baseVal = 0x18;
                case 153 -> baseVal = 0x3f;
                case 154 -> baseVal = 0x20;
                case 155 -> baseVal = 0x8d;
                case 156 -> baseVal = 0x5c;
                case 157 -> baseVal = 0xcc;
                case 158 -> baseVal = 0x4b;
                case 159 -> baseVal = 0x01;
                case 160 -> baseVal = 0xea;
                case 161 -> baseVal = 0x6a;
                case 162 -> baseVal = 0x0f;
                case 163 -> baseVal = 0x1c;
                case 164 -> baseVal = 0x49;
                case 165 -> baseVal = 0xc4;
                case 166 -> baseVal = 0xde;
                case 167 -> baseVal = 0xbe;
                case 168 -> baseVal = 0x95;
                case 169 -> baseVal = 0xe2;
                case 170 -> baseVal = 0x37;
                case 171 -> baseVal = 0xa3;
                case 172 -> baseVal = 0xb0;
                case 173 -> baseVal = 0xf0;
                case 174 -> baseVal = 0x3b;
                case 175 -> baseVal = 0x0a;
                case 176 -> baseVal = 0x70;
                case 177 -> baseVal = 0x35;
                case 178 -> baseVal = 0x7a;
                case 179 -> baseVal = 0xd1;
                case 180 -> baseVal = 0x7f;
                case 181 -> baseVal = 0x03;
                case 182 -> baseVal = 0x3c;
                case 183 -> baseVal = 0x89;
                case 184 -> baseVal = 0xdb;
                case 185 -> baseVal = 0x34;
                case 186 -> baseVal = 0xdc;
                case 187 -> baseVal = 0x9e;
                case 188 -> baseVal = 0x83;
                case 189 -> baseVal = 0x08;
                case 190 -> baseVal = 0xe4;
                case 191 -> baseVal = 0x0d;
                case 192 -> baseVal = 0x3a;
                case 193 -> baseVal = 0xb2;
                case 194 -> baseVal = 0xef;
                case 195 -> baseVal = 0xd8;
                case 196 -> baseVal = 0x99;
                case 197 -> baseVal = 0xfe;
                case 198 -> baseVal = 0x92;
                case 199 -> baseVal = 0x7b;
                case 200 -> baseVal = 0xfa;
                case 201 -> baseVal = 0x33;
                case 202 -> baseVal = 0xf7;
                case 203 -> baseVal = 0xe1;
                case 204 -> baseVal = 0x07;
                case 205 -> baseVal = 0x96;
                case 206 -> baseVal = 0x19;
                case 207 -> baseVal = 0xfb;
                case 208 -> baseVal = 0xd6;
                case 209 -> baseVal = 0x0c;
                case 210 -> baseVal = 0xbf;
                case 211 -> baseVal = 0xa2;
                case 212 -> baseVal = 0xd9;
                case 213 -> baseVal = 0x05;
                case 214 -> baseVal = 0xf2;
                case 215 -> baseVal = 0x71;
                case 216 -> baseVal = 0x7e;
                case 217 -> baseVal = 0x02;
                case 218 -> baseVal = 0x5e;
                case 219 -> baseVal = 0x24;
                case 220 -> baseVal = 0xd4;
                case 221 -> baseVal = 0x28;
                case 222 -> baseVal = 0x39;
                case 223 -> baseVal = 0x7d;
                case 224 -> baseVal = 0x43;
                case 225 -> baseVal = 0x48;
                case 226 -> baseVal = 0x73;
                case 227 -> baseVal = 0x6b;
                case 228 -> baseVal = 0xdf;
                case 229 -> baseVal = 0xd2;
                case 230 -> baseVal = 0x98;
                case 231 -> baseVal = 0xcb;
                case 232 -> baseVal = 0xc3;
                case 233 -> baseVal = 0x8f;
                case 234 -> baseVal = 0xf6;
                case 235 -> baseVal = 0x10;
                case 236 -> baseVal = 0x22;
                case 237 -> baseVal = 0xd7;
                case 238 -> baseVal = 0xa8;
                case 239 -> baseVal = 0x69;
                case 240 -> baseVal = 0x09;
                case 241 -> baseVal = 0xd3;
                case 242 -> baseVal = 0xc0;
                case 243 -> baseVal = 0x61;
                case 244 -> baseVal = 0x27;
                case 245 -> baseVal = 0xeb;
                case 246 -> baseVal = 0x5d;
                case 247 -> baseVal = 0xb1;
                case 248 -> baseVal = 0xf9;
                case 249 -> baseVal = 0x4c;
                case 250 -> baseVal = 0xb6;
                case 251 -> baseVal = 0x79;
                case 252 -> baseVal = 0x80;
                case 253 -> baseVal = 0x50;
                case 254 -> baseVal = 0xfc;
                default -> baseVal = 0x12;
            }

            int k1 = (seed & 0xff) - baseVal;

            if (k1 < 0) k1 += 256;

            int k2 = ((seed & 0xffff) >>> 8) - baseVal;

            if (k2 < 0) k2 += 256;

            for (int i = 0; i < val.length; i++) {

                if (i % 2 == 0) {

                    val[i] ^= k1;

                    k1 =
                            (k1 >>> 3 | k1 << 5)
                                    ^ val[i];

                    k1 &= 0xff;
                }
                else {

                    val[i] ^= k2;

                    k2 =
                            (k2 >>> 3 | k2 << 5)
                                    ^ val[i];

                    k2 &= 0xff;
                }
            }

            decodedStrings[idx] =
                    new String(val).intern();
        }

        return decodedStrings[idx];
    }


}
