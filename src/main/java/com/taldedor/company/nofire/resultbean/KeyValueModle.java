/*
 * Pairs a display text with either a numeric or a text key, chosen by which constructor is used.
 * The other key keeps its default, 0 for key and null for strKey. For example, new
 * KeyValueModle(2, "x").getStrKey() is null, so callers must read the key that was set.
 */
package com.taldedor.company.nofire.resultbean;

/**
 * 选择列表的一项：显示 value，选中后用 key（数字）或 strKey（文本，如项目id、线路号）
 */
public class KeyValueModle {

    private int key;
    private String strKey;
    private String value;

    public KeyValueModle(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public KeyValueModle(String strKey, String value) {
        this.strKey = strKey;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getStrKey() {
        return strKey;
    }

    public void setStrKey(String strKey) {
        this.strKey = strKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
