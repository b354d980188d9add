/*
 * A title and id fixed at construction, with no setters; the string id chooses the page a tab
 * opens, and the title labels it.
 */
package com.dradetro.hwnews.model;

/**
 * A tab of the news pagers: its title and the id of its page ("1" class, "2" information, "3"
 * activity; "1" personal, "2" public).
 */
public class NewsTitleEntry {

    private String title;
    private String id;

    public NewsTitleEntry(String title, String id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
