/*
 * Node of a circular doubly linked list; a new node points to itself both ways, forming a
 * one-element ring.
 */
package bitmappool;

import java.util.ArrayList;

public final class LinkedNode {
    public final Object value;
    public ArrayList values;
    public LinkedNode next;
    public LinkedNode prev;

    public LinkedNode(Object value) {
        this.next = this;
        this.prev = this;
        this.value = value;
    }
}
