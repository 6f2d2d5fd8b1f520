/*
 * Binds the schedules settings screen through the data binding runtime: the notification, discover
 * bar, dark theme and unlock moment sections, two dividers and a RecyclerView. A static table maps
 * each id to a slot, mapBindings fills those slots from the view tree, and the private constructor
 * casts each slot into its field. The layout has no variables, so every binding hook is a fixed
 * no-op.
 */
package com.dallaza.firstapp.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dallaza.firstapp.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** Data binding of fragment_settings_schedules, which has no variables: it only hands out the views with ids. */
public class FragmentSettingsSchedulesBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        int[] ids = {R.id.notificationsSection, R.id.notificationStatus, R.id.notificationsSet, R.id.discoverbarSection,
            R.id.discoverbarSwitch, R.id.discoverbar2, R.id.darkThemeSection, R.id.unlockMomentSectionDivider,
            R.id.unlockMomentSection, R.id.unlockMomentSwitch, R.id.unlockMomentImg, R.id.selectBelow,
            R.id.scheduleDivider, R.id.scheduleCard};
        // Order matters: position i in ids becomes slot i + 1, which must match the index the
        // constructor reads. For example, discoverbarSwitch is fifth in the list and is read from
        // bindings[5].
        for (int i = 0; i < ids.length; i++) sViewsWithIds.put(ids[i], i + 1);
    }

    @NonNull public final LinearLayout notificationsSection;
    @NonNull public final ImageView notificationStatus;
    @NonNull public final TextView notificationsSet;
    @NonNull public final LinearLayout discoverbarSection;
    @NonNull public final SwitchMaterial discoverbarSwitch;
    @NonNull public final TextView discoverbar2;
    @NonNull public final LinearLayout darkThemeSection;
    @NonNull public final View unlockMomentSectionDivider;
    @NonNull public final LinearLayout unlockMomentSection;
    @NonNull public final SwitchMaterial unlockMomentSwitch;
    @NonNull public final ImageView unlockMomentImg;
    @NonNull public final TextView selectBelow;
    @NonNull public final View scheduleDivider;
    @NonNull public final RecyclerView scheduleCard;

    public FragmentSettingsSchedulesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the fourteen id slots plus slot 0 for the root; adding a view needs a new id in
        // the table, a larger count and a new cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private FragmentSettingsSchedulesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Each cast throws ClassCastException if the view with that id has another type in the
        // layout, e.g. a plain Switch in place of SwitchMaterial.
        notificationsSection = (LinearLayout) bindings[1];
        notificationStatus = (ImageView) bindings[2];
        notificationsSet = (TextView) bindings[3];
        discoverbarSection = (LinearLayout) bindings[4];
        discoverbarSwitch = (SwitchMaterial) bindings[5];
        discoverbar2 = (TextView) bindings[6];
        darkThemeSection = (LinearLayout) bindings[7];
        unlockMomentSectionDivider = (View) bindings[8];
        unlockMomentSection = (LinearLayout) bindings[9];
        unlockMomentSwitch = (SwitchMaterial) bindings[10];
        unlockMomentImg = (ImageView) bindings[11];
        selectBelow = (TextView) bindings[12];
        scheduleDivider = (View) bindings[13];
        scheduleCard = (RecyclerView) bindings[14];
        ((View) bindings[0]).setTag(null);
        // Slot 0, the root, has just had its layout tag cleared; this marks the root as belonging
        // to the binding.
        setRootTag(root);
    }

    @NonNull
    public static FragmentSettingsSchedulesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsSchedulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent and the attach flag go unchanged to the runtime's inflate, so attaching
        // follows LayoutInflater's rules there.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings_schedules, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override public void invalidateAll() { }

    @Override public boolean hasPendingBindings() { return false; }

    /**
     * Reports every variable id as unknown, since the layout declares none.
     */
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override protected void executeBindings() { }
}
