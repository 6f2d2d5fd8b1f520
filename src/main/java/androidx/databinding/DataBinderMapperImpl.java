/*
 * Connects the four data-binding layouts to their binding classes. getDataBinder checks that a
 * root view carries its layout's tag and then builds the matching binding, while getLayoutId turns
 * such a tag back into a layout id. The two methods must name the same layouts, so a new layout
 * needs a case in both. No merge-layout roots, no binding variables besides _all and no other
 * mappers are known here.
 */
package androidx.databinding;

import android.view.View;
import com.dallaza.firstapp.R;
import com.dallaza.firstapp.databinding.FragmentDarkThemeDialogBinding;
import com.dallaza.firstapp.databinding.FragmentOverlayPermissionDialogBindingImpl;
import com.dallaza.firstapp.databinding.FragmentSecretBindingImpl;
import com.dallaza.firstapp.databinding.FragmentSettingsSchedulesBinding;
import java.util.Collections;
import java.util.List;

/** Maps each data-binding layout of the app to its binding for DataBindingUtil. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The root must carry the tag "layout/<entry name>_0", for example
        // "layout/fragment_secret_0" for fragment_secret. With any other tag, or none, the result
        // is null rather than a binding over the wrong views.
        if (!("layout/" + view.getResources().getResourceEntryName(layoutId) + "_0").equals(view.getTag())) return null;
        if (layoutId == R.layout.fragment_secret) return new FragmentSecretBindingImpl(component, view);
        if (layoutId == R.layout.fragment_settings_schedules) return new FragmentSettingsSchedulesBinding(component, view);
        if (layoutId == R.layout.fragment_dark_theme_dialog) return new FragmentDarkThemeDialogBinding(component, view);
        if (layoutId == R.layout.fragment_overlay_permission_dialog) return new FragmentOverlayPermissionDialogBindingImpl(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts whose root is a merge tag arrive as several root views; none of these layouts is
        // one, so this is always null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag becomes the empty string because a Java switch on a null String throws; the
        // empty string falls to default and gives 0.
        switch (tag == null ? "" : tag) {
            case "layout/fragment_secret_0": return R.layout.fragment_secret;
            case "layout/fragment_settings_schedules_0": return R.layout.fragment_settings_schedules;
            case "layout/fragment_dark_theme_dialog_0": return R.layout.fragment_dark_theme_dialog;
            case "layout/fragment_overlay_permission_dialog_0": return R.layout.fragment_overlay_permission_dialog;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 (_all) has a name; every other id gives null.
        return localId == com.dallaza.firstapp.BR._all ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
