/*
 * Connects the views of a MenstrualDiaryActivity layout to that activity's fields and sends clicks
 * on seven of them to its onViewClicked method, using ButterKnife's Unbinder and Utils. The
 * two-argument constructor looks up each id under a root view and stores the typed view in the
 * activity field. For each clickable view it also keeps the view in a private field and installs a
 * listener. unbind reverses this: it nulls every activity field, detaches the seven listeners and
 * drops the kept views, and a binding may be unbound only once.
 */
package com.belnodor.template.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.kyleduo.switchbutton.SwitchButton;
import com.belnodor.template.R;

public class MenstrualDiaryActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private MenstrualDiaryActivity target;

    /**
     * Views that were given click listeners, kept here so unbind can still remove those listeners
     * after the activity's own fields have been cleared.
     */
    private View viewLayoutSymptom;
    private View viewIvFeeling;
    private View viewLayoutWeight;
    private View viewIvFeelHappy;
    private View viewIvFeelUsally;
    private View viewIvFeelCry;
    private View viewLayoutSelectDate;

    @UiThread
    public MenstrualDiaryActivity_ViewBinding(MenstrualDiaryActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window; the content must already be set on the window, or every lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MenstrualDiaryActivity_ViewBinding(final MenstrualDiaryActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws IllegalStateException when the id is absent under source,
        // and the quoted description names the field in that error. castView likewise fails when
        // the view is not of the given class, so one missing or mistyped view aborts the whole
        // binding.
        target.sbM = Utils.findRequiredViewAsType(source, R.id.sb_default, "field 'sbM'", SwitchButton.class);
        // Views that also take a click are fetched untyped first, so the same View object can be
        // cast for the field, stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.layout_symptom, "field 'layoutSymptom' and method 'onViewClicked'");
        target.layoutSymptom = Utils.castView(view, R.id.layout_symptom, "field 'layoutSymptom'", LinearLayout.class);
        viewLayoutSymptom = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Every
        // listener here calls the same onViewClicked and passes the clicked view, which is how the
        // activity learns which view was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.sbLove = Utils.findRequiredViewAsType(source, R.id.sb_love, "field 'sbLove'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.iv_feeling, "field 'ivFeeling' and method 'onViewClicked'");
        target.ivFeeling = Utils.castView(view, R.id.iv_feeling, "field 'ivFeeling'", ImageView.class);
        viewIvFeeling = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.layoutLove = Utils.findRequiredViewAsType(source, R.id.layout_love, "field 'layoutLove'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_weight, "field 'layoutWeight' and method 'onViewClicked'");
        target.layoutWeight = Utils.castView(view, R.id.layout_weight, "field 'layoutWeight'", LinearLayout.class);
        viewLayoutWeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_feel_happy, "field 'ivFeelHappy' and method 'onViewClicked'");
        target.ivFeelHappy = Utils.castView(view, R.id.iv_feel_happy, "field 'ivFeelHappy'", ImageView.class);
        viewIvFeelHappy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_feel_usally, "field 'ivFeelUsally' and method 'onViewClicked'");
        target.ivFeelUsally = Utils.castView(view, R.id.iv_feel_usally, "field 'ivFeelUsally'", ImageView.class);
        viewIvFeelUsally = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_feel_cry, "field 'ivFeelCry' and method 'onViewClicked'");
        target.ivFeelCry = Utils.castView(view, R.id.iv_feel_cry, "field 'ivFeelCry'", ImageView.class);
        viewIvFeelCry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // ivSelectDate is bound only as a field with no listener, unlike the layout_select_date
        // container that follows.
        target.ivSelectDate = Utils.findRequiredViewAsType(source, R.id.iv_select_date, "field 'ivSelectDate'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_select_date, "field 'layoutSelectDate' and method 'onViewClicked'");
        target.layoutSelectDate = Utils.castView(view, R.id.layout_select_date, "field 'layoutSelectDate'", LinearLayout.class);
        viewLayoutSelectDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvDateShow = Utils.findRequiredViewAsType(source, R.id.tv_date_show, "field 'tvDateShow'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the field be cleared before the activity fields are nulled; a second
        // call finds null and throws.
        MenstrualDiaryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields read null, so any code that uses them after unbind
        // must check for null.
        target.sbM = null;
        target.layoutSymptom = null;
        target.calendarView = null;
        target.sbLove = null;
        target.ivFeeling = null;
        target.layoutLove = null;
        target.layoutWeight = null;
        target.ivFeelHappy = null;
        target.ivFeelUsally = null;
        target.ivFeelCry = null;
        target.ivSelectDate = null;
        target.layoutSelectDate = null;
        target.tvDateShow = null;

        // Each listener captures target, so the listeners are removed here; otherwise a click on a
        // kept view would still call onViewClicked on the unbound activity.
        viewLayoutSymptom.setOnClickListener(null);
        viewLayoutSymptom = null;
        viewIvFeeling.setOnClickListener(null);
        viewIvFeeling = null;
        viewLayoutWeight.setOnClickListener(null);
        viewLayoutWeight = null;
        viewIvFeelHappy.setOnClickListener(null);
        viewIvFeelHappy = null;
        viewIvFeelUsally.setOnClickListener(null);
        viewIvFeelUsally = null;
        viewIvFeelCry.setOnClickListener(null);
        viewIvFeelCry = null;
        viewLayoutSelectDate.setOnClickListener(null);
        viewLayoutSelectDate = null;
    }
}
