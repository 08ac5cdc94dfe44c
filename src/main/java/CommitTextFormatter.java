import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class CommitTextFormatter {

    public static String restoreSql(Project project, String statementLine, String parameterLines) {
        String parameterText = "";
        String startMarker = ProjectSettings.getStartMarker(project);
        String endMarker = ProjectSettings.getEndMarker(project);

        try {
            String sql = statementLine.contains(startMarker) ? StringUtils.substringAfter(statementLine, startMarker).trim() : statementLine;
            boolean hasParameters = false;
            if (parameterLines.contains(endMarker)) {
                String[] parts = parameterLines.split(Pattern.quote(endMarker));
                if (parts.length > 1) {
                    parameterText = StringUtils.substringAfter(parameterLines, endMarker);
                    hasParameters = StringUtils.isNotBlank(parameterText);
                }
            }

            if (hasParameters) {
                int markerCount = StringUtils.countMatches(sql, "?");
                String parameters = StringUtils.stripEnd(parameterText, "\n");
                String[] values = parameters.split(FormatConstants.LINE_SPLIT_REGEX);

                if (markerCount == values.length) {
                    sql = StringUtils.replace(sql, "?", decode(27780, 7368));
                }

                if (markerCount != values.length) {
                    sql = replaceOutsideMatches(sql);
                }

                sql = StringUtils.stripEnd(sql, "\n");
                int placeholderCount = StringUtils.countMatches(sql, decode(27780, 7368));

                for (int i = 0; i < values.length && placeholderCount > values.length
                        && parameters.indexOf(decode(27801, 14191)) != -1; i++) {
                    if (parameters.contains(decode(27800, 16600))) {
                        parameters = parameters.replaceFirst(decode(27800, 16600), decode(27776, -22346));
                    } else {
                        parameters = parameters.replaceFirst(decode(27788, 29816), decode(27827, -21741));
                    }
                    values = parameters.split(FormatConstants.LINE_SPLIT_REGEX);
                }

                for (int j = 0; j < values.length; j++) {
                    values[j] = StringUtils.strip(values[j], " ");
                    String remaining = StringUtils.replaceOnce(StringUtils.strip(parameters, " "), values[j], "");
                    String type = findFirstMatch(FormatConstants.TOKEN_REGEX, remaining);

                    sql = StringUtils.replaceOnce(sql, decode(27780, 7368), quoteIfListed(values[j], type));
                    String typePattern = type.replace("(", decode(27792, -15452))
                            .replace(")", decode(27777, 7383));
                    typePattern = typePattern + decode(27797, -20095);
                    parameters = remaining.replaceFirst(typePattern, "");
                }
            }

            String formatted = applyReplacements(sql);
            if (!formatted.endsWith(";")) {
                formatted = formatted + ";";
            }

            if (formatted.contains(decode(27780, 7368))) {
                formatted = StringUtils.replace(formatted, decode(27780, 7368), decode(27786, 2167));
                return formatted + decode(27798, -20058);
            }
            return formatted;
        } catch (Exception ignored) {
        }
        return decode(27805, -10092);
    }

    public static String quoteIfListed(String value, String type) {
        if (FormatConstants.LISTED_TOKENS.contains(type)) {
            if (value.contains("'")) {
                value = StringUtils.replace(value, "'", decode(27785, 15875));
            }
            value = "'" + value + "'";
        }
        return value;
    }

    public static boolean endsWithSuffix(String message) {
        for (String suffix : FormatConstants.SUFFIXES) {
            if (message.endsWith(suffix + "\n")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty when the message has no text, else a space followed by the message
     * with the replacement rules applied in order.
     */
    public static String applyReplacements(String message) {
        if (StringUtils.isBlank(message)) return "";
        return " " + message
                .replaceAll(decode(27794, -25006), decode(27799, -20532))
                .replaceAll(decode(27778, 7415), decode(27795, 20848))
                .replaceAll(decode(27806, -20762), decode(27802, 1924))

                .replaceAll(decode(27804, 10915), decode(27807, 6680))
                .replaceAll(decode(27783, 27385), decode(27789, 15348))
                .replaceAll(decode(27796, -15213), decode(27791, 27780))

                .replaceAll(decode(27793, -18577), decode(27787, 1306))
                .replaceAll(decode(27790, 30127), decode(27824, 7311))
                .replaceAll(decode(27779, 2351), decode(27803, -11136))

                .replaceAll(decode(27781, 12740), decode(27782, -11610));
    }

    /**
     * Find first match of regex in input, or empty string if none
     */
    public static String findFirstMatch(String regex, String input) {
        Matcher matcher = Pattern.compile(regex).matcher(input);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * All matches of regex in input, or null if either argument is null
     */
    public static List<String> findAllMatches(String regex, String input) {
        List<String> matches = null;
        if (input != null && regex != null) {
            Pattern pattern = Pattern.compile(regex);
            matches = new ArrayList<>();
            Matcher matcher = pattern.matcher(input);
            while (matcher.find()) {
                matches.add(matcher.group());
            }
        }
        return matches;
    }

    /**
     * Applies the replacement to the text between regex matches and keeps the
     * matches themselves; on error, applies it to the whole input.
     */
    public static String replaceOutsideMatches(String input) {
        try {
            List<String> matches = findAllMatches(decode(27784, -21076), input);
            if (matches.isEmpty()) {
                return StringUtils.replace(input, "?", decode(27780, 7368));
            }

            String markerForSplit = decode(27826, 4204);

            String normalizedPattern = decode(27784, -21076);

            // Replace all regex matches with the literal marker
            String markedInput = input.replaceAll(normalizedPattern, markerForSplit);

            String cleaned = StringUtils.replace(markedInput, "?", decode(27780, 7368));

            // Split on the marker and put each match back after its part
            String[] parts = cleaned.split(markerForSplit, -1);
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < parts.length; i++) {
                result.append(parts[i]);
                if (i < matches.size()) {
                    result.append(matches.get(i));
                }
            }
            return result.toString();
        } catch (Exception e) {
            return StringUtils.replace(input, "?", decode(27780, 7368));
        }
    }

    private static final String[] ENCODED;
    private static final String[] DECODED;

    private static String decode(int id, int key) {
        final int xorKey = 0x6c92;
        int idx = (id ^ xorKey) & 0xFFFF;

        if (DECODED[idx] != null) {
            return DECODED[idx];
        }
        char[] buf = ENCODED[idx].toCharArray();
        int seed;
        // Seed depends on the first char
        switch (buf[0] & 0xFF) {
            case 0: seed = 130; break;
            case 1: seed = 198; break;
            case 2: seed = 0; break;
            case 3: seed = 153; break;
            case 4: seed = 87; break;
            case 5: seed = 189; break;
            case 6: seed = 174; break;
            case 7: seed = 73; break;
            case 8: seed = 183; break;
            case 9: seed = 160; break;
            case 10: seed = 131; break;
            case 11: seed = 237; break;
            case 12: seed = 110; break;
            case 13: seed = 156; break;
            case 14: seed = 36; break;
            case 15: seed = 13; break;
            case 16: seed = 251; break;
            case 17: seed = 241; break;
            case 18: seed = 113; break;
            case 19: seed = 88; break;
            case 20: seed = 192; break;
            case 21: seed = 245; break;
            case 22: seed = 178; break;
            case 23: seed = 155; break;
            case 24: seed = 98; break;
            case 25: seed = 40; break;
            case 26: seed = 11; break;
            case 27: seed = 227; break;
            case 28: seed = 147; break;
            case 29: seed = 38; break;
            case 30: seed = 253; break;
            case 31: seed = 3; break;
            case 32: seed = 157; break;
            case 33: seed = 233; break;
            case 34: seed = 92; break;
            case 35: seed = 39; break;
            case 36: seed = 42; break;
            case 37: seed = 28; break;
            case 38: seed = 53; break;
            case 39: seed = 209; break;
            case 40: seed = 96; break;
            case 41: seed = 2; break;
            case 42: seed = 238; break;
            case 43: seed = 60; break;
            case 44: seed = 45; break;
            case 45: seed = 185; break;
            case 46: seed = 223; break;
            case 47: seed = 164; break;
            case 48: seed = 165; break;
            case 49: seed = 150; break;
            case 50: seed = 58; break;
            case 51: seed = 126; break;
            case 52: seed = 252; break;
            case 53: seed = 18; break;
            case 54: seed = 81; break;
            case 55: seed = 255; break;
            case 56: seed = 1; break;
            case 57: seed = 114; break;
            case 58: seed = 14; break;
            case 59: seed = 134; break;
            case 60: seed = 107; break;
            case 61: seed = 111; break;
            case 62: seed = 158; break;
            case 63: seed = 117; break;
            case 64: seed = 152; break;
            case 65: seed = 10; break;
            case 66: seed = 171; break;
            case 67: seed = 129; break;
            case 68: seed = 122; break;
            case 69: seed = 243; break;
            case 70: seed = 86; break;
            case 71: seed = 102; break;
            case 72: seed = 115; break;
            case 73: seed = 124; break;
            case 74: seed = 208; break;
            case 75: seed = 128; break;
            case 76: seed = 246; break;
            case 77: seed = 7; break;
            case 78: seed = 71; break;
            case 79: seed = 149; break;
            case 80: seed = 76; break;
            case 81: seed = 94; break;
            case 82: seed = 140; break;
            case 83: seed = 119; break;
            case 84: seed = 184; break;
            case 85: seed = 120; break;
            case 86: seed = 211; break;
            case 87: seed = 70; break;
            case 88: seed = 144; break;
            case 89: seed = 43; break;
            case 90: seed = 16; break;
            case 91: seed = 225; break;
            case 92: seed = 142; break;
            case 93: seed = 242; break;
            case 94: seed = 143; break;
            case 95: seed = 12; break;
            case 96: seed = 154; break;
            case 97: seed = 254; break;
            case 98: seed = 132; break;
            case 99: seed = 41; break;
            case 100: seed = 26; break;
            case 101: seed = 75; break;
            case 102: seed = 55; break;
            case 103: seed = 173; break;
            case 104: seed = 201; break;
            case 105: seed = 231; break;
            case 106: seed = 213; break;
            case 107: seed = 8; break;
            case 108: seed = 123; break;
            case 109: seed = 93; break;
            case 110: seed = 116; break;
            case 111: seed = 90; break;
            case 112: seed = 161; break;
            case 113: seed = 95; break;
            case 114: seed = 248; break;
            case 115: seed = 104; break;
            case 116: seed = 239; break;
            case 117: seed = 136; break;
            case 118: seed = 15; break;
            case 119: seed = 137; break;
            case 120: seed = 48; break;
            case 121: seed = 97; break;
            case 122: seed = 148; break;
            case 123: seed = 37; break;
            case 124: seed = 6; break;
            case 125: seed = 31; break;
            case 126: seed = 69; break;
            case 127: seed = 46; break;
            case 128: seed = 54; break;
            case 129: seed = 23; break;
            case 130: seed = 139; break;
            case 131: seed = 232; break;
            case 132: seed = 19; break;
            case 133: seed = 220; break;
            case 134: seed = 82; break;
            case 135: seed = 64; break;
            case 136: seed = 206; break;
            case 137: seed = 101; break;
            case 138: seed = 65; break;
            case 139: seed = 159; break;
            case 140: seed = 22; break;
            case 141: seed = 44; break;
            case 142: seed = 172; break;
            case 143: seed = 179; break;
            case 144: seed = 51; break;
            case 145: seed = 197; break;
            case 146: seed = 49; break;
            case 147: seed = 32; break;
            case 148: seed = 59; break;
            case 149: seed = 234; break;
            case 150: seed = 138; break;
            case 151: seed = 212; break;
            case 152: seed = 20; break;
            case 153: seed = 182; break;
            case 154: seed = 141; break;
            case 155: seed = 146; break;
            case 156: seed = 109; break;
            case 157: seed = 228; break;
            case 158: seed = 34; break;
            case 159: seed = 66; break;
            case 160: seed = 80; break;
            case 161: seed = 91; break;
            case 162: seed = 112; break;
            case 163: seed = 181; break;
            case 164: seed = 108; break;
            case 165: seed = 151; break;
            case 166: seed = 105; break;
            case 167: seed = 72; break;
            case 168: seed = 219; break;
            case 169: seed = 67; break;
            case 170: seed = 79; break;
            case 171: seed = 121; break;
            case 172: seed = 218; break;
            case 173: seed = 166; break;
            case 174: seed = 33; break;
            case 175: seed = 167; break;
            case 176: seed = 30; break;
            case 177: seed = 190; break;
            case 178: seed = 5; break;
            case 179: seed = 199; break;
            case 180: seed = 56; break;
            case 181: seed = 61; break;
            case 182: seed = 52; break;
            case 183: seed = 244; break;
            case 184: seed = 216; break;
            case 185: seed = 203; break;
            case 186: seed = 214; break;
            case 187: seed = 77; break;
            case 188: seed = 74; break;
            case 189: seed = 29; break;
            case 190: seed = 217; break;
            case 191: seed = 240; break;
            case 192: seed = 202; break;
            case 193: seed = 221; break;
            case 194: seed = 169; break;
            case 195: seed = 230; break;
            case 196: seed = 99; break;
            case 197: seed = 21; break;
            case 198: seed = 62; break;
            case 199: seed = 180; break;
            case 200: seed = 162; break;
            case 201: seed = 236; break;
            case 202: seed = 196; break;
            case 203: seed = 68; break;
            case 204: seed = 224; break;
            case 205: seed = 247; break;
            case 206: seed = 193; break;
            case 207: seed = 100; break;
            case 208: seed = 186; break;
            case 209: seed = 84; break;
            case 210: seed = 135; break;
            case 211: seed = 187; break;
            case 212: seed = 207; break;
            case 213: seed = 222; break;
            case 214: seed = 226; break;
            case 215: seed = 249; break;
            case 216: seed = 57; break;
            case 217: seed = 188; break;
            case 218: seed = 176; break;
            case 219: seed = 195; break;
            case 220: seed = 205; break;
            case 221: seed = 125; break;
            case 222: seed = 235; break;
            case 223: seed = 24; break;
            case 224: seed = 177; break;
            case 225: seed = 50; break;
            case 226: seed = 78; break;
            case 227: seed = 106; break;
            case 228: seed = 163; break;
            case 229: seed = 175; break;
            case 230: seed = 191; break;
            case 231: seed = 127; break;
            case 232: seed = 210; break;
            case 233: seed = 25; break;
            case 234: seed = 250; break;
            case 235: seed = 47; break;
            case 236: seed = 168; break;
            case 237: seed = 85; break;
            case 238: seed = 229; break;
            case 239: seed = 27; break;
            case 240: seed = 83; break;
            case 241: seed = 200; break;
            case 242: seed = 133; break;
            case 243: seed = 145; break;
            case 244: seed = 89; break;
            case 245: seed = 63; break;
            case 246: seed = 170; break;
            case 247: seed = 9; break;
            case 248: seed = 118; break;
            case 249: seed = 103; break;
            case 250: seed = 35; break;
            case 251: seed = 215; break;
            case 252: seed = 204; break;
            case 253: seed = 194; break;
            case 254: seed = 17; break;
            default: seed = 4; break;
        }
        // Derive the two running keys from the call key and the seed, mod 256
        int key1 = (key & 0xFF) - seed;
        if (key1 < 0) key1 += 256;
        int key2 = ((key & 0xFFFF) >>> 8) - seed;
        if (key2 < 0) key2 += 256;
        for (int i = 0; i < buf.length; i++) {
            if (i % 2 == 0) {
                buf[i] = (char) (buf[i] ^ key1);
                key1 = ((buf[i] ^ ((key1 >>> 3) | (key1 << 5))) & 0xFF);
            } else {
                buf[i] = (char) (buf[i] ^ key2);
                key2 = ((buf[i] ^ ((key2 >>> 3) | (key2 << 5))) & 0xFF);
            }
        }
        DECODED[idx] = new String(buf).intern();
        return DECODED[idx];
    }

    static {
        // Encoded string table for decode: two packed segments, every entry after
        // the first of a segment is preceded by a char holding its length
        String[] table = new String[35];
        int count = 0;
        String[] segments = {"X\u00c00\u00f8mD\u00b8\u00a7\u00d9'\u00a8*sl\u0004\u001dY\u001do\u0002-\u000b\u000e\u001c\u0000\u00b8\u00e0|G\u009f\u00c3\u0098?\u0086<pI\u001f\u00176\u00fb\u007f\u00f7\u0091?\u00b1\u00b8\u00f0Caq\u00ccb\u0092\u009f\u00cb:P\u008a8\u00c6dm\u00b2+\u00d0u\u00d6\u00f2\u0006\u00d0\u0090\u0010\u00ab\u00f7\u00f9\u000e9\n\u001c\u00a1\u00e8o\u001f\u00c2\u00d8\u008b\u009f\u00ae`\u00cf\u0004L\u001c\u007fu\u0005\u00b3@\u00f1\n\u00e5\u0004Em\u00e3t\u00062\u00f2\u00f6\u00f8`\u00eb\u0004\u0006&pb\rnR\u00f6\u00aa\u00b5\u000e\u00a7\u00e3\u00b7\u0014K\u0091\u00f7\u0006\u00be\u00c8\u009b\u00cak\u00d5\u000e\u00ed\u0010\u0086\u00e2\u00bb\u0007x\u00c4\u0087!\u008e\u00ea\u0084t'\u0015\u0017\u00d4[\u0014\u0014\u0089'\u00af\u00d0%\u00d4\u00da\u00f1\u00cf\u00c0\u00c9\u00b48+Q\u001d\u000f\u00a9\u0085\u001d&Defqi\u0011\u008b\u0085q~\u001aX\f\u00be\u0087\u00ec\u0010\u00f6Y\u00de\u0013\u00a1L\u00fbX\f\u001f\u0091\u00d8\u00d2p\u0001\u0001\u0004\u00af3B\u00f5\fe?\u001cA9\u0092\u00ce\u00f9\u00d1\u0088\u00e6N\u0002\u0013\u00da\u0003\u0001\u0081r\u000eZ\u00afp\u0015e\u00f9\u00bf\u0005\u00f7\u00c0sC\u00fdr\u0007hx\u0087\u0016\u00ab\u00a2\u00f2\u000b)\u00fe\u001e?\u00a8\u00bc\u0012\u00b3\u00d4\u00f6\u0001\u0001\u0002\u0006\u009e\u00d5|\u0097|k\u0007\u0005\u000bBg\u00f30\u001e\u0002\u001b\u00d6", "\u001b\u00b9X\u00d7`\u00a1\u0019\u001b\u00f5\u00897\u0006\u00d6\u00bc%.FX\u0005S?\u00daA\u00ed\u0006'\u0096 \u00d8\u00ef\u0002\b{\u00ba\u00f1r\u00e6\u0098\u00f7\u00c5\n\u0080p\u00a0\u00a8\u00ae\u00af<^\u008f|\u0003\u00a5u\u00a6"};
        char[] firstLengths = {'\u000e', '\u000b'};
        for (int segment = 0; segment < segments.length; segment++) {
            String packed = segments[segment];
            int packedLength = packed.length();
            int length = firstLengths[segment];
            int pos = 0;
            while (true) {
                char[] chars = packed.substring(pos, pos + length).toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    int mask;
                    switch (j % 7) {
                        case 0: mask = 42; break;
                        case 1: mask = 89; break;
                        case 2: mask = 58; break;
                        case 3: mask = 58; break;
                        case 4: mask = 52; break;
                        case 5: mask = 114; break;
                        default: mask = 55; break;
                    }
                    chars[j] = (char) (chars[j] ^ mask);
                }
                table[count++] = new String(chars).intern();
                pos += length;
                if (pos >= packedLength) {
                    break;
                }
                length = packed.charAt(pos);
                pos++;
            }
        }
        ENCODED = table;
        DECODED = new String[35];
    }
}
