/*
 * Immutable pair of an int image value and a name, both fixed by the constructor and exposed only
 * through getters.
 */
package com.example.zhang.zukelianmeng.Bean;

public class ShoppingBean {
    private int img;
    private String name;

    public ShoppingBean(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
