/*
 * Holds one int, type, which is 0 until setType is called.
 */
package com.fensano.dianzhuan.EventMsg;

public class ShowTuItem {
    private int type;
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
