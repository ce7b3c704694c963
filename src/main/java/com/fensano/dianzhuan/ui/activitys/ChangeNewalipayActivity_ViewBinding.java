/*
 * Butter Knife binder for ChangeNewalipayActivity. The constructor looks up six views in the
 * source view, stores them in the activity's fields and wires two debounced click listeners to the
 * activity's handlers. unbind clears all of this and may run only once.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensano.dianzhuan.R;

/**
 * Binder for ChangeNewalipayActivity, written by hand in the generated form (no annotation processor).
 */
public class ChangeNewalipayActivity_ViewBinding<T extends ChangeNewalipayActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks bindings as cleared.
   */
  protected T target;

  /**
   * Kept, together with onekeyBindView, only so unbind can detach the click listeners.
   */
  private View submitView;

  private View onekeyBindView;

  @UiThread
  public ChangeNewalipayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_zfbao = Utils.findRequiredViewAsType(source, R.id.et_zfbao, "field 'et_zfbao'", EditText.class);
    // findRequiredView throws with the given description if the id is not in the layout; the same
    // view becomes both the submit field and the click source.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap runs onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ali_nickname = Utils.findRequiredViewAsType(source, R.id.ali_nickname, "field 'ali_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.onekey_bind, "field 'onekey_bind' and method 'onOnekeyClicked'");
    target.onekey_bind = Utils.castView(view, R.id.onekey_bind, "field 'onekey_bind'", TextView.class);
    onekeyBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnekeyClicked();
      }
    });
    target.ali_image = Utils.findRequiredViewAsType(source, R.id.ali_image, "field 'ali_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing later on the nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_name = null;
    target.et_zfbao = null;
    target.submit = null;
    target.ali_nickname = null;
    target.onekey_bind = null;
    target.ali_image = null;

    // Removing the listeners drops the anonymous classes' captured reference to target.
    submitView.setOnClickListener(null);
    submitView = null;
    onekeyBindView.setOnClickListener(null);
    onekeyBindView = null;

    this.target = null;
  }
}
