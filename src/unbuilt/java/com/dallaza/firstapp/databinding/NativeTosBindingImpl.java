/*
 * Concrete binding for the native_tos layout: it maps view IDs to array slots, collects the views,
 * and hands them to NativeTosBinding. mapBindings fills a twelve-slot array in which slot 0 is the
 * root and slots 1 to 11 are the views listed in sViewsWithIds. The layout has no variables or
 * observed fields, so the dirty-flag cycle (invalidateAll, then requestRebind, then
 * executeBindings) only sets and clears mDirtyFlags.
 */
package com.dallaza.firstapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallaza.firstapp.R;

public class NativeTosBindingImpl extends NativeTosBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view ID to its slot in the bindings array. For example, R.id.the_power
        // goes to slot 7, which the constructor casts to TextView and passes as thePower.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tos_upper_layout, 1);
        sViewsWithIds.put(R.id.brand_logo_imageView, 2);
        sViewsWithIds.put(R.id.tos_marketing_image, 3);
        sViewsWithIds.put(R.id.marketing_text, 4);
        sViewsWithIds.put(R.id.nested_tos_lower_layout, 5);
        sViewsWithIds.put(R.id.tos_lower_layout, 6);
        sViewsWithIds.put(R.id.the_power, 7);
        sViewsWithIds.put(R.id.tos_description_textView, 8);
        sViewsWithIds.put(R.id.tos_accept_button, 9);
        sViewsWithIds.put(R.id.tos_legal_textView, 10);
        sViewsWithIds.put(R.id.remind_me_later, 11);
    }

    public NativeTosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 12 because there are 11 mapped views plus the root in slot 0; a smaller count
        // would leave no slot for the highest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private NativeTosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the NativeTosBinding constructor, not the slot numbers. The
        // root in slot 0 becomes tosNativeLayout, and 0 is passed as the local field count because
        // nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Clears the tag the root had after inflation, before setRootTag stores this binding on
        // the root so a later bind on it finds this instance.
        this.tosNativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by this because requestRebind may lead to executeBindings on another thread, and
        // both threads touch mDirtyFlags.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until executeBindings first clears the flags, because the
        // field starts with all bits set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; every variableId gets true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // No binding expressions exist, so a rebind consists only of clearing the dirty bits.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits set means everything is dirty before the first executeBindings; invalidateAll then
     * narrows this to bit 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
