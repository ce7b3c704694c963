/*
 * Sends the user's feedback text to the server and reacts to the reply. The submit handler checks
 * the trimmed text, starts the request with a loading indicator, and the reply arrives later as an
 * UpquestonBean event. The event handler closes the screen on success. On session timeout it logs
 * in again and resubmits. Otherwise it shows the error.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.UpquestonBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.data.DataUpQuestion;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;
import com.fensano.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UpquestionActivity extends BaseActivity {



    @ViewInject(R.id.et_content)
    public EditText et_content;
    @Event(type = View.OnClickListener.class,value = {R.id.tv_submit})
    private void onSubmitClick(View v){
        // Blank or whitespace-only input trims to an empty string, so the usability check below
        // rejects it.
        String et_contentStr=et_content.getText().toString().trim();
        if (!Utils.isStrCanUse(et_contentStr)){
            WinToast.toast(Utils.context,"请输入反馈内容");
        }else {
            Map<String, Object> paramsMap = new HashMap<String, Object>();

            // The field is read and trimmed again here, and that text is passed through
            // Tools.string2Unicode before it goes under the key feedback.
            paramsMap.put("feedback", Tools.string2Unicode(et_content.getText().toString().trim()));
            new DataUpQuestion(mcontext).doupquestionData(paramsMap);
            // The loading indicator stays up until onEvent calls onLoadComplete.
            onLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionup);
        setTitleWithBack("问题反馈");
    }

    @Subscribe
    public void onEvent(UpquestonBean upquestonBean){
        try {
            // Runs before the branches, so the indicator is dismissed on success, timeout and
            // error alike.
            onLoadComplete();
            if (upquestonBean.isDataNormal()) {
                WinToast.toast(mcontext,"提交成功");
                finish();
            } else if (upquestonBean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        // Passing null is harmless because the handler never reads v. It re-reads
                        // the edit field, so whatever text is there after re-login is what gets
                        // resubmitted.
                        onSubmitClick(null);
                    }
                });
            } else {
                upquestonBean.dealErrorMsg(mcontext);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
