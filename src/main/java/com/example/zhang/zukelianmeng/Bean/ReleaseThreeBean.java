/*
 * Pairs a name fixed at construction with a checked flag. The flag starts false and is the only
 * state that can change afterwards.
 */
package com.example.zhang.zukelianmeng.Bean;

public class ReleaseThreeBean {
    private String name;
    private boolean checked;

    public ReleaseThreeBean(String name) {
        this.name = name;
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
