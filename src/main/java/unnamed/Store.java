/*
 * Keys map to values in one Hashtable, and get, put, remove, keys and clear each pass straight
 * through to it. equals compares that inner table with the given object, so a Store matches a
 * Hashtable holding equal entries.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public final class Store {
    private String title;
    private Hashtable table = new Hashtable();

    public Store(String title) {
        this.table = new Hashtable();
    }

    public Store() {
        this.table = new Hashtable();
    }

    public final Object get(Object key) {
        return table.get(key);
    }

    public final void clear() {
        table.clear();
    }

    public final Enumeration keys() {
        return table.keys();
    }

    public final boolean equals(Object obj) {
        return table.equals(obj);
    }

    public final void put(Object key, Object value) {
        table.put(key, value);
    }

    public final void remove(Object key) {
        table.remove(key);
    }
}
