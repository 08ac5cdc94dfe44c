import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo;
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider;
import com.intellij.codeInsight.navigation.NavigationGutterIconBuilder;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiIdentifier;
import com.intellij.psi.PsiInvalidElementAccessException;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.impl.source.PsiJavaFileImpl;
import com.intellij.psi.impl.source.xml.XmlFileImpl;
import com.intellij.psi.search.FileTypeIndex;
import com.intellij.psi.search.FilenameIndex;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.xml.XmlTag;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

public class XmlBeanLineMarkerProvider extends RelatedItemLineMarkerProvider {

    private final static Logger logger = Logger.getInstance(XmlBeanLineMarkerProvider.class);

    @Override
    protected void collectNavigationMarkers(@NotNull PsiElement psiElement, Collection<? super RelatedItemLineMarkerInfo<?>> collection) {
        try {
            if (ProjectSettings.getNavigation(psiElement.getProject()) == 0) {
                return;
            }

            PsiFile file = psiElement.getContainingFile();
            if (file != null) {
                if (file instanceof PsiJavaFileImpl) {
                    PsiClass[] classes = ((PsiJavaFileImpl) file).getClasses();
                    if (EmptyChecks.isNotEmpty(classes) && classes[0].isInterface()) {
                        if (psiElement instanceof PsiIdentifier &&
                                psiElement.getParent() instanceof PsiMethod) {
                            addBeanMarker(psiElement, collection);
                        }
                    }
                }
            }
        } catch (PsiInvalidElementAccessException e) {
            logger.error(decodeString(4291, -26091), e);
        }
    }

    private void addBeanMarker(@NotNull PsiElement identifier, @NotNull Collection<? super RelatedItemLineMarkerInfo<?>> result) {
        PsiJavaFileImpl psiFile = (PsiJavaFileImpl) identifier.getContainingFile();
        String packageName = psiFile.getPackageName();
        String fileName = psiFile.getName();
        String qualifiedName = packageName + "." + StringUtils.substringBeforeLast(fileName, decodeString(4288, -12248));
        Project project = identifier.getProject();
        String interfaceName = StringUtils.substringBeforeLast(fileName, ".");
        String methodName = identifier.getText();
        Module module = ModuleUtilCore.findModuleForPsiElement(identifier);
        if (module == null) {
            return;
        }
        GlobalSearchScope moduleScope = GlobalSearchScope.moduleScope(module);
        Set<XmlTag> matchedTags = new HashSet<>();
        PsiFile[] files = FilenameIndex.getFilesByName(project, interfaceName + decodeString(4294, -18346), moduleScope);
        if (EmptyChecks.isNotEmpty(files)) {
            for (PsiFile xmlFile : files) {
                XmlTag rootTag = ((XmlFileImpl) xmlFile).getRootTag();
                if (rootTag == null) {
                    continue;
                }
                String namespace = rootTag.getAttributeValue(decodeString(4293, -3701));
                if (qualifiedName.equals(namespace)) {
                    XmlTag[] subTags = rootTag.getSubTags();
                    if (!EmptyChecks.isEmpty(subTags)) {
                        for (XmlTag subTag : subTags) {
                            if (XmlTagNames.names.contains(subTag.getName().toLowerCase())) {
                                String statementId = subTag.getAttributeValue(decodeString(4302, -16654));
                                if (methodName.equals(statementId)) {
                                    matchedTags.add(subTag);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            FileTypeManager fileTypeManager = FileTypeManager.getInstance();
            Collection<VirtualFile> virtualFiles = FileTypeIndex.getFiles(fileTypeManager.getStdFileType(decodeString(4289, -18555)),
                    moduleScope);
            for (VirtualFile virtualFile : virtualFiles) {
                PsiFile file = PsiManager.getInstance(project).findFile(virtualFile);
                if (!(file instanceof XmlFileImpl)) {
                    continue;
                }
                XmlTag rootTag = ((XmlFileImpl) file).getRootTag();
                if (rootTag == null) {
                    continue;
                }
                String namespace = rootTag.getAttributeValue(decodeString(4293, -3701));
                if (namespace == null || !qualifiedName.equals(namespace)) {
                    continue;
                }
                XmlTag[] subTags = rootTag.getSubTags();
                if (!EmptyChecks.isEmpty(subTags)) {
                    for (XmlTag subTag : subTags) {
                        if (XmlTagNames.names.contains(subTag.getName().toLowerCase())) {
                            String statementId = subTag.getAttributeValue(decodeString(4302, -16654));
                            if (methodName.equals(statementId)) {
                                matchedTags.add(subTag);
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (EmptyChecks.isNotEmpty(matchedTags)) {
            NavigationGutterIconBuilder<PsiElement> builder =
                    NavigationGutterIconBuilder.create(Icons.BEAN_ICON).
                            setTargets(matchedTags).
                            setTooltipText(decodeString(4300, 3363));
            result.add(builder.createLineMarkerInfo(identifier));
        }
    }

    private final static String[] decodedNames;
    private final static String[] decodedCache;

    // Splits the two length-prefixed chunks into parts and strips the seven-value XOR mask from each part.
    static {
        String[] names = new String[12];
        int index = 0;
        String data = "\u009f]\u00d1\u00c6\u001b)\u0010\u000fn\u0000\u0000\u0004*m/\u00f3\u0003\u00ff\u00cf\f\u0005\u0091JT]4(4\u00e4/\u00fa\u00bb\u00c0\u00da\u00b6TY!=\u00ee\u0015\u00c5q\u0011\u00db\u008d(\u00b2\u00db@\u00d2\u0098\u00ec\u0084\u00b7X\u0096r\u00bd~1\u0085\u00a3\u00d2\u00c1k\u0010\u0000\u0000";
        int dataLength = data.length();
        int partLength = 9;
        int i = -1;
        boolean lastChunk = false;
        while (true) {
            char[] chars = data.substring(++i, i + partLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 31;
                        break;
                    case 1:
                        mask = 104;
                        break;
                    case 2:
                        mask = 15;
                        break;
                    case 3:
                        mask = 72;
                        break;
                    case 4:
                        mask = 115;
                        break;
                    case 5:
                        mask = 65;
                        break;
                    default:
                        mask = 97;
                        break;
                }
                chars[j] = (char) (chars[j] ^ mask);
            }
            names[index++] = new String(chars).intern();
            i += partLength;
            if (i < dataLength) {
                partLength = data.charAt(i);
                continue;
            }
            if (lastChunk) {
                break;
            }
            data = "s\u0005s\u00c1#U\u0094\u00b5\f\u00e7\u008f\u00b4O\u00d5A\u00bbU['\u00e7H\u0086\u008b\u001d\u0000\u0002\u001b5";
            dataLength = data.length();
            partLength = 24;
            i = -1;
            lastChunk = true;
        }
        decodedNames = names;
        decodedCache = new String[12];
    }

    // Decodes one stored string on first use; the first character selects the base of the two rolling XOR keys.
    private static String decodeString(int index, int key) {
        int nameIndex = (index ^ 0x10c5) & 0xffff;
        if (decodedCache[nameIndex] != null) {
            return decodedCache[nameIndex];
        }
        int hash;
        char[] strChars = decodedNames[nameIndex].toCharArray();
        switch (strChars[0] & 0xff) {
            case 0:
                hash = 251;
                break;
            case 1:
                hash = 254;
                break;
            case 2:
                hash = 54;
                break;
            case 3:
                hash = 255;
                break;
            case 4:
                hash = 133;
                break;
            case 5:
                hash = 131;
                break;
            case 6:
                hash = 132;
                break;
            case 7:
                hash = 196;
                break;
            case 8:
                hash = 5;
                break;
            case 9:
                hash = 11;
                break;
            case 10:
                hash = 17;
                break;
            case 11:
                hash = 66;
                break;
            case 12:
                hash = 26;
                break;
            case 13:
                hash = 30;
                break;
            case 14:
                hash = 128;
                break;
            case 15:
                hash = 150;
                break;
            case 16:
                hash = 109;
                break;
            case 17:
                hash = 145;
                break;
            case 18:
                hash = 27;
                break;
            case 19:
                hash = 181;
                break;
            case 20:
                hash = 108;
                break;
            case 21:
                hash = 69;
                break;
            case 22:
                hash = 151;
                break;
            case 23:
                hash = 217;
                break;
            case 24:
                hash = 169;
                break;
            case 25:
                hash = 185;
                break;
            case 26:
                hash = 155;
                break;
            case 27:
                hash = 237;
                break;
            case 28:
                hash = 141;
                break;
            case 29:
                hash = 170;
                break;
            case 30:
                hash = 202;
                break;
            case 31:
                hash = 7;
                break;
            case 32:
                hash = 160;
                break;
            case 33:
                hash = 88;
                break;
            case 34:
                hash = 216;
                break;
            case 35:
                hash = 87;
                break;
            case 36:
                hash = 199;
                break;
            case 37:
                hash = 65;
                break;
            case 38:
                hash = 247;
                break;
            case 39:
                hash = 37;
                break;
            case 40:
                hash = 162;
                break;
            case 41:
                hash = 112;
                break;
            case 42:
                hash = 76;
                break;
            case 43:
                hash = 173;
                break;
            case 44:
                hash = 64;
                break;
            case 45:
                hash = 123;
                break;
            case 46:
                hash = 6;
                break;
            case 47:
                hash = 226;
                break;
            case 48:
                hash = 207;
                break;
            case 49:
                hash = 228;
                break;
            case 50:
                hash = 15;
                break;
            case 51:
                hash = 55;
                break;
            case 52:
                hash = 113;
                break;
            case 53:
                hash = 59;
                break;
            case 54:
                hash = 241;
                break;
            case 55:
                hash = 127;
                break;
            case 56:
                hash = 183;
                break;
            case 57:
                hash = 182;
                break;
            case 58:
                hash = 29;
                break;
            case 59:
                hash = 50;
                break;
            case 60:
                hash = 249;
                break;
            case 61:
                hash = 232;
                break;
            case 62:
                hash = 110;
                break;
            case 63:
                hash = 118;
                break;
            case 64:
                hash = 171;
                break;
            case 65:
                hash = 212;
                break;
            case 66:
                hash = 49;
                break;
            case 67:
                hash = 28;
                break;
            case 68:
                hash = 244;
                break;
            case 69:
                hash = 184;
                break;
            case 70:
                hash = 148;
                break;
            case 71:
                hash = 8;
                break;
            case 72:
                hash = 209;
                break;
            case 73:
                hash = 206;
                break;
            case 74:
                hash = 96;
                break;
            case 75:
                hash = 70;
                break;
            case 76:
                hash = 194;
                break;
            case 77:
                hash = 3;
                break;
            case 78:
                hash = 140;
                break;
            case 79:
                hash = 79;
                break;
            case 80:
                hash = 25;
                break;
            case 81:
                hash = 186;
                break;
            case 82:
                hash = 80;
                break;
            case 83:
                hash = 125;
                break;
            case 84:
                hash = 14;
                break;
            case 85:
                hash = 203;
                break;
            case 86:
                hash = 210;
                break;
            case 87:
                hash = 135;
                break;
            case 88:
                hash = 74;
                break;
            case 89:
                hash = 146;
                break;
            case 90:
                hash = 245;
                break;
            case 91:
                hash = 240;
                break;
            case 92:
                hash = 48;
                break;
            case 93:
                hash = 242;
                break;
            case 94:
                hash = 36;
                break;
            case 95:
                hash = 229;
                break;
            case 96:
                hash = 164;
                break;
            case 97:
                hash = 62;
                break;
            case 98:
                hash = 153;
                break;
            case 99:
                hash = 116;
                break;
            case 100:
                hash = 22;
                break;
            case 101:
                hash = 189;
                break;
            case 102:
                hash = 9;
                break;
            case 103:
                hash = 95;
                break;
            case 104:
                hash = 121;
                break;
            case 105:
                hash = 115;
                break;
            case 106:
                hash = 192;
                break;
            case 107:
                hash = 75;
                break;
            case 108:
                hash = 1;
                break;
            case 109:
                hash = 211;
                break;
            case 110:
                hash = 101;
                break;
            case 111:
                hash = 213;
                break;
            case 112:
                hash = 248;
                break;
            case 113:
                hash = 124;
                break;
            case 114:
                hash = 44;
                break;
            case 115:
                hash = 238;
                break;
            case 116:
                hash = 224;
                break;
            case 117:
                hash = 104;
                break;
            case 118:
                hash = 67;
                break;
            case 119:
                hash = 152;
                break;
            case 120:
                hash = 188;
                break;
            case 121:
                hash = 98;
                break;
            case 122:
                hash = 231;
                break;
            case 123:
                hash = 34;
                break;
            case 124:
                hash = 129;
                break;
            case 125:
                hash = 105;
                break;
            case 126:
                hash = 85;
                break;
            case 127:
                hash = 89;
                break;
            case 128:
                hash = 157;
                break;
            case 129:
                hash = 178;
                break;
            case 130:
                hash = 156;
                break;
            case 131:
                hash = 122;
                break;
            case 132:
                hash = 234;
                break;
            case 133:
                hash = 114;
                break;
            case 134:
                hash = 147;
                break;
            case 135:
                hash = 143;
                break;
            case 136:
                hash = 102;
                break;
            case 137:
                hash = 103;
                break;
            case 138:
                hash = 130;
                break;
            case 139:
                hash = 193;
                break;
            case 140:
                hash = 92;
                break;
            case 141:
                hash = 84;
                break;
            case 142:
                hash = 136;
                break;
            case 143:
                hash = 12;
                break;
            case 144:
                hash = 200;
                break;
            case 145:
                hash = 236;
                break;
            case 146:
                hash = 97;
                break;
            case 147:
                hash = 78;
                break;
            case 148:
                hash = 223;
                break;
            case 149:
                hash = 137;
                break;
            case 150:
                hash = 90;
                break;
            case 151:
                hash = 190;
                break;
            case 152:
                hash = 51;
                break;
            case 153:
                hash = 23;
                break;
            case 154:
                hash = 4;
                break;
            case 155:
                hash = 71;
                break;
            case 156:
                hash = 31;
                break;
            case 157:
                hash = 230;
                break;
            case 158:
                hash = 252;
                break;
            case 159:
                hash = 24;
                break;
            case 160:
                hash = 107;
                break;
            case 161:
                hash = 94;
                break;
            case 162:
                hash = 52;
                break;
            case 163:
                hash = 16;
                break;
            case 164:
                hash = 19;
                break;
            case 165:
                hash = 60;
                break;
            case 166:
                hash = 239;
                break;
            case 167:
                hash = 179;
                break;
            case 168:
                hash = 208;
                break;
            case 169:
                hash = 57;
                break;
            case 170:
                hash = 159;
                break;
            case 171:
                hash = 172;
                break;
            case 172:
                hash = 167;
                break;
            case 173:
                hash = 163;
                break;
            case 174:
                hash = 99;
                break;
            case 175:
                hash = 204;
                break;
            case 176:
                hash = 32;
                break;
            case 177:
                hash = 43;
                break;
            case 178:
                hash = 201;
                break;
            case 179:
                hash = 68;
                break;
            case 180:
                hash = 73;
                break;
            case 181:
                hash = 233;
                break;
            case 182:
                hash = 39;
                break;
            case 183:
                hash = 197;
                break;
            case 184:
                hash = 21;
                break;
            case 185:
                hash = 219;
                break;
            case 186:
                hash = 225;
                break;
            case 187:
                hash = 180;
                break;
            case 188:
                hash = 243;
                break;
            case 189:
                hash = 72;
                break;
            case 190:
                hash = 134;
                break;
            case 191:
                hash = 191;
                break;
            case 192:
                hash = 235;
                break;
            case 193:
                hash = 10;
                break;
            case 194:
                hash = 126;
                break;
            case 195:
                hash = 142;
                break;
            case 196:
                hash = 218;
                break;
            case 197:
                hash = 106;
                break;
            case 198:
                hash = 2;
                break;
            case 199:
                hash = 35;
                break;
            case 200:
                hash = 138;
                break;
            case 201:
                hash = 0;
                break;
            case 202:
                hash = 18;
                break;
            case 203:
                hash = 144;
                break;
            case 204:
                hash = 177;
                break;
            case 205:
                hash = 63;
                break;
            case 206:
                hash = 220;
                break;
            case 207:
                hash = 33;
                break;
            case 208:
                hash = 187;
                break;
            case 209:
                hash = 250;
                break;
            case 210:
                hash = 42;
                break;
            case 211:
                hash = 56;
                break;
            case 212:
                hash = 86;
                break;
            case 213:
                hash = 215;
                break;
            case 214:
                hash = 165;
                break;
            case 215:
                hash = 195;
                break;
            case 216:
                hash = 45;
                break;
            case 217:
                hash = 119;
                break;
            case 218:
                hash = 111;
                break;
            case 219:
                hash = 82;
                break;
            case 220:
                hash = 168;
                break;
            case 221:
                hash = 253;
                break;
            case 222:
                hash = 38;
                break;
            case 223:
                hash = 58;
                break;
            case 224:
                hash = 205;
                break;
            case 225:
                hash = 93;
                break;
            case 226:
                hash = 139;
                break;
            case 227:
                hash = 83;
                break;
            case 228:
                hash = 20;
                break;
            case 229:
                hash = 117;
                break;
            case 230:
                hash = 214;
                break;
            case 231:
                hash = 166;
                break;
            case 232:
                hash = 47;
                break;
            case 233:
                hash = 91;
                break;
            case 234:
                hash = 176;
                break;
            case 235:
                hash = 154;
                break;
            case 236:
                hash = 13;
                break;
            case 237:
                hash = 46;
                break;
            case 238:
                hash = 81;
                break;
            case 239:
                hash = 120;
                break;
            case 240:
                hash = 221;
                break;
            case 241:
                hash = 222;
                break;
            case 242:
                hash = 227;
                break;
            case 243:
                hash = 198;
                break;
            case 244:
                hash = 174;
                break;
            case 245:
                hash = 77;
                break;
            case 246:
                hash = 61;
                break;
            case 247:
                hash = 158;
                break;
            case 248:
                hash = 53;
                break;
            case 249:
                hash = 161;
                break;
            case 250:
                hash = 149;
                break;
            case 251:
                hash = 40;
                break;
            case 252:
                hash = 175;
                break;
            case 253:
                hash = 246;
                break;
            case 254:
                hash = 100;
                break;
            default:
                hash = 41;
                break;
        }
        int keyLow = (key & 0x000000ff) - hash;
        if (keyLow < 0) {
            keyLow = keyLow + 256;
        }
        int keyHigh = ((key & 0x0000ffff) >>> 8) - hash;
        if (keyHigh < 0) {
            keyHigh = keyHigh + 256;
        }
        int plainLen = strChars.length;
        for (int i = 0; i < plainLen; i++) {
            if (i % 2 == 0) {
                strChars[i] = (char) (strChars[i] ^ keyLow);
                keyLow = (strChars[i] ^ (keyLow << 5 | keyLow >>> 3)) & 0xff;
            } else {
                strChars[i] = (char) (strChars[i] ^ keyHigh);
                keyHigh = (strChars[i] ^ (keyHigh << 5 | keyHigh >>> 3)) & 0xff;
            }
        }
        decodedCache[nameIndex] = new String(strChars).intern();
        return decodedCache[nameIndex];
    }
}
