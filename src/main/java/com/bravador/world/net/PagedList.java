/*
 * Holds one page of results as a content list, which stays null until it is set.
 */
package com.bravador.world.net;

import java.util.List;

public class PagedList<T> {
    private List<T> content;

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }
}
