package com.dalvivo.gmsdict.bean;

/**
 * One translation engine as listed by TransListPanel: its name, a description and its type
 * (1 Baidu, 2 Google).
 */
public class TransBean {
    private String title;
    private String desc;
    private int type;

    /**
     * Nothing is checked; type is stored as given, so values besides 1 and 2 pass through.
     */
    public TransBean(String title, String desc, int type) {
        this.title = title;
        this.desc = desc;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }
}
