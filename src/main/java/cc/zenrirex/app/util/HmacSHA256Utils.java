/*
 * Computes an HMAC-SHA256 of a string under a string key and returns the raw digest passed through
 * Hex's encode, read back as UTF-8 text. The map overload joins every value of a parameter map
 * into one string and then signs that string with the string overload. Any error from the crypto
 * or encoding calls is rethrown unchecked.
 */
package cc.zenrirex.app.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSHA256Utils {

    /**
     *
     * @param key  密钥
     * @param data 数据
     * @throws RuntimeException
     */
    public static String digest(String key, String data) {
        // Any failure, including a null key or null data, surfaces as a RuntimeException that
        // wraps the cause.
        try {
            // A new Mac is created on each call, so calls running at the same time share no Mac
            // state.
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            byte[] keyBytes = key.getBytes("utf-8");
            byte[] message = data.getBytes("utf-8");
            sha256_HMAC.init(new SecretKeySpec(keyBytes, "HMACSHA256"));
            byte[] bytes = sha256_HMAC.doFinal(message);
            byte[] result = new Hex().encode(bytes);
            String hash = new String(result,"utf-8");
            return hash;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     *
     * @param key  密钥
     * @param params 请求参数
     * @throws RuntimeException
     */
    public static String digest(final String key, final Map<String, ?> params) {
        StringBuilder src = new StringBuilder();
        Collection<?> values = params.values();
        // Values are appended in the map's own iteration order, with no separators and with the
        // keys dropped. The digest therefore depends on that order. Example: values "1" and then
        // ["2","3"] give "123".
        for (Iterator<?> iterator = values.iterator(); iterator.hasNext();) {
            Object object = iterator.next();
            if (object instanceof String[]) {
                for (String message : (String[]) object) {
                    src.append(message);
                }
            } else if (object instanceof List) {
                for (String message : (List<String>) object) {
                    src.append(message);
                }
            } else {
                // StringBuilder.append(Object) writes a null value as the text "null".
                src.append(object);
            }
        }
        return digest(key, src.toString());
    }
}
