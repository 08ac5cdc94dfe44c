import com.intellij.openapi.fileTypes.PlainTextLanguage;
import com.intellij.openapi.project.Project;
import com.intellij.ui.EditorTextField;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.apache.commons.lang3.StringUtils;

/**
 * Window with an input field, an output field and buttons for
 * generating, copying the output to the clipboard and clearing both fields.
 * Closing the window or pressing Escape hides it.
 */
public class GeneratorDialog extends JFrame {
    private Project project;

    private JPanel mainPanel;
    private JButton okButton;
    private JButton copyButton;
    private JButton clearButton;
    private EditorTextField inputField;
    private EditorTextField outputField;

    public GeneratorDialog(Project project) {
        this.project = project;
        buildLayout();
        setTitle(decodeString(-10422, 26273));
        setContentPane(mainPanel);
        getRootPane().setDefaultButton(okButton);

        okButton.addActionListener(e -> generate(project));
        copyButton.addActionListener(e -> copyToClipboard());
        clearButton.addActionListener(e -> clearFields());
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                GeneratorDialog.this.hideWindow();
            }
        });
        mainPanel.registerKeyboardAction(
                e -> hideWindow(),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
        );
    }

    private static String statementLine = "";
    private static String parameterLines = "";
    private static boolean hasMatch = false;


    private void generate(Project project) {
        boolean loggingEnabled = PluginChecker.isPrimaryEnabled() || PluginChecker.isFallbackEnabled();
        if (!loggingEnabled) {
            outputField.setText(decodeString(-10423, -934));
            return;
        }
        if (inputField == null || StringUtils.isEmpty(inputField.getText())) {
            outputField.setText(decodeString(-10425, -5721));
            return;
        }
        String log = inputField.getText();
        String startMarker = ProjectSettings.getStartMarker(project);
        String endMarker = ProjectSettings.getEndMarker(project);
        if (!log.contains(startMarker) || !log.contains(endMarker)) {
            outputField.setText(decodeString(-10426, 23464));
            return;
        }
        String[] lines = log.split("\n");
        if (lines == null || lines.length < 2) {
            outputField.setText(decodeString(-10426, 23464));
            return;
        }

        var result = "";
        statementLine = "";
        parameterLines = "";

        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (StringUtils.isEmpty(line)) continue;

            // remember the latest line that contains the start marker
            if (line.contains(startMarker)) {
                statementLine = line;
                continue;
            }
            line = line + "\n";
            if (StringUtils.isBlank(statementLine)) continue;

            if (line.contains(endMarker)) {
                parameterLines = line;
            } else if (StringUtils.isEmpty(parameterLines)) {
                continue;
            } else {
                parameterLines += line;
            }

            if (
                    parameterLines.endsWith(endMarker + decodeString(-10424, -14563)) ||
                    parameterLines.endsWith(decodeString(-10418, -23095)) ||
                    parameterLines.endsWith(decodeString(-10421, 11385))
            ) {
                hasMatch = true;
            }
            else if (i == lines.length - 1) {
                outputField.setText(decodeString(-10426, 23464));
                break;
            }
            else {
                continue;
            }

            if (StringUtils.isNotEmpty(statementLine) && StringUtils.isNotEmpty(parameterLines) && hasMatch) {
                result += CommitTextFormatter.restoreSql(project, statementLine, parameterLines) + decodeString(-10428, 27618);
            }
            parameterLines = "";
        }

        if (StringUtils.isNotEmpty(result)) {
            outputField.setText(result);
        }
    }

    private void copyToClipboard() {
        String text = outputField.getText();
        StringSelection selection = new StringSelection(text);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(selection, null);
    }

    private void clearFields() {
        inputField.setText("");
        outputField.setText("");
    }

    private void hideWindow() {
        this.setVisible(false);
    }

    private void createUIComponents() {
        inputField = new RichTextField(this, PlainTextLanguage.INSTANCE, project, "");
        inputField.setPlaceholder(decodeString(-10420, 10143));
        outputField = new RichTextField(this, PlainTextLanguage.INSTANCE, project, "");
    }

    static public boolean cancelled = false;

    private void buildLayout() {
        createUIComponents();

        mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());

        // 1. Input panel at row 0, expands in both directions
        JPanel inputPanel = new JPanel();
        inputPanel.setLayout(new GridLayoutManager(1, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));

        // input panel expand
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;

        mainPanel.add(inputPanel, gbc);

        inputPanel.add(inputField, new GridConstraints(
                0, 0, 1, 1,
                GridConstraints.ANCHOR_CENTER,
                GridConstraints.FILL_BOTH,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                null,null,null
        ));

        // 2. Create button panel at row 1
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayoutManager(1, 6, new Insets(0, 0, 0, 0), -1, -1, false, false));

        // no vertical weight
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;

        mainPanel.add(buttonPanel, gbc);

        // add buttons
        okButton = new JButton(decodeString(-10417, 26903));
        buttonPanel.add(okButton, new GridConstraints(
                0, 1, 1, 1,
                GridConstraints.ANCHOR_CENTER,
                GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                GridConstraints.SIZEPOLICY_FIXED,
                null, null, null
        ));

        buttonPanel.add(new Spacer(), new GridConstraints(
                0, 5, 1, 1,
                GridConstraints.ANCHOR_CENTER,
                GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                GridConstraints.SIZEPOLICY_CAN_SHRINK,
                null, null, null
        ));

        copyButton = new JButton(decodeString(-10427, 26722));
        buttonPanel.add(copyButton, new GridConstraints(
                0, 2, 1, 1,
                GridConstraints.ANCHOR_CENTER,
                GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                GridConstraints.SIZEPOLICY_FIXED,
                null, null, null
        ));

        buttonPanel.add(new Spacer(), new GridConstraints(
                0, 0, 1, 1,
                GridConstraints.ANCHOR_CENTER,
                GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                GridConstraints.SIZEPOLICY_CAN_SHRINK,
                null, null, null
        ));

        clearButton = new JButton(decodeString(-10419, -12875));
        buttonPanel.add(clearButton, new GridConstraints(
                0, 3, 1, 1,
                GridConstraints.ANCHOR_CENTER,
                GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                GridConstraints.SIZEPOLICY_FIXED,
                null, null, null
        ));

        // 3. Output panel at last row, expands in both directions
        JPanel outputPanel = new JPanel();
        outputPanel.setLayout(new GridLayoutManager(1, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));

        // column expand
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;

        mainPanel.add(outputPanel, gbc);

        outputPanel.add(outputField, new GridConstraints(
                0, 0, 1, 1,
                GridConstraints.ANCHOR_CENTER,
                GridConstraints.FILL_BOTH,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                null, null, null
        ));
    }

    // Decodes the packed string table: two packed parts, each entry prefixed by its length
    static {
        String[] strings = new String[12];
        int i = 0;
        String packed = "\u007f\u0093\u00d4\u00b6\u0005\u0089Ug\u0093\u00c9~\u0005bT\u00d3D|\u0005\u000e@\u00df\u00f1\u00ad3L\u00ea\u00c9\u00f2\u00derR\u0000\u00c8\u001b\u00e6,\u00f7\u00daY\u00d4\u00a1\u00ef\u0089\u001d\u00f9\u00a4\u00ca\u00fbl:Vq\u00d2\u00ae\u0089F\u00966C4\u008e\u00fe\u0084co\u00ca\u000br\u008b+\u00ed\u00ff \u0094w\u0002\u00ad\u00fa\u0016\u00ce\u00cf\u00e2=\u00c3\u00f8\u008dI\u0088\f\u001d7\u00d7\u00a2u\u00a6\\\fbw\u0015\"4\u00f1fQ5}Y\u0080\u00ca\u00e2^\u00de\u0011\b\u0011\u0006\u0003\u00b1xq\u001e\u0013/\u0097\u0017\u00c4_3q\u0015\u0091iO\u00f9h\u00be\u001a\\~gi\u00e1\u00cf7\u0015\u000b\u00a9\u0004\u0005\u008ep\u0007+\u0002.{\u0012\u0094\u00e3\u00fd\u0085\u00e8O2\u0003\u00af\u0004Zgge\u00a2.O:0\u0086['\u00f3B\u00cb\u00a8\u009f\u00ad6`\u00f1Bz=\u00a0_a\"\u00a9u\u00fc\u00e7\u0085\u00ac\u00de\u00fa\u008c=\u001e\u00a6\u0092\u008d)+\u00d5\u00da\u009bo\u0011\u001b\u00e0\u00c0\u00c4\u0003>a\u00af";
        int j = packed.length();
        char k = '\u000b';
        int l = -1;
        boolean secondPart = false;
        while (true) {
            l++;
            String s = packed.substring(l, l + k);
            char[] chars = s.toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ "ah|tbY^".charAt(index % 7));
                index++;
            } while (index < chars.length);
            strings[i++] = new String(chars).intern();
            l += k;
            if (l < j) {
                k = packed.charAt(l);
            } else if (!secondPart) {
                packed = "|c\u0084\u00ee\u0001\u00b3";
                j = packed.length();
                k = '\u0004';
                l = -1;
                secondPart = true;
            } else {
                break;
            }
        }
        stringTable = strings;
        internedCache = new String[12];

        statementLine = "";
        parameterLines = "";
        hasMatch = false;
    }

    private static String[] stringTable;
    private static String[] internedCache;

    private static String decodeString(int key, int offset) {
        int index = (key ^ 0xffffd74f) & 0xffff;
        if (internedCache[index] == null) {
            char[] s = stringTable[index].toCharArray();
            int seedSum = (s[0] & 0xff);
            int seed = 0;
            switch (seedSum) {
                case 0: seed = 53; break;
                case 1: seed = 75; break;
                case 2: seed = 179; break;
                case 3: seed = 92; break;
                case 4: seed = 81; break;
                case 5: seed = 55; break;
                case 6: seed = 157; break;
                case 7: seed = 229; break;
                case 8: seed = 3; break;
                case 9: seed = 111; break;
                case 10: seed = 129; break;
                case 11: seed = 224; break;
                case 12: seed = 146; break;
                case 13: seed = 228; break;
                case 14: seed = 158; break;
                case 15: seed = 29; break;
                case 16: seed = 181; break;
                case 17: seed = 5; break;
                case 18: seed = 200; break;
                case 19: seed = 51; break;
                case 20: seed = 118; break;
                case 21: seed = 191; break;
                case 22: seed = 156; break;
                case 23: seed = 136; break;
                case 24: seed = 6; break;
                case 25: seed = 14; break;
                case 26: seed = 128; break;
                case 27: seed = 64; break;
                case 28: seed = 165; break;
                case 29: seed = 4; break;
                case 30: seed = 203; break;
                case 31: seed = 253; break;
                case 32: seed = 56; break;
                case 33: seed = 163; break;
                case 34: seed = 147; break;
                case 35: seed = 78; break;
                case 36: seed = 187; break;
                case 37: seed = 30; break;
                case 38: seed = 27; break;
                case 39: seed = 175; break;
                case 40: seed = 99; break;
                case 41: seed = 212; break;
                case 42: seed = 33; break;
                case 43: seed = 249; break;
                case 44: seed = 214; break;
                case 45: seed = 59; break;
                case 46: seed = 87; break;
                case 47: seed = 220; break;
                case 48: seed = 82; break;
                case 49: seed = 11; break;
                case 50: seed = 135; break;
                case 51: seed = 208; break;
                case 52: seed = 219; break;
                case 53: seed = 151; break;
                case 54: seed = 177; break;
                case 55: seed = 132; break;
                case 56: seed = 126; break;
                case 57: seed = 160; break;
                case 58: seed = 167; break;
                case 59: seed = 204; break;
                case 60: seed = 122; break;
                case 61: seed = 19; break;
                case 62: seed = 23; break;
                case 63: seed = 237; break;
                case 64: seed = 232; break;
                case 65: seed = 247; break;
                case 66: seed = 63; break;
                case 67: seed = 207; break;
                case 68: seed = 102; break;
                case 69: seed = 65; break;
                case 70: seed = 85; break;
                case 71: seed = 243; break;
                case 72: seed = 194; break;
                case 73: seed = 70; break;
                case 74: seed = 225; break;
                case 75: seed = 240; break;
                case 76: seed = 26; break;
                case 77: seed = 131; break;
                case 78: seed = 234; break;
                case 79: seed = 174; break;
                case 80: seed = 235; break;
                case 81: seed = 20; break;
                case 82: seed = 150; break;
                case 83: seed = 119; break;
                case 84: seed = 31; break;
                case 85: seed = 90; break;
                case 86: seed = 233; break;
                case 87: seed = 250; break;
                case 88: seed = 97; break;
                case 89: seed = 206; break;
                case 90: seed = 202; break;
                case 91: seed = 36; break;
                case 92: seed = 94; break;
                case 93: seed = 205; break;
                case 94: seed = 231; break;
                case 95: seed = 245; break;
                case 96: seed = 198; break;
                case 97: seed = 217; break;
                case 98: seed = 1; break;
                case 99: seed = 54; break;
                case 100: seed = 35; break;
                case 101: seed = 57; break;
                case 102: seed = 106; break;
                case 103: seed = 101; break;
                case 104: seed = 112; break;
                case 105: seed = 50; break;
                case 106: seed = 68; break;
                case 107: seed = 215; break;
                case 108: seed = 120; break;
                case 109: seed = 58; break;
                case 110: seed = 166; break;
                case 111: seed = 137; break;
                case 112: seed = 84; break;
                case 113: seed = 186; break;
                case 114: seed = 241; break;
                case 115: seed = 201; break;
                case 116: seed = 80; break;
                case 117: seed = 48; break;
                case 118: seed = 117; break;
                case 119: seed = 32; break;
                case 120: seed = 121; break;
                case 121: seed = 248; break;
                case 122: seed = 127; break;
                case 123: seed = 15; break;
                case 124: seed = 71; break;
                case 125: seed = 60; break;
                case 126: seed = 107; break;
                case 127: seed = 22; break;
                case 128: seed = 105; break;
                case 129: seed = 185; break;
                case 130: seed = 246; break;
                case 131: seed = 69; break;
                case 132: seed = 37; break;
                case 133: seed = 91; break;
                case 134: seed = 184; break;
                case 135: seed = 13; break;
                case 136: seed = 103; break;
                case 137: seed = 170; break;
                case 138: seed = 141; break;
                case 139: seed = 86; break;
                case 140: seed = 34; break;
                case 141: seed = 209; break;
                case 142: seed = 143; break;
                case 143: seed = 17; break;
                case 144: seed = 154; break;
                case 145: seed = 104; break;
                case 146: seed = 77; break;
                case 147: seed = 162; break;
                case 148: seed = 139; break;
                case 149: seed = 79; break;
                case 150: seed = 189; break;
                case 151: seed = 251; break;
                case 152: seed = 133; break;
                case 153: seed = 100; break;
                case 154: seed = 183; break;
                case 155: seed = 42; break;
                case 156: seed = 8; break;
                case 157: seed = 93; break;
                case 158: seed = 192; break;
                case 159: seed = 172; break;
                case 160: seed = 61; break;
                case 161: seed = 223; break;
                case 162: seed = 168; break;
                case 163: seed = 140; break;
                case 164: seed = 153; break;
                case 165: seed = 230; break;
                case 166: seed = 12; break;
                case 167: seed = 188; break;
                case 168: seed = 18; break;
                case 169: seed = 149; break;
                case 170: seed = 16; break;
                case 171: seed = 113; break;
                case 172: seed = 125; break;
                case 173: seed = 134; break;
                case 174: seed = 67; break;
                case 175: seed = 164; break;
                case 176: seed = 176; break;
                case 177: seed = 24; break;
                case 178: seed = 43; break;
                case 179: seed = 218; break;
                case 180: seed = 152; break;
                case 181: seed = 252; break;
                case 182: seed = 52; break;
                case 183: seed = 155; break;
                case 184: seed = 28; break;
                case 185: seed = 142; break;
                case 186: seed = 89; break;
                case 187: seed = 21; break;
                case 188: seed = 95; break;
                case 189: seed = 45; break;
                case 190: seed = 76; break;
                case 191: seed = 211; break;
                case 192: seed = 236; break;
                case 193: seed = 244; break;
                case 194: seed = 46; break;
                case 195: seed = 239; break;
                case 196: seed = 44; break;
                case 197: seed = 115; break;
                case 198: seed = 169; break;
                case 199: seed = 213; break;
                case 200: seed = 130; break;
                case 201: seed = 109; break;
                case 202: seed = 7; break;
                case 203: seed = 38; break;
                case 204: seed = 148; break;
                case 205: seed = 66; break;
                case 206: seed = 182; break;
                case 207: seed = 180; break;
                case 208: seed = 74; break;
                case 209: seed = 159; break;
                case 210: seed = 10; break;
                case 211: seed = 83; break;
                case 212: seed = 0; break;
                case 213: seed = 226; break;
                case 214: seed = 138; break;
                case 215: seed = 88; break;
                case 216: seed = 171; break;
                case 217: seed = 114; break;
                case 218: seed = 124; break;
                case 219: seed = 123; break;
                case 220: seed = 145; break;
                case 221: seed = 254; break;
                case 222: seed = 41; break;
                case 223: seed = 116; break;
                case 224: seed = 173; break;
                case 225: seed = 108; break;
                case 226: seed = 199; break;
                case 227: seed = 96; break;
                case 228: seed = 222; break;
                case 229: seed = 62; break;
                case 230: seed = 25; break;
                case 231: seed = 255; break;
                case 232: seed = 40; break;
                case 233: seed = 242; break;
                case 234: seed = 196; break;
                case 235: seed = 72; break;
                case 236: seed = 193; break;
                case 237: seed = 98; break;
                case 238: seed = 9; break;
                case 239: seed = 221; break;
                case 240: seed = 161; break;
                case 241: seed = 197; break;
                case 242: seed = 216; break;
                case 243: seed = 178; break;
                case 244: seed = 39; break;
                case 245: seed = 2; break;
                case 246: seed = 195; break;
                case 247: seed = 190; break;
                case 248: seed = 47; break;
                case 249: seed = 238; break;
                case 250: seed = 210; break;
                case 251: seed = 73; break;
                case 252: seed = 144; break;
                case 253: seed = 110; break;
                case 254: seed = 227; break;
                default: seed = 49; break;
            }
            int keyLow = ((offset & 0xff) - seed);
            if (keyLow < 0) {
                keyLow += 256;
            }
            int keyHigh = ((offset & 0xffff) >>> 8) - seed;
            if (keyHigh < 0) {
                keyHigh += 256;
            }
            for (int i = 0; i < s.length; i++) {
                if (i % 2 == 0) {
                    s[i] = (char) (s[i] ^ keyLow);
                    keyLow = ((keyLow >>> 3 | keyLow << 5) ^ s[i]) & 0xff;
                } else {
                    s[i] = (char) (s[i] ^ keyHigh);
                    keyHigh = ((keyHigh >>> 3 | keyHigh << 5) ^ s[i]) & 0xff;
                }
            }
            internedCache[index] = new String(s).intern();
        }
        return internedCache[index];
    }
}
