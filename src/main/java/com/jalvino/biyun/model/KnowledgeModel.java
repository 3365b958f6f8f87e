package com.jalvino.biyun.model;

/**
 * One knowledge entry: a title and its text.
 */
public class KnowledgeModel {
    private final String title;
    private final String content;

    public KnowledgeModel(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
