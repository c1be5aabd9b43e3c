/*
 * Abstract data-binding base for the main activity layout. It keeps the frame layout as
 * navigationFrame, set once in the constructor, and passes the root view to the superclass.
 */
package layout;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainActivityBinding extends ViewDataBinding {
    public final FrameLayout navigationFrame;

    public MainActivityBinding(Object obj, View view, int i, BottomNavigationView bottomNavigationView, Toolbar toolbar, FrameLayout frameLayout) {
        super(obj, view, i);
        this.navigationFrame = frameLayout;
    }
}
