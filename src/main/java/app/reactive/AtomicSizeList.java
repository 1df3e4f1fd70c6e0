/*
 * A List that keeps its elements in an ArrayList while the inherited AtomicInteger holds the
 * element count. Each method here that adds or removes elements forwards to the backing list and
 * then publishes the new size with lazySet. size and isEmpty read that counter instead of the
 * list, so a thread can check the count without reading the unsynchronized list. set leaves the
 * count alone, because replacing an element never changes it.
 */
package app.reactive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.concurrent.atomic.AtomicInteger;

// mirrors the list's size in the atomic value after every structural change
public final class AtomicSizeList extends AtomicInteger implements List, RandomAccess {
    /**
     * Backing storage; every read other than size and isEmpty goes straight to it.
     */
    public final ArrayList list = new ArrayList();

    public final boolean add(Object obj) {
        boolean added = this.list.add(obj);
        // lazySet is a release-ordered write that costs less than set, so a thread reading size()
        // may briefly see the previous count before the update becomes visible.
        lazySet(this.list.size());
        return added;
    }

    public final boolean addAll(Collection collection) {
        boolean changed = this.list.addAll(collection);
        lazySet(this.list.size());
        return changed;
    }

    @Override // java.util.List, java.util.Collection
    public final void clear() {
        this.list.clear();
        // The list is empty after clear, so zero is written directly instead of being read back
        // from the list.
        lazySet(0);
    }

    @Override // java.util.List, java.util.Collection
    public final boolean contains(Object obj) {
        return this.list.contains(obj);
    }

    public final boolean containsAll(Collection collection) {
        return this.list.containsAll(collection);
    }

    /**
     * Another AtomicSizeList is unwrapped first, so two wrappers holding [a, b] compare equal, and
     * a plain List holding [a, b] also matches through ArrayList.equals.
     */
    public final boolean equals(Object obj) {
        if (obj instanceof AtomicSizeList) {
            obj = ((AtomicSizeList) obj).list;
        }
        return this.list.equals(obj);
    }

    @Override // java.util.List
    public final Object get(int index) {
        return this.list.get(index);
    }

    public final int hashCode() {
        return this.list.hashCode();
    }

    @Override // java.util.List
    public final int indexOf(Object obj) {
        return this.list.indexOf(obj);
    }

    @Override // java.util.List, java.util.Collection
    public final boolean isEmpty() {
        // Reads the counter, so it always agrees with size() rather than with the list itself.
        return get() == 0;
    }

    @Override // java.util.List, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return this.list.iterator();
    }

    @Override // java.util.List
    public final int lastIndexOf(Object obj) {
        return this.list.lastIndexOf(obj);
    }

    @Override // java.util.List
    public final ListIterator listIterator() {
        return this.list.listIterator();
    }

    @Override // java.util.List
    public final boolean remove(Object obj) {
        boolean removed = this.list.remove(obj);
        lazySet(this.list.size());
        return removed;
    }

    public final boolean removeAll(Collection collection) {
        boolean changed = this.list.removeAll(collection);
        lazySet(this.list.size());
        return changed;
    }

    public final boolean retainAll(Collection collection) {
        boolean changed = this.list.retainAll(collection);
        lazySet(this.list.size());
        return changed;
    }

    @Override // java.util.List
    public final Object set(int index, Object obj) {
        // No size update here: replacing the element at an existing index keeps the count.
        return this.list.set(index, obj);
    }

    @Override // java.util.List, java.util.Collection
    public final int size() {
        // Returns the last published count, for example 3 after adding three items and 0 right
        // after clear.
        return get();
    }

    @Override // java.util.List
    public final List subList(int fromIndex, int toIndex) {
        return this.list.subList(fromIndex, toIndex);
    }

    @Override // java.util.List, java.util.Collection
    public final Object[] toArray() {
        return this.list.toArray();
    }

    public final String toString() {
        return this.list.toString();
    }

    @Override // java.util.List, java.util.Collection
    public final Object[] toArray(Object[] array) {
        return this.list.toArray(array);
    }

    @Override // java.util.List
    public final void add(int index, Object obj) {
        this.list.add(index, obj);
        lazySet(this.list.size());
    }

    @Override // java.util.List
    public final boolean addAll(int index, Collection collection) {
        boolean changed = this.list.addAll(index, collection);
        lazySet(this.list.size());
        return changed;
    }

    @Override // java.util.List
    public final ListIterator listIterator(int index) {
        return this.list.listIterator(index);
    }

    @Override // java.util.List
    public final Object remove(int index) {
        // Removal by index returns the removed element rather than a boolean; passing a boxed
        // Integer selects the Object overload instead.
        Object removed = this.list.remove(index);
        lazySet(this.list.size());
        return removed;
    }
}
