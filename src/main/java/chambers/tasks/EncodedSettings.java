package chambers.tasks;

import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncodedSettings {
    private final HashMap<String, Object> values = new HashMap<>();

    private String quote(String s) {
        return "" + s + "";
    }

    void put(String key, Object value) {
        if(isNotNull(value)) {
            values.put(key, value);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, Object>> entries = this.values.entrySet();

        sb.append(strings[ints[0]]);
        Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
        for (int i = ints[0]; isNonZero(iterator.hasNext() ? 1 : 0); i++) {
            Map.Entry<String, Object> entry = iterator.next();
            Object val = entry.getValue();

            sb.append(quote(entry.getKey())).append(strings[ints[1]]);
            if (isNonZero(val instanceof String ? 1 : 0)) {
                sb.append(quote(String.valueOf(val)));
            } else if (isNonZero(val instanceof Integer ? 1 : 0)) {
                sb.append(Integer.valueOf(String.valueOf(val)));
            } else if (isNonZero(val instanceof Boolean ? 1 : 0)) {
                sb.append(val);
            } else if (isNonZero(val instanceof EncodedSettings ? 1 : 0)) {
                sb.append(val.toString());
            } else if (isNonZero(val.getClass().isArray() ? 1 : 0)) {
                sb.append(strings[ints[2]]);
                int iterations = Array.getLength(val);

                for (int j = ints[0]; isLess(j, iterations); j++) {
                    sb.append(Array.get(val, j).toString())
                            .append(isNotEqual(j, iterations - ints[1])
                                    ? strings[ints[3]]
                                    : strings[ints[4]]);
                }
                sb.append(strings[ints[5]]);
            }
            sb.append(isEqual(i + 1, entries.size())
                    ? strings[ints[6]]
                    : strings[ints[7]]);
        }
        return String.valueOf(sb);
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNonZero(int n) {
        return n != ints[0];
    }

    private static boolean isEqual(int first, int second) {
        return first == second;
    }

    private static boolean isNotEqual(int first, int second) {
        return first != second;
    }

    private static boolean isLess(int first, int second) {
        return first < second;
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char decoded;

        for(char c : encoded.toCharArray()) {
            decoded = (char)(c ^ keyChars[keyIndex % keyChars.length]);
            result.append(decoded);
            ++keyIndex;
        }

        return String.valueOf(result);
    }

    private static String decryptDesKeyed(String encoded, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDesEmptyKey(String encoded, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            SecretKeySpec keySpec = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        initIntTable();
        initStringTable();
    }
    private static String[] strings;
    private static int[] ints;

    private static void initStringTable() {
        strings = new String[ints[8]];
        strings[ints[0]] = decryptDesEmptyKey("", "");
        strings[ints[1]] = decryptDesKeyed("", "");
        strings[ints[2]] = decodeXor("", "");
        strings[ints[3]] = decryptDesKeyed("", "");
        strings[ints[4]] = decryptDesEmptyKey("", "");
        strings[ints[5]] = decodeXor("", "");
        strings[ints[6]] = decryptDesEmptyKey("", "");
        strings[ints[7]] = decryptDesKeyed("", "");
    }

    private static void initIntTable() {
        ints = new int[9];
        ints[0] = " ".length();
        ints[0] &= ~(((0x2A ^ 0x30) & ~(0x37 ^ 0x3D)) ^ (0xE5 ^ 0xAE));
        ints[1] = " ".length();
        ints[2] = "  ".length();
        ints[3] = "   ".length();
        ints[4] = " ".length();
        ints[4] <<= "  ".length();
        ints[5] = " ".length();
        ints[5] <<= "  ".length();
        ints[5] ^= " ".length();
        ints[6] = "   ".length();
        ints[6] <<= " ".length();
        ints[7] = "   ".length();
        ints[7] <<= " ".length();
        ints[7] ^= " ".length();
        ints[8] = " ".length();
        ints[8] <<= "   ".length();
    }
}
