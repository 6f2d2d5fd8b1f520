/*
 * Concrete binding for fragment_secret. On construction it walks the root once and gathers the
 * root plus twenty-four id'd views into an array, then passes them to FragmentSecretBinding in the
 * order that class expects. With no variables and no observed fields, the whole binding state is
 * one dirty-flag word guarded by this instance's lock. invalidateAll sets the word and asks for a
 * rebind, and executeBindings just clears it.
 */
package com.dallaza.firstapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallaza.firstapp.R;

public class FragmentSecretBindingImpl extends FragmentSecretBinding {

    /**
     * Null because no other layouts are included inside this one.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so the
     * ids use slots 1 to 24. For example, R.id.advertisingId maps to 10, and the constructor then
     * reads bindings[10] as advertisingId.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cancel, 1);
        sViewsWithIds.put(R.id.packageName, 2);
        sViewsWithIds.put(R.id.copyPackageNameButton, 3);
        sViewsWithIds.put(R.id.uniqueId, 4);
        sViewsWithIds.put(R.id.copyUniqueIdButton, 5);
        sViewsWithIds.put(R.id.appVersionNum, 6);
        sViewsWithIds.put(R.id.copyAppVersionButton, 7);
        sViewsWithIds.put(R.id.appToken, 8);
        sViewsWithIds.put(R.id.copyAppTokenButton, 9);
        sViewsWithIds.put(R.id.advertisingId, 10);
        sViewsWithIds.put(R.id.copyAdvertisingIdButton, 11);
        sViewsWithIds.put(R.id.secretButton, 12);
        sViewsWithIds.put(R.id.sendLogButton, 13);
        sViewsWithIds.put(R.id.fsdDebugButton, 14);
        sViewsWithIds.put(R.id.igniteFsdsButton, 15);
        sViewsWithIds.put(R.id.checkFSButton, 16);
        sViewsWithIds.put(R.id.show_interstitial_button, 17);
        sViewsWithIds.put(R.id.testNotificationButton, 18);
        sViewsWithIds.put(R.id.in_app_review_button, 19);
        sViewsWithIds.put(R.id.logConfigButton, 20);
        sViewsWithIds.put(R.id.welcome_dialog_button, 21);
        sViewsWithIds.put(R.id.testAgeSignalsButton, 22);
        sViewsWithIds.put(R.id.autoCompleteTextView, 23);
        sViewsWithIds.put(R.id.recyclerViewRemoteConfig, 24);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSecretBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the array length: 24 id slots plus slot 0 for the root. A slot number above 24
        // would need a larger length.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentSecretBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing is observed. Each cast reads the slot assigned in
        // sViewsWithIds, in the superclass parameter order; for example, bindings[23] is
        // autoCompleteTextView and bindings[1] is cancel.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[23]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[19]
            , (com.google.android.material.button.MaterialButton) bindings[20]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[22]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[21]
            );
        // The root always sits in slot 0; the cast fails if the layout's root element is not a
        // LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that later bind calls on the same root can find
        // it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the rebind request never runs while this
        // instance's monitor is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. Once executeBindings zeroes the word, this returns
            // false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No value is stored, and true is returned for every variableId.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flags is the entire rebind.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x1 before its
     * rebind request.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
