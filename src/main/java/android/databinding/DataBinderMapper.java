package android.databinding;

import android.view.View;

import com.zenvavik.vol1.BR;
import com.zenvavik.vol1.R;
import com.zenvavik.vol1.databinding.ActivityMainBinding;

/**
 * Per-app mapper of the data binding library, as its compiler would write it: activity_main is the
 * only binding layout.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 21;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Any other layout id gives null, so activity_main is the only layout that inflates
        // through data binding.
        if (layoutId == R.layout.activity_main) {
            return new ActivityMainBinding(bindingComponent, view);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * The layouts carry no binding tags, so no tag names a layout.
     */
    int getLayoutId(String tag) {
        return 0;
    }

    String convertBrIdToString(int id) {
        // Only the _all id has a name; every other id gives null.
        return id == BR._all ? "_all" : null;
    }
}
