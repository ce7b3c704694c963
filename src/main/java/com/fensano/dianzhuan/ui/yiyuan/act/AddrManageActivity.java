/*
 * Edits a delivery address that is kept only in local preferences. onCreate fills the three fields
 * from the ADDR_NAME, ADDR_PHONE and ADDR_DETAIL keys, and a field stays empty when nothing was
 * saved. The save button checks all three fields, writes them back under the same keys and closes
 * the screen.
 */
package com.fensano.dianzhuan.ui.yiyuan.act;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;
import com.fensano.dianzhuan.uitils.Utils;
import com.fensano.dianzhuan.wiget.WinToast;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 收货地址，保存在本地
 */
public class AddrManageActivity extends BaseActivity {
    @ViewInject(R.id.et_name)
    public EditText et_name;
    @ViewInject(R.id.et_phone)
    public EditText et_phone;
    @ViewInject(R.id.et_addr)
    public EditText et_addr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addrmanage);
        setTitleWithBack("收货地址");
        et_name.setText(SharePreferenceUtil.getSharedStringData(mcontext, "ADDR_NAME"));
        et_phone.setText(SharePreferenceUtil.getSharedStringData(mcontext, "ADDR_PHONE"));
        et_addr.setText(SharePreferenceUtil.getSharedStringData(mcontext, "ADDR_DETAIL"));
    }

    @Event(value = R.id.bn_save, type = View.OnClickListener.class)
    private void onSaveClick(View v) {
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String addr = et_addr.getText().toString().trim();
        // All three fields must be non-blank and must not be the literal text null. If any field
        // fails, nothing is written, so a stored address is never partly updated.
        if (!Utils.isStrCanUse(name) || !Utils.isStrCanUse(phone) || !Utils.isStrCanUse(addr)) {
            WinToast.toast(mcontext, "请填写完整的收货信息");
            return;
        }
        // Values are saved trimmed. apply writes in the background, so the screen can finish right
        // away without waiting.
        SharePreferenceUtil.setSharedStringData(mcontext, "ADDR_NAME", name);
        SharePreferenceUtil.setSharedStringData(mcontext, "ADDR_PHONE", phone);
        SharePreferenceUtil.setSharedStringData(mcontext, "ADDR_DETAIL", addr);
        WinToast.toast(mcontext, "保存成功");
        finish();
    }
}
