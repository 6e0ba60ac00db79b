/*
 * Connects TabFragment's ssjkRec and srlProject fields to views looked up by id in the given root
 * view, failing if a view is missing or has the wrong type. unbind sets both fields back to null.
 */
package com.belnodor.template.five.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnodor.template.R;

public class TabFragment_ViewBinding implements Unbinder {
  private TabFragment target;

  public TabFragment_ViewBinding(TabFragment target, View source) {
    this.target = target;

    target.ssjkRec = Utils.findRequiredViewAsType(source, R.id.ssjkRec, "field 'ssjkRec'", RecyclerView.class);
    target.srlProject = Utils.findRequiredViewAsType(source, R.id.srl_project, "field 'srlProject'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TabFragment target = this.target;
    // A second unbind throws, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssjkRec = null;
    target.srlProject = null;
  }
}
