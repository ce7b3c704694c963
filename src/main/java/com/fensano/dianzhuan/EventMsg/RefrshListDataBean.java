/*
 * Empty class with no fields or methods; an instance signals only through its type.
 */
package com.fensano.dianzhuan.EventMsg;

public class RefrshListDataBean {
}
