/*
 * Sends a request to link another person to this user. The presenter is bound into the layout, and
 * the add button calls its relaterAdd method. The outcome comes back through requestAddSuccess or
 * one of the requestAddFail overloads, which show toasts.
 */
package com.belnodor.template.ui.acty;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.belnodor.dev.lib_uiframework.base.mvp.MvpActivity;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.dev.lib_uiframework.utils.ToastUtils;
import com.belnodor.template.R;
import com.belnodor.template.databinding.ActivityRelaterAddBinding;
import com.belnodor.template.ui.acty.presenter.RelaterAddPresenter;
import com.belnodor.template.ui.acty.view.RelaterAddView;

public class RelaterAddActivity extends MvpActivity<RelaterAddView, RelaterAddPresenter>
        implements RelaterAddView {

    private RelaterAddPresenter presenter;

    @Override
    public RelaterAddPresenter createPrenter() {
        presenter = new RelaterAddPresenter();
        return presenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        // Returns 0 because the content is set through DataBindingUtil below.
        return 0;
    }

    @Override
    protected void initializeViewsAndData() {
        ActivityRelaterAddBinding binding = DataBindingUtil.setContentView(this,R.layout.activity_relater_add);
        // The presenter is given to the binding before any click can happen, so layout bindings
        // and the add button use the same instance.
        binding.setPresenter(presenter);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        ToolbarHelper toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.relater);
        toolbarHelper.hideUnderLine();
        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getToolbarTitle().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.initToolbarLeftIb(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelaterAddActivity.this.finish();
            }
        });

        // This click calls the presenter directly, not through dealClickAction, which is empty
        // here.
        binding.relatedAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.relaterAdd();
            }
        });
    }

    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    public void requestAddSuccess() {
        // Success shows a fixed confirmation and leaves the screen open.
        ToastUtils.show(this,"已发出关联请求");
    }

    @Override
    public void requestAddFail(String msg) {
        ToastUtils.show(this,msg);
    }

    /**
     * This overload without a message shows nothing, unlike the one above.
     */
    @Override
    public void requestAddFail() {

    }
}
