/*
 * Binds the dark theme dialog's three radio buttons and two buttons through the data binding
 * runtime. The static table gives each id a slot, mapBindings fills an array of those slots from
 * the inflated tree, and the private constructor copies the slots into the public fields. The
 * binding overrides return fixed values because the layout declares no variables.
 */
package com.dallaza.firstapp.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dallaza.firstapp.R;

/** Data binding of fragment_dark_theme_dialog, which has no variables: it only hands out the views with ids. */
public class FragmentDarkThemeDialogBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        int[] ids = {R.id.systemDefault, R.id.lightMode, R.id.darkMode, R.id.cancel, R.id.save};
        // Slots start at 1 because slot 0 holds the root, so systemDefault gets 1 and save gets 5.
        for (int i = 0; i < ids.length; i++) sViewsWithIds.put(ids[i], i + 1);
    }

    @NonNull public final RadioButton systemDefault;
    @NonNull public final RadioButton lightMode;
    @NonNull public final RadioButton darkMode;
    @NonNull public final Button cancel;
    @NonNull public final Button save;

    public FragmentDarkThemeDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is the five id slots plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentDarkThemeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        systemDefault = (RadioButton) bindings[1];
        lightMode = (RadioButton) bindings[2];
        darkMode = (RadioButton) bindings[3];
        cancel = (Button) bindings[4];
        save = (Button) bindings[5];
        ((View) bindings[0]).setTag(null);
        // Runs after slot 0, the root, has had its layout tag cleared, and marks the root as
        // belonging to this binding.
        setRootTag(root);
    }

    @NonNull
    public static FragmentDarkThemeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the dialog's root gets no layout params from a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dark_theme_dialog, null, false, DataBindingUtil.getDefaultComponent());
    }

    @Override public void invalidateAll() { }

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override protected void executeBindings() { }
}
