package chambers.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Layout {
    private final List<LayoutCell> cells = new ArrayList<>();
    private static String[] lookupStrings;

    public List<LayoutCell> getCells() {
        return cells;
    }

    public void addCell(LayoutCell cell) {
        this.cells.add(cell);
    }

    public LayoutCell findCell(int index) {
        for (LayoutCell cell : cells) {
            if (cell.getIndex() == index) {
                return cell;
            }
        }
        return null;
    }

    public String layoutChars() {
        StringBuilder layout = new StringBuilder();

        for (LayoutCell cell : cells) {
            layout.append(cell.getSymbol());
        }

        return String.valueOf(layout);
    }

    public String toLayoutString() {
        return layoutChars()
                .replaceAll(lookupStrings[0], lookupStrings[1])
                .replaceAll(lookupStrings[2], lookupStrings[3]);
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String enc, String key) {
        enc = new String(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder dec = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j = 0;
        char[] chars = enc.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            dec.append((char) (chars[i] ^ keyChars[j % keyChars.length]));
            j++;
        }
        return String.valueOf(dec);
    }

    private static String decrypt(String enc, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");

            Cipher cipher = Cipher.getInstance("");

            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(enc.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        return null;
    }

    private static String decryptDes(String enc, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8),
                    "DES"
            );

            Cipher cipher = Cipher.getInstance("DES");

            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(enc.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        return null;
    }
    private static void initLookupStrings() {
        lookupStrings = new String[4];
        lookupStrings[0] = decrypt("", "");
        lookupStrings[1] = xorDecode("", "");
        lookupStrings[2] = decryptDes("", "");
        lookupStrings[3] = xorDecode("", "");
    }
    static {
        Layout.initLookupStrings();
    }
}
