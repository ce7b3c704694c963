/*
 * Holds one int, selectpos, starting at 0 and changed only through setSelectpos.
 */
package com.fensano.dianzhuan.EventMsg;

public class SelectHomeTabMsg {
    private int selectpos = 0;
    public int getSelectpos() { return selectpos; }
    public void setSelectpos(int selectpos) { this.selectpos = selectpos; }
}
