/*
 * Given a root view and a layout id, builds an ActivityMainBinding over that view for
 * activity_main. Every other lookup gives null, or 0 for a tag.
 */
package androidx.databinding;

import android.view.View;

import com.sellelin.gspginsert.R;
import com.sellelin.gspginsert.databinding.ActivityMainBinding;

/** What the data binding compiler would generate: activity_main is the only bound layout. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For any other layout id no binding is built, and the caller gets null.
        return layoutId == R.layout.activity_main ? new ActivityMainBinding(component, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
