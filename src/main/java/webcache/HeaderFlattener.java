/*
 * Turns OkHttp's multi-valued header map into one string per header name, joining each name's
 * values with semicolons.
 */
package webcache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HeaderFlattener {
    public static HashMap flattenHeaders(Map treeMap) {
        StringBuilder sb = new StringBuilder();
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            List<String> list = (List) entry.getValue();
            sb.delete(0, sb.length());
            if (list != null && list.size() > 0) {
                for (String str : list) {
                    sb.append(str);
                    sb.append(";");
                }
            }
            if (sb.length() > 0) {
                // Drops the trailing separator, so values a and b become a;b. A null or empty list
                // gives an empty string.
                sb.deleteCharAt(sb.length() - 1);
            }
            hashMap.put((String) entry.getKey(), sb.toString());
        }
        return hashMap;
    }
}
