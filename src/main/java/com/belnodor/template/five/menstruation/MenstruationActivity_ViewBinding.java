/*
 * Connects MenstruationActivity to its calendar layout. The constructor resolves seventeen
 * required views from the source root into the activity's fields, among them a CalendarView and a
 * CalendarLayout. It also gives the back image and the linAa, linLl and linTj layouts debounced
 * listeners that pass the clicked view on. Only those four views are also kept here, because
 * unbind nulls the activity's fields before it removes their listeners.
 */
package com.belnodor.template.five.menstruation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnodor.template.R;

/**
 * Binds MenstruationActivity's views and routes the clicks to onViewClicked; unbind undoes both, once.
 */
public class MenstruationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null here marks the bindings as already released.
   */
  private MenstruationActivity target;

  /**
   * Saved copies of the clickable views, used only to detach their listeners in unbind.
   */
  private View imageBackView;

  private View linAaView;

  private View linLlView;

  private View linTjView;

  @UiThread
  public MenstruationActivity_ViewBinding(MenstruationActivity target) {
    // Uses the window's decor view, so the content view must already be set; any missing id throws
    // from findRequiredView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenstruationActivity_ViewBinding(final MenstruationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passing clicked lets the single onViewClicked tell the four clickables apart by id.
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    // The seven lookups from tv_month_day to calendarLayout attach no listener; the field names
    // differ from the ids, and the id is what gets searched.
    target.mTextMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'mTextMonthDay'", TextView.class);
    target.mTextYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTextYear'", TextView.class);
    target.mTextLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'mTextLunar'", TextView.class);
    target.mRelativeTool = Utils.findRequiredViewAsType(source, R.id.rl_tool, "field 'mRelativeTool'", RelativeLayout.class);
    // findRequiredViewAsType also casts, so a view with this id that is not a CalendarView fails
    // here rather than at first use.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mTextCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'mTextCurrentDay'", TextView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    // linAa, linLl and linTj each get their own listener instance, yet all three forward to the
    // same method.
    view = Utils.findRequiredView(source, R.id.linAa, "field 'linAa' and method 'onViewClicked'");
    target.linAa = Utils.castView(view, R.id.linAa, "field 'linAa'", LinearLayout.class);
    linAaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linLl, "field 'linLl' and method 'onViewClicked'");
    target.linLl = Utils.castView(view, R.id.linLl, "field 'linLl'", LinearLayout.class);
    linLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linTj, "field 'linTj' and method 'onViewClicked'");
    target.linTj = Utils.castView(view, R.id.linTj, "field 'linTj'", LinearLayout.class);
    linTjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The Switch and tvAa, tvLl and tvTj are only looked up; no listener is set on them here.
    target.sw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'sw'", Switch.class);
    target.tvAa = Utils.findRequiredViewAsType(source, R.id.tvAa, "field 'tvAa'", TextView.class);
    target.tvLl = Utils.findRequiredViewAsType(source, R.id.tvLl, "field 'tvLl'", TextView.class);
    target.tvTj = Utils.findRequiredViewAsType(source, R.id.tvTj, "field 'tvTj'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenstruationActivity target = this.target;
    // Checking and clearing target before anything else lets the release happen at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the layout's views.
    target.imageBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.mTextMonthDay = null;
    target.mTextYear = null;
    target.mTextLunar = null;
    target.mRelativeTool = null;
    target.mCalendarView = null;
    target.mTextCurrentDay = null;
    target.mCalendarLayout = null;
    target.linAa = null;
    target.linLl = null;
    target.linTj = null;
    target.sw = null;
    target.tvAa = null;
    target.tvLl = null;
    target.tvTj = null;

    // The saved views still hold listeners that capture target, so each listener is removed before
    // its reference is dropped.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    linAaView.setOnClickListener(null);
    linAaView = null;
    linLlView.setOnClickListener(null);
    linLlView = null;
    linTjView.setOnClickListener(null);
    linTjView = null;
  }
}
