/*
 * Holds the Context given at construction for use by its subclasses' requests.
 */
package com.fensano.dianzhuan.data;

import android.content.Context;

public class DataBase {

	protected Context mContext;

	public DataBase(Context mcontext) {
		this.mContext = mcontext;
	}
}
