/*
 * LinkedList-backed stack whose list head is the top: push, pop and peek act at the front, and the
 * bounded push trims from the back. Most methods synchronize on the instance, but push(T), get and
 * toString do not. getIterator hands out the backing list's own iterator.
 */
package com.pingan.wanlitong.bean;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Stack<T> {
    private LinkedList<T> storage = new LinkedList<T>();

    public void push(T v) {
        storage.addFirst(v);
    }

    public synchronized void push(T v, int count) {
        int size = storage.size();
        // Removes size minus count of the oldest items and then adds one. With size 5 and count 3,
        // the loop removes 2, leaving 3, and the push makes 4. With size 2, nothing is removed.
        if (size >= count) {
            // 按进入时的大小计算需移除的数量
            for (int i = count; i < size; i++) {
                storage.removeLast();
            }
        }
        storage.addFirst(v);
    }

    public synchronized void remove(int index) {
        storage.remove(index);
    }

    public synchronized void removeFirst() {

        storage.removeLast();
    }

    public synchronized int size() {
        return storage.size();
    }

    /**
     * Position 0 is the most recently pushed element.
     */
    public T get(int position) {
        return storage.get(position);
    }

    public synchronized void clear() {
        storage.clear();
    }

    /**
     * Both peek and pop use LinkedList methods that throw NoSuchElementException on an empty
     * stack, so check empty() first.
     */
    public synchronized T peek() {
        return storage.getFirst();
    }

    public synchronized T pop() {
        return storage.removeFirst();
    }

    public synchronized boolean empty() {
        return storage.isEmpty();
    }

    public synchronized void removeAll(List<T> list) {
        storage.removeAll(list);
    }

    @Override
    public String toString() {
        return storage.toString();
    }

    public synchronized Iterator<T> getIterator() {
        return storage.iterator();
    }

    public synchronized void remove(T obj) {
        storage.remove(obj);
    }
}
