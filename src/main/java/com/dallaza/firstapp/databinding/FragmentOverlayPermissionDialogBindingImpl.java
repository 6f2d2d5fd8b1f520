/*
 * Concrete binding for the overlay-permission dialog that finds its views once and binds no
 * expressions. A static table maps each view id to a slot in the array returned by mapBindings.
 * The constructor passes slots 1 to 7 to the parent's fields and keeps slot 0, the root
 * LinearLayout. A single dirty-flag word, guarded by synchronizing on this, tracks rebinding:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
 */
package com.dallaza.firstapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallaza.firstapp.R;

public class FragmentOverlayPermissionDialogBindingImpl extends FragmentOverlayPermissionDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the bindings[] indexes used in the private constructor.
        // Slot 0 is the root, so ids start at 1, and the array size 8 given to mapBindings covers
        // slots 0 through 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.overlay_card, 1);
        sViewsWithIds.put(R.id.partner_icon, 2);
        sViewsWithIds.put(R.id.permission_title, 3);
        sViewsWithIds.put(R.id.close_image, 4);
        sViewsWithIds.put(R.id.permission_reason, 5);
        sViewsWithIds.put(R.id.bottomAcceptButton, 6);
        sViewsWithIds.put(R.id.bottomDenyTextView, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentOverlayPermissionDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentOverlayPermissionDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as local field count means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With no observed fields, a field change never asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to evaluate, so a binding pass only resets the flag.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
