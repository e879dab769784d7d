/*
 * Wraps a list for chained mapping: map builds a new Linq over a fresh list, and first returns
 * null when the list is empty. A null input list acts as an empty one.
 */
package com.bravador.world.net;

import java.util.ArrayList;
import java.util.List;

public class Linq<T> {
    private final List<T> items;

    private Linq(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public static <T> Linq<T> of(List<T> items) {
        return new Linq<>(items);
    }

    public <R> Linq<R> map(Selector<T, R> selector) {
        List<R> mapped = new ArrayList<>();
        for (T item : items) {
            mapped.add(selector.select(item));
        }
        return new Linq<>(mapped);
    }

    public T first() {
        return items.isEmpty() ? null : items.get(0);
    }

    public interface Selector<T, R> {
        R select(T item);
    }
}
