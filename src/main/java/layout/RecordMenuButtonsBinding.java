package layout;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

public abstract class RecordMenuButtonsBinding extends ViewDataBinding {
    public final ImageButton cameraSwitchButton;
    public final ImageButton flashButton;
    public final ImageButton galleryButton;
    public final ImageButton photoButton;
    public final ImageButton recordButton;
    public final ImageButton stopButton;

    public RecordMenuButtonsBinding(Object obj, View view, int i, ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3, ImageButton imageButton4, ImageButton imageButton5, ImageButton imageButton6) {
        super(obj, view, i);
        this.cameraSwitchButton = imageButton;
        this.flashButton = imageButton2;
        this.recordButton = imageButton3;
        this.stopButton = imageButton4;
        this.photoButton = imageButton5;
        this.galleryButton = imageButton6;
    }
}
