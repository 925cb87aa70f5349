/*
 * Immutable entry of a title string, an img int and an int id. All three are fixed in the
 * constructor and only read afterwards.
 */
package com.example.zhang.zukelianmeng.Bean;

public class MyBean {
    private String title;
    private int img;
    private int id;

    public MyBean(String title, int img, int id) {
        this.title = title;
        this.img = img;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }

    public int getId() {
        return id;
    }
}
