/*
 * Adds nothing to BaseActivity; subclasses get the same event, loading and title behaviour.
 */
package com.fensano.base;

public class BaseFragmentActivity extends BaseActivity {
}
