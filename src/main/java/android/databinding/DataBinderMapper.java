/*
 * Made by the data binding generator in the app: DataBindingUtil asks it for the binding class of
 * a layout (by layout id or by the root's "layout/<name>_0" tag) and for the names of BR ids.
 */
package android.databinding;

import android.view.View;

import com.belnodor.template.BR;
import com.belnodor.template.R;
import com.belnodor.template.databinding.ActivityRelatedListBindingImpl;
import com.belnodor.template.databinding.ActivityRelaterAddBindingImpl;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        switch (layoutId) {
            case R.layout.activity_related_list:
                if ("layout/activity_related_list_0".equals(tag)) {
                    return new ActivityRelatedListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_related_list is invalid. Received: " + tag);
            case R.layout.activity_relater_add:
                if ("layout/activity_relater_add_0".equals(tag)) {
                    return new ActivityRelaterAddBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_relater_add is invalid. Received: " + tag);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout of the app has a merge root.
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_related_list_0":
                return R.layout.activity_related_list;
            case "layout/activity_relater_add_0":
                return R.layout.activity_relater_add;
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        switch (id) {
            case BR._all:
                return "_all";
            case BR.presenter:
                return "presenter";
        }
        return null;
    }
}
