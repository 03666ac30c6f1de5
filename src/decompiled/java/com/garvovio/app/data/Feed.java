/*
 * Bundles one page of video items with the loader for the next page; only the item list is
 * null-checked when a Feed is built.
 */
package com.garvovio.app.data;

import java.util.List;

import fn.PageLoader;

/**
 * One page of video results.
 */
public final class Feed {
    private final List<VideoItem> items;
    private final PageLoader next;
    public static final int $stable = 8;

    public Feed(List<VideoItem> items, PageLoader next) {
        // Throws NullPointerException at construction when items is null.
        items.getClass();
        this.items = items;
        this.next = next;
    }

    public final List<VideoItem> getItems() {
        return this.items;
    }

    public final PageLoader getNext() {
        return this.next;
    }
}
