package com.belnodor.template.bean;

/**
 * One symptom choice: its text and whether it is selected.
 */
public class SymptonTextBean {
    private boolean select;
    private String text;

    public SymptonTextBean(boolean select, String text) {
        this.select = select;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
