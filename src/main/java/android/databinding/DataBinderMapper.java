/*
 * The mapper the data binding compiler generates for the app (the 1.3.1 library leaves it out
 * and calls it from DataBindingUtil and ViewDataBinding). It maps each layout that has a
 * <layout> root to its binding class; none of the layouts used so far has one, so every lookup
 * finds no binding.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {

    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Null means the layout has no binding; DataBindingUtil.setContentView then only sets the
     * content view.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        return 0;
    }

    public String convertBrIdToString(int id) {
        return null;
    }
}
