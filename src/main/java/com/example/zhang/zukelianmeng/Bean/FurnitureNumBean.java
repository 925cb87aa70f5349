/*
 * Immutable id, num and name strings. Because num is text, any arithmetic on it needs parsing by
 * the caller.
 */
package com.example.zhang.zukelianmeng.Bean;

public class FurnitureNumBean {
    private String id;
    private String num;
    private String name;

    public FurnitureNumBean(String id, String num, String name) {
        this.id = id;
        this.num = num;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getName() {
        return name;
    }
}
