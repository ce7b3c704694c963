/*
 * Same dialog as DiaRedpkgActivity, reading its text from the "content" extra instead of "info".
 */
package com.fensano.dianzhuan.ui.activitys;

/**
 * 规则弹框：content 文本，按钮同红包结果弹框
 */
public class DiaRuleActivity extends DiaRedpkgActivity {
    @Override
    protected String textKey() {
        return "content";
    }
}
