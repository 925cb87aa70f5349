package com.example.zhang.zukelianmeng.Bean;

public class ReleaseThreeBean {
    private String string;
    private boolean aBoolean;

    public ReleaseThreeBean(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public boolean isaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }
}
