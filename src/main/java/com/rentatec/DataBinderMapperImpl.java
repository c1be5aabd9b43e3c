/*
 * Maps inflated layouts to their binding classes for Android data binding. A static table turns
 * R.layout ids into small local ids. Both getDataBinder overloads switch on that id and on the
 * root view's tag to choose the binding implementation. They throw when the tag is missing or
 * names an unexpected variant, and return null for layouts not in the table. collectDependencies
 * adds the base adapters mapper, and the two lookups by tag or by variable id answer nothing.
 */
package com.rentatec;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import layout.MainActivityBindingImpl;
import layout.CameraFragmentBindingImpl;
import layout.CameraFragmentAltBindingImpl;
import layout.RecordMenuButtonsBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for an unknown key, which both
     * getDataBinder overloads treat as a layout they do not handle.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;
    private static final int LAYOUT_ACTIVITYRECORD = 2;
    private static final int LAYOUT_RECORDMENUBUTTONS = 3;
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    static {
        // Capacity 3 fits the three layouts registered below.
        SparseIntArray sparseIntArray = new SparseIntArray(3);
        INTERNAL_LAYOUT_ID_LOOKUP = sparseIntArray;
        sparseIntArray.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        sparseIntArray.put(R.layout.activity_record, LAYOUT_ACTIVITYRECORD);
        sparseIntArray.put(R.layout.record_menu_buttons, LAYOUT_RECORDMENUBUTTONS);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The base adapters mapper is returned as a dependency so its bindings are looked up
        // alongside these.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }

        // A bound root view carries a tag naming its layout folder and file; the tag chooses
        // between variants of the same layout.
        Object tag = view.getTag();

        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case LAYOUT_ACTIVITYMAIN:
                if ("layout/activity_main_0".equals(tag)) {
                    return new MainActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYRECORD:
                // activity_record has two variants: R.layout.activity_record maps to 2, then the
                // tag layout-land/activity_record_0 picks CameraFragmentAltBindingImpl and
                // layout/activity_record_0 picks CameraFragmentBindingImpl.
                if ("layout-land/activity_record_0".equals(tag)) {
                    return new CameraFragmentAltBindingImpl(component, view);
                }
                if ("layout/activity_record_0".equals(tag)) {
                    return new CameraFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_record is invalid. Received: " + tag);
            case LAYOUT_RECORDMENUBUTTONS:
                if ("layout/record_menu_buttons_0".equals(tag)) {
                    // This binding's constructor takes a View array, so the single root is wrapped
                    // in one.
                    return new RecordMenuButtonsBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for record_menu_buttons is invalid. Received: " + tag);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }

        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }

        // Only the first root's tag is checked.
        Object tag = views[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Of the three layouts, only record_menu_buttons is bound from several roots; the others
        // return null here.
        if (localizedLayoutId == LAYOUT_RECORDMENUBUTTONS) {
            if ("layout/record_menu_buttons_0".equals(tag)) {
                return new RecordMenuButtonsBindingImpl(component, views);
            }
            throw new IllegalArgumentException("The tag for record_menu_buttons is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Layouts are found by id only.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The layouts declare no variables.
        return null;
    }
}
