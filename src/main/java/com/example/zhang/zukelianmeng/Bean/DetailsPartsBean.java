/*
 * Holds a drawable resource id and a name, both fixed at construction. It also has a checked flag
 * that starts false and changes only through setChecked.
 */
package com.example.zhang.zukelianmeng.Bean;

public class DetailsPartsBean {
    private int img;
    private String name;
    private boolean checked;

    public DetailsPartsBean(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
