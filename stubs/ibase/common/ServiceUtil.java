// Stand-in for the outside ibase library: Base64 of UTF-8 text; null stays null.
package ibase.common;

import java.util.Base64;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ServiceUtil {
    public static String encodeToBase64(String text) {
        return text == null ? null : Base64.getEncoder().encodeToString(text.getBytes(UTF_8));
    }

    public static String decodeFromBase64(String encoded) {
        return encoded == null ? null : new String(Base64.getDecoder().decode(encoded), UTF_8);
    }
}
