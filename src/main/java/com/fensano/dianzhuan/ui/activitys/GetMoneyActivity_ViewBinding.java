/*
 * Binds the views of a GetMoneyActivity layout to the activity's fields and sends their clicks
 * back to the activity, using Butterknife's Utils helpers. The constructor looks up each id in the
 * source view, casts it to the field's widget type and stores it on the target. Twelve of these
 * views also get a DebouncingOnClickListener that forwards to target.onViewClicked. This class
 * keeps its own reference to each clickable view so unbind can detach the listener later. unbind
 * runs once: it clears the eighteen target fields, removes the twelve listeners and then drops the
 * target, and a second call throws.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensano.dianzhuan.R;

public class GetMoneyActivity_ViewBinding<T extends GetMoneyActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null and checks for null, so it refuses a second call.
   */
  protected T target;

  /**
   * Each private View field below holds one clickable view found in the constructor, kept only so
   * unbind can clear its listener. The target's field for the same view is a TextView or
   * ImageView; this copy stays a plain View.
   */
  private View wushiPhoneView;

  private View yibaiPhoneView;

  private View shiView;

  private View erbaiView;

  private View zhifubaoView;

  private View ershiView;

  private View sanshiView;

  private View wushiView;

  private View yibaiView;

  private View alipayView;

  private View phonepayView;

  private View tvRighttitleView;

  @UiThread
  public GetMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each clickable view follows the same steps: find it, cast it into the target field, remember
    // it here, then attach a listener that passes the clicked view on so onViewClicked can tell by
    // id which one was pressed.
    view = Utils.findRequiredView(source, R.id.wushi_phone, "field 'wushiPhone' and method 'onViewClicked'");
    target.wushiPhone = Utils.castView(view, R.id.wushi_phone, "field 'wushiPhone'", TextView.class);
    wushiPhoneView = view;
    // The Butterknife debouncing base class drops a click that arrives before the previous one has
    // been released on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yibai_phone, "field 'yibaiPhone' and method 'onViewClicked'");
    target.yibaiPhone = Utils.castView(view, R.id.yibai_phone, "field 'yibaiPhone'", TextView.class);
    yibaiPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need no listener use findRequiredViewAsType, which does the lookup and cast in
    // one step and keeps no reference in this class.
    target.phoneMianzhi = Utils.findRequiredViewAsType(source, R.id.phone_mianzhi, "field 'phoneMianzhi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shi, "field 'shi' and method 'onViewClicked'");
    target.shi = Utils.castView(view, R.id.shi, "field 'shi'", TextView.class);
    shiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aliMianzhi1 = Utils.findRequiredViewAsType(source, R.id.ali_mianzhi1, "field 'aliMianzhi1'", LinearLayout.class);
    target.aliMianzhi2 = Utils.findRequiredViewAsType(source, R.id.ali_mianzhi2, "field 'aliMianzhi2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.erbai, "field 'erbai' and method 'onViewClicked'");
    target.erbai = Utils.castView(view, R.id.erbai, "field 'erbai'", TextView.class);
    erbaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aliMianzhi3 = Utils.findRequiredViewAsType(source, R.id.ali_mianzhi3, "field 'aliMianzhi3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.zhifubao, "field 'zhifubao' and method 'onViewClicked'");
    target.zhifubao = Utils.castView(view, R.id.zhifubao, "field 'zhifubao'", TextView.class);
    zhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike every other listener here, this one calls the no-argument onViewClicked overload,
        // so the handler receives no view.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ershi, "field 'ershi' and method 'onViewClicked'");
    target.ershi = Utils.castView(view, R.id.ershi, "field 'ershi'", TextView.class);
    ershiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sanshi, "field 'sanshi' and method 'onViewClicked'");
    target.sanshi = Utils.castView(view, R.id.sanshi, "field 'sanshi'", TextView.class);
    sanshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wushi, "field 'wushi' and method 'onViewClicked'");
    target.wushi = Utils.castView(view, R.id.wushi, "field 'wushi'", TextView.class);
    wushiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yibai, "field 'yibai' and method 'onViewClicked'");
    target.yibai = Utils.castView(view, R.id.yibai, "field 'yibai'", TextView.class);
    yibaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay, "field 'alipay' and method 'onViewClicked'");
    target.alipay = Utils.castView(view, R.id.alipay, "field 'alipay'", ImageView.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // alipayYes and phoneYes are only bound as fields. Nothing here reacts to clicks on them.
    target.alipayYes = Utils.findRequiredViewAsType(source, R.id.alipay_yes, "field 'alipayYes'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.phonepay, "field 'phonepay' and method 'onViewClicked'");
    target.phonepay = Utils.castView(view, R.id.phonepay, "field 'phonepay'", ImageView.class);
    phonepayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneYes = Utils.findRequiredViewAsType(source, R.id.phone_yes, "field 'phoneYes'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_righttitle, "field 'tv_righttitle' and method 'onViewClicked'");
    target.tv_righttitle = Utils.castView(view, R.id.tv_righttitle, "field 'tv_righttitle'", TextView.class);
    tvRighttitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check comes before anything is cleared, so a repeated unbind throws without touching the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields stops the activity from holding the views after unbinding.
    target.wushiPhone = null;
    target.yibaiPhone = null;
    target.phoneMianzhi = null;
    target.shi = null;
    target.aliMianzhi1 = null;
    target.aliMianzhi2 = null;
    target.erbai = null;
    target.aliMianzhi3 = null;
    target.zhifubao = null;
    target.ershi = null;
    target.sanshi = null;
    target.wushi = null;
    target.yibai = null;
    target.alipay = null;
    target.alipayYes = null;
    target.phonepay = null;
    target.phoneYes = null;
    target.tv_righttitle = null;

    // Each anonymous listener holds a reference to target. The listener is removed before the
    // private reference is dropped, because a listener left on a view would keep the activity
    // reachable through that view.
    wushiPhoneView.setOnClickListener(null);
    wushiPhoneView = null;
    yibaiPhoneView.setOnClickListener(null);
    yibaiPhoneView = null;
    shiView.setOnClickListener(null);
    shiView = null;
    erbaiView.setOnClickListener(null);
    erbaiView = null;
    zhifubaoView.setOnClickListener(null);
    zhifubaoView = null;
    ershiView.setOnClickListener(null);
    ershiView = null;
    sanshiView.setOnClickListener(null);
    sanshiView = null;
    wushiView.setOnClickListener(null);
    wushiView = null;
    yibaiView.setOnClickListener(null);
    yibaiView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    phonepayView.setOnClickListener(null);
    phonepayView = null;
    tvRighttitleView.setOnClickListener(null);
    tvRighttitleView = null;

    // Cleared last, so the null check at the top catches any later call.
    this.target = null;
  }
}
