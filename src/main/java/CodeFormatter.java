import java.util.LinkedList;
import java.util.Locale;
import java.util.StringTokenizer;

class CodeFormatter {

    private static final String[] encodedStrings;
    private static final String[] decodedCache;

    // Unpacks the encrypted string table, part by part
    static {
        String[] strings = new String[17];
        int count = 0;
        String packed = "\u00fbF\u00f8\u00e0\u00147/\u001b\u00c38\u001c\u00a8\u00b5\u00d9\u00d1\u00a2\u00e1E_6U\u009e\u0083\u00ae\u00f3\u0002a\u0018\u0006\u0019\u0088g\u000eJ\u00cf\u0003A0~\u0005\u0017\u00c5\u00abte\u0003T\b\u0018\u0002\u00b8\u00a6\u0004+\u009a[\u0002\u0006\u0018\u00cb\u0089\u00d5\u0089!\u0006\u00b3\u00cdY\u0081\u0095\u00be\u0005e\u000e~\u0086P\u00069\u00f5\u00ebx(\u0094\u0003:\u001d\u0095\u0007\u0014\u0082#\u00ee\u00c1\u0007\u00c7";
        int packedLength = packed.length();
        char partLength = '\u0004';
        int pos = -1;
        boolean secondPart = false;
        while (true) {
            pos++;
            String part = packed.substring(pos, pos + partLength);
            char[] chars = part.toCharArray();
            int j = 0;
            do {
                int key;
                switch (j % 7) {
                    case 0:
                        key = 71;
                        break;
                    case 1:
                        key = 2;
                        break;
                    case 2:
                        key = 19;
                        break;
                    case 3:
                        key = 64;
                        break;
                    case 4:
                        key = 88;
                        break;
                    case 5:
                        key = 46;
                        break;
                    default:
                        key = 83;
                        break;
                }
                chars[j] = (char) (chars[j] ^ key);
                j++;
            } while (j < chars.length);
            strings[count++] = new String(chars).intern();
            if ((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "D\u00e0\u0018\u0018=\u0004\u0017\u0095\u001d\u00b6";
            packedLength = packed.length();
            partLength = '\u0005';
            pos = -1;
            secondPart = true;
        }
        encodedStrings = strings;
        decodedCache = new String[17];
    }

    StringTokenizer tokenizer;

    // Formatting state
    boolean atLineStart = true;
    boolean suppressed;
    boolean listMode;
    boolean marked;
    boolean indented;
    boolean closed;
    boolean ended;

    int depth;
    int nesting;

    private LinkedList<Integer> depthStack = new LinkedList<Integer>();
    private LinkedList<Boolean> flagStack = new LinkedList<Boolean>();

    int indentLevel = 1;

    StringBuilder output = new StringBuilder();

    String previousWord;
    String token;
    String lowerToken;

    public CodeFormatter(String code) {
        tokenizer = new StringTokenizer(
                code, decodeString(-13279, 24242), true);
    }

    public String format() {
        output.append(decodeString(-13265, 19603));
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
            lowerToken = token.toLowerCase(Locale.ROOT);
            // Join following tokens until the closing delimiter
            if ("'".equals(token)) {
                String nextToken;
                do {
                    nextToken = tokenizer.nextToken();
                    token += nextToken;
                } while (!"'".equals(nextToken) && tokenizer.hasMoreTokens());
            } else if ("\"".equals(token)) {
                String nextToken;
                do {
                    nextToken = tokenizer.nextToken();
                    token += nextToken;
                } while (!"\"".equals(nextToken) && tokenizer.hasMoreTokens());
            }
            if (listMode && ",".equals(token)) {
                breakLine();
            } else if (indented && ",".equals(token)) {
                outdent();
            } else if ("(".equals(token)) {
                openParen();
            } else if (")".equals(token)) {
                closeParen();
            } else if (KeywordSets.suppressWords().contains(lowerToken)) {
                handleModifierWord();
            } else if (KeywordSets.closeWords().contains(lowerToken)) {
                handleClauseWord();
            } else if (decodeString(-13271, -23516).equals(lowerToken)) {
                pushState();
            } else if (KeywordSets.pushWords().contains(lowerToken)) {
                beginClause();
            } else if (decodeString(-13270, 25399).equals(lowerToken)) {
                closeStatement();
            } else if (decodeString(-13273, 18960).equals(lowerToken)) {
                closeParenLevel();
            } else if (closed && lowerToken.equals(decodeString(-13267, 13535))) {
                handleKeyword();
                closed = false;
            } else if (KeywordSets.keywordWords().contains(lowerToken)) {
                closeBlock();
            } else if (isKnownWord(token)) {
                appendSpace();
            } else {
                handleKeyword();
            }
            /*
             For the next iteration.
             */
            if (!isKnownWord(token)) {
                previousWord = lowerToken;
            }
        }
        return output.toString();
    }

    private void breakLine() {
        appendToken();
        newLine();
    }

    private void closeBlock() {
        if (decodeString(-13276, -2307).equals(lowerToken))
        {
            indentLevel--;
        }
        newLine();
        appendToken();
        atLineStart = false;
    }

    private void closeStatement() {
        indentLevel--;
        newLine();
        appendToken();
        indentLevel++;
        newLine();
        marked = true;
    }

    private void closeParenLevel() {
        indentLevel++;
        indented = true;
        newLine();
        appendToken();
        atLineStart = false;
    }

    /**
     * Implements a custom stream-cipher style decryption using
     * a combination of substitution and bitwise rotation logic.
     */
    private static String decodeString(int mod, int k) {
        int offset = 0xffffcc20;
        int idx = (mod ^ offset) & 0xffff;
        if (decodedCache[idx] != null) {
            return decodedCache[idx];
        }
        char[] c = encodedStrings[idx].toCharArray();
        int table;
        switch (c[0] & 0xFF) {
            case 0:
                table = 123;
                break;
            case 1:
                table = 29;
                break;
            case 2:
                table = 250;
                break;
            case 3:
                table = 138;
                break;
            case 4:
                table = 230;
                break;
            case 5:
                table = 35;
                break;
            case 6:
                table = 154;
                break;
            case 7:
                table = 24;
                break;
            case 8:
                table = 218;
                break;
            case 9:
                table = 72;
                break;
            case 10:
                table = 221;
                break;
            case 11:
                table = 243;
                break;
            case 12:
                table = 251;
                break;
            case 13:
                table = 111;
                break;
            case 14:
                table = 240;
                break;
            case 15:
                table = 104;
                break;
            case 16:
                table = 6;
                break;
            case 17:
                table = 42;
                break;
            case 18:
                table = 252;
                break;
            case 19:
                table = 10;
                break;
            case 20:
                table = 203;
                break;
            case 21:
                table = 45;
                break;
            case 22:
                table = 40;
                break;
            case 23:
                table = 121;
                break;
            case 24:
                table = 94;
                break;
            case 25:
                table = 159;
                break;
            case 26:
                table = 135;
                break;
            case 27:
                table = 236;
                break;
            case 28:
                table = 71;
                break;
            case 29:
                table = 134;
                break;
            case 30:
                table = 2;
                break;
            case 31:
                table = 197;
                break;
            case 32:
                table = 229;
                break;
            case 33:
                table = 163;
                break;
            case 34:
                table = 234;
                break;
            case 35:
                table = 96;
                break;
            case 36:
                table = 146;
                break;
            case 37:
                table = 169;
                break;
            case 38:
                table = 155;
                break;
            case 39:
                table = 210;
                break;
            case 40:
                table = 186;
                break;
            case 41:
                table = 183;
                break;
            case 42:
                table = 68;
                break;
            case 43:
                table = 36;
                break;
            case 44:
                table = 64;
                break;
            case 45:
                table = 239;
                break;
            case 46:
                table = 80;
                break;
            case 47:
                table = 37;
                break;
            case 48:
                table = 162;
                break;
            case 49:
                table = 67;
                break;
            case 50:
                table = 92;
                break;
            case 51:
                table = 117;
                break;
            case 52:
                table = 241;
                break;
            case 53:
                table = 89;
                break;
            case 54:
                table = 145;
                break;
            case 55:
                table = 73;
                break;
            case 56:
                table = 242;
                break;
            case 57:
                table = 249;
                break;
            case 58:
                table = 85;
                break;
            case 59:
                table = 238;
                break;
            case 60:
                table = 164;
                break;
            case 61:
                table = 32;
                break;
            case 62:
                table = 76;
                break;
            case 63:
                table = 79;
                break;
            case 64:
                table = 245;
                break;
            case 65:
                table = 65;
                break;
            case 66:
                table = 122;
                break;
            case 67:
                table = 61;
                break;
            case 68:
                table = 173;
                break;
            case 69:
                table = 23;
                break;
            case 70:
                table = 77;
                break;
            case 71:
                table = 168;
                break;
            case 72:
                table = 179;
                break;
            case 73:
                table = 247;
                break;
            case 74:
                table = 15;
                break;
            case 75:
                table = 101;
                break;
            case 76:
                table = 39;
                break;
            case 77:
                table = 120;
                break;
            case 78:
                table = 17;
                break;
            case 79:
                table = 131;
                break;
            case 80:
                table = 142;
                break;
            case 81:
                table = 22;
                break;
            case 82:
                table = 38;
                break;
            case 83:
                table = 151;
                break;
            case 84:
                table = 215;
                break;
            case 85:
                table = 91;
                break;
            case 86:
                table = 69;
                break;
            case 87:
                table = 158;
                break;
            case 88:
                table = 105;
                break;
            case 89:
                table = 27;
                break;
            case 90:
                table = 132;
                break;
            case 91:
                table = 227;
                break;
            case 92:
                table = 140;
                break;
            case 93:
                table = 106;
                break;
            case 94:
                table = 25;
                break;
            case 95:
                table = 248;
                break;
            case 96:
                table = 231;
                break;
            case 97:
                table = 4;
                break;
            case 98:
                table = 5;
                break;
            case 99:
                table = 137;
                break;
            case 100:
                table = 28;
                break;
            case 101:
                table = 191;
                break;
            case 102:
                table = 114;
                break;
            case 103:
                table = 198;
                break;
            case 104:
                table = 13;
                break;
            case 105:
                table = 0;
                break;
            case 106:
                table = 141;
                break;
            case 107:
                table = 113;
                break;
            case 108:
                table = 246;
                break;
            case 109:
                table = 66;
                break;
            case 110:
                table = 196;
                break;
            case 111:
                table = 125;
                break;
            case 112:
                table = 90;
                break;
            case 113:
                table = 192;
                break;
            case 114:
                table = 182;
                break;
            case 115:
                table = 225;
                break;
            case 116:
                table = 149;
                break;
            case 117:
                table = 193;
                break;
            case 118:
                table = 136;
                break;
            case 119:
                table = 7;
                break;
            case 120:
                table = 148;
                break;
            case 121:
                table = 56;
                break;
            case 122:
                table = 178;
                break;
            case 123:
                table = 100;
                break;
            case 124:
                table = 30;
                break;
            case 125:
                table = 195;
                break;
            case 126:
                table = 194;
                break;
            case 127:
                table = 93;
                break;
            case 128:
                table = 224;
                break;
            case 129:
                table = 201;
                break;
            case 130:
                table = 160;
                break;
            case 131:
                table = 174;
                break;
            case 132:
                table = 172;
                break;
            case 133:
                table = 82;
                break;
            case 134:
                table = 165;
                break;
            case 135:
                table = 26;
                break;
            case 136:
                table = 184;
                break;
            case 137:
                table = 78;
                break;
            case 138:
                table = 81;
                break;
            case 139:
                table = 204;
                break;
            case 140:
                table = 219;
                break;
            case 141:
                table = 187;
                break;
            case 142:
                table = 62;
                break;
            case 143:
                table = 58;
                break;
            case 144:
                table = 31;
                break;
            case 145:
                table = 216;
                break;
            case 146:
                table = 167;
                break;
            case 147:
                table = 74;
                break;
            case 148:
                table = 228;
                break;
            case 149:
                table = 153;
                break;
            case 150:
                table = 152;
                break;
            case 151:
                table = 108;
                break;
            case 152:
                table = 53;
                break;
            case 153:
                table = 20;
                break;
            case 154:
                table = 21;
                break;
            case 155:
                table = 222;
                break;
            case 156:
                table = 48;
                break;
            case 157:
                table = 207;
                break;
            case 158:
                table = 226;
                break;
            case 159:
                table = 212;
                break;
            case 160:
                table = 95;
                break;
            case 161:
                table = 129;
                break;
            case 162:
                table = 190;
                break;
            case 163:
                table = 70;
                break;
            case 164:
                table = 157;
                break;
            case 165:
                table = 180;
                break;
            case 166:
                table = 97;
                break;
            case 167:
                table = 127;
                break;
            case 168:
                table = 19;
                break;
            case 169:
                table = 1;
                break;
            case 170:
                table = 161;
                break;
            case 171:
                table = 87;
                break;
            case 172:
                table = 255;
                break;
            case 173:
                table = 237;
                break;
            case 174:
                table = 86;
                break;
            case 175:
                table = 166;
                break;
            case 176:
                table = 189;
                break;
            case 177:
                table = 156;
                break;
            case 178:
                table = 110;
                break;
            case 179:
                table = 14;
                break;
            case 180:
                table = 44;
                break;
            case 181:
                table = 9;
                break;
            case 182:
                table = 12;
                break;
            case 183:
                table = 133;
                break;
            case 184:
                table = 253;
                break;
            case 185:
                table = 103;
                break;
            case 186:
                table = 60;
                break;
            case 187:
                table = 83;
                break;
            case 188:
                table = 112;
                break;
            case 189:
                table = 54;
                break;
            case 190:
                table = 52;
                break;
            case 191:
                table = 8;
                break;
            case 192:
                table = 50;
                break;
            case 193:
                table = 208;
                break;
            case 194:
                table = 124;
                break;
            case 195:
                table = 109;
                break;
            case 196:
                table = 209;
                break;
            case 197:
                table = 220;
                break;
            case 198:
                table = 18;
                break;
            case 199:
                table = 150;
                break;
            case 200:
                table = 43;
                break;
            case 201:
                table = 147;
                break;
            case 202:
                table = 139;
                break;
            case 203:
                table = 244;
                break;
            case 204:
                table = 119;
                break;
            case 205:
                table = 130;
                break;
            case 206:
                table = 199;
                break;
            case 207:
                table = 206;
                break;
            case 208:
                table = 170;
                break;
            case 209:
                table = 223;
                break;
            case 210:
                table = 233;
                break;
            case 211:
                table = 116;
                break;
            case 212:
                table = 47;
                break;
            case 213:
                table = 57;
                break;
            case 214:
                table = 102;
                break;
            case 215:
                table = 188;
                break;
            case 216:
                table = 176;
                break;
            case 217:
                table = 205;
                break;
            case 218:
                table = 211;
                break;
            case 219:
                table = 41;
                break;
            case 220:
                table = 235;
                break;
            case 221:
                table = 126;
                break;
            case 222:
                table = 213;
                break;
            case 223:
                table = 51;
                break;
            case 224:
                table = 177;
                break;
            case 225:
                table = 55;
                break;
            case 226:
                table = 33;
                break;
            case 227:
                table = 232;
                break;
            case 228:
                table = 200;
                break;
            case 229:
                table = 214;
                break;
            case 230:
                table = 99;
                break;
            case 231:
                table = 49;
                break;
            case 232:
                table = 88;
                break;
            case 233:
                table = 34;
                break;
            case 234:
                table = 98;
                break;
            case 235:
                table = 202;
                break;
            case 236:
                table = 84;
                break;
            case 237:
                table = 59;
                break;
            case 238:
                table = 217;
                break;
            case 239:
                table = 143;
                break;
            case 240:
                table = 46;
                break;
            case 241:
                table = 185;
                break;
            case 242:
                table = 171;
                break;
            case 243:
                table = 144;
                break;
            case 244:
                table = 181;
                break;
            case 245:
                table = 254;
                break;
            case 246:
                table = 11;
                break;
            case 247:
                table = 63;
                break;
            case 248:
                table = 175;
                break;
            case 249:
                table = 118;
                break;
            case 250:
                table = 3;
                break;
            case 251:
                table = 107;
                break;
            case 252:
                table = 16;
                break;
            case 253:
                table = 75;
                break;
            case 254:
                table = 115;
                break;
            default:
                table = 128;
        }
        int key0 = k & 0xFF;
        key0 -= table;
        if (key0 < 0) {
            key0 += 256;
        }
        int key1 = (k >>> 8) & 0xFF;
        key1 -= table;
        if (key1 < 0) {
            key1 += 256;
        }

        int j = 0;
        while (j < c.length) {
            int f = j % 2;
            c[j] ^= f == 0 ? key0 : key1;
            if (f == 0) {
                key0 = (((key0 >>> 3) | (key0 << 5)) ^ c[j]) & 0xFF;
            } else {
                key1 = (((key1 >>> 3) | (key1 << 5)) ^ c[j]) & 0xFF;
            }
            j++;
        }
        String result = new String(c).intern();
        decodedCache[idx] = result;
        return result;
    }

    private static boolean isWord(String s) {
        char ch = s.charAt(0);
        boolean b = Character.isJavaIdentifierStart(ch) || '"' == ch;
        b = b && !KeywordSets.keywordWords().contains(s);
        b = b && !KeywordSets.closeWords().contains(s);
        b = b && !KeywordSets.statementWords().contains(s);
        b = b && !KeywordSets.pushWords().contains(s);
        b = b && !KeywordSets.blockWords().contains(s);
        return b;
    }

    private static boolean isKnownWord(String s) {
        return decodeString(-13269, -3860).contains(s);
    }

    private void handleKeyword() {
        appendToken();
        if (decodeString(-13266, 31944).equals(lowerToken)) {
            closed = true;
        }
        if (ended) {
            newLine();
            ended = false;
        } else {
            atLineStart = false;
            if (decodeString(-13280, -27313).equals(lowerToken))
            {
                indentLevel = indentLevel + 1;
            }
        }
    }

    private void appendSpace() {
        if (!atLineStart) {
            output.append(" ");
        }
    }

    private void beginClause() {
        appendToken();
        indentLevel++;
        atLineStart = false;
        if (decodeString(-13277, 4932).equals(lowerToken))
        {
            newLine();
        }
        if (decodeString(-13268, 23513).equals(lowerToken))
        {
            ended = true;
        }
    }

    private void pushState() {
        appendToken();
        indentLevel++;
        newLine();
        depthStack.addLast(nesting);
        flagStack.addLast(listMode);
        nesting = 0;
        listMode = true;
    }

    private void appendToken() {
        output.append(token);
    }

    private void handleClauseWord() {
        if (!suppressed) {
            if (indented) {
                indentLevel--;
                indented = false;
            }
            indentLevel--;
            newLine();
        }
        appendToken();
        suppressed = decodeString(-13275, 14259).equals(lowerToken);
        if (!suppressed) {
            indentLevel++;
        }
        newLine();
        suppressed = false;
        listMode = decodeString(-13278, -289).equals(lowerToken)
                || decodeString(-13274, 31082).equals(lowerToken)
                || decodeString(-13272, -8192).equals(lowerToken);
    }

    private void handleModifierWord() {
        if (!suppressed) {
            if (indented) {
                indentLevel--;
                indented = false;
            }
            indentLevel--;
            newLine();
        }
        appendToken();
        atLineStart = false;
        suppressed = true;
    }

    private void closeParen() {
        nesting--;
        if (nesting < 0 && !depthStack.isEmpty()) {
            indentLevel--;
            nesting = depthStack.removeLast();
            listMode = flagStack.removeLast();
        }
        if (depth > 0) {
            depth--;
            appendToken();
        } else {
            if (!listMode) {
                indentLevel--;
                newLine();
            }
            appendToken();
        }
        atLineStart = false;
    }

    private void openParen() {
        if ((previousWord != null && isWord(previousWord)) || depth > 0) {
            depth++;
        }
        atLineStart = false;
        if (depth > 0) {
            appendToken();
        } else {
            appendToken();
            if (!listMode) {
                indentLevel++;
                newLine();
                atLineStart = true;
            }
        }
        nesting++;
    }

    private void outdent() {
        appendToken();
        indentLevel--;
        newLine();
        indented = false;
        listMode = true;
    }

    private void newLine() {
        output.append("\n");
        for (int i = 0; i < indentLevel; i++) {
            output.append(decodeString(-13264, 17918));
        }
        atLineStart = true;
    }
}
