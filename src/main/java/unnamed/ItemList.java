/*
 * Keeps objects in insertion order in one Vector. The many method names are aliases, each group
 * calling the same Vector method, so callers written against different names share one list type.
 * Duplicates and nulls are kept as given.
 */
package unnamed;

import java.util.Vector;

/**
 * Ordered list of game objects, backed by a Vector (only CLDC Vector calls are used).
 */
public final class ItemList {

    private Vector items;

    public ItemList() {
        this.items = new Vector();
    }

    // The byte argument is always 0 at the call sites.
    public ItemList(byte kind) {
        this.items = new Vector();
    }

    public final int size() {
        return items.size();
    }

    public final int getCount() {
        return items.size();
    }

    public final Object get(int index) {
        return items.elementAt(index);
    }

    public final Object elementAt(int index) {
        return items.elementAt(index);
    }

    public final void add(Object item) {
        items.addElement(item);
    }

    public final void addElement(Object item) {
        items.addElement(item);
    }

    public final void addChild(Object item) {
        items.addElement(item);
    }

    public final void addItem(Object item) {
        items.addElement(item);
    }

    /**
     * Shifts each existing element up one place, so addFirst(a) followed by addFirst(b) leaves the
     * order b, a.
     */
    public final void addFirst(Object item) {
        items.insertElementAt(item, 0);
    }

    /**
     * The item comes before the index; index may range from 0 to size, and size appends.
     */
    public final void insert(Object item, int index) {
        items.insertElementAt(item, index);
    }

    /**
     * Replaces in place without changing the size; an index outside 0 to size-1 throws from the
     * Vector.
     */
    public final void set(Object item, int index) {
        items.setElementAt(item, index);
    }

    public final void setElementAt(Object item, int index) {
        items.setElementAt(item, index);
    }

    public final void remove(int index) {
        items.removeElementAt(index);
    }

    public final void removeAt(int index) {
        items.removeElementAt(index);
    }

    public final void removeElementAt(int index) {
        items.removeElementAt(index);
    }

    /**
     * Removes only the first element equal to item and does nothing when none matches. An int
     * argument goes to remove(int) instead, which removes by index.
     */
    public final void remove(Object item) {
        items.removeElement(item);
    }

    public final void removeElement(Object item) {
        items.removeElement(item);
    }

    public final void clear() {
        items.removeAllElements();
    }

    public final void removeAllElements() {
        items.removeAllElements();
    }
}
