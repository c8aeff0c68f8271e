/*
 * Declares a mutable mapping from names to string lists, with entry and name views, lookup,
 * appending, clearing and an emptiness check.
 */
package ktor;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MutableStringValues {
    Set<Map.Entry<String, List<String>>> entries();

    Set<String> names();

    List<String> getAll(String name);

    void appendAll(String name, Iterable<String> values);

    void clear();

    boolean isEmpty();
}
