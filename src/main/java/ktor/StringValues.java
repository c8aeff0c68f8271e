/*
 * Declares read access to names mapped to lists of strings, with single-value lookup, entry and
 * name views, an emptiness check and a case-sensitivity flag. StringValuesHelper supplies a
 * forEachEntry body that walks entries() in its iteration order. It passes each name with its list
 * to the given function.
 */
package ktor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StringValues {
    String get(String name);

    Set<Map.Entry<String, List<String>>> entries();

    Set<String> names();

    boolean isEmpty();

    boolean caseInsensitive();

    void forEachEntry(Function2<? super String, ? super List<String>, Unit> function2);

    final class StringValuesHelper {
        public static void forEachEntry(StringValues $this,
                Function2<? super String, ? super List<String>, Unit> function2) {
            Iterator iterator = $this.entries().iterator();

            while(iterator.hasNext()) {
                Map.Entry value = (Map.Entry)iterator.next();
                function2.invoke((String) value.getKey(), (List<String>) value.getValue());
            }

        }
    }
}
