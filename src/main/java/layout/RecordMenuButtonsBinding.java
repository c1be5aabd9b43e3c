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

    /**
     * Parameters come in the order camera switch, flash, record, stop, photo, gallery, not the
     * field order. The field names do not match how the record screen uses the buttons, so go
     * through the getters below.
     */
    public RecordMenuButtonsBinding(Object obj, View view, int i, ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3, ImageButton imageButton4, ImageButton imageButton5, ImageButton imageButton6) {
        super(obj, view, i);
        this.cameraSwitchButton = imageButton;
        this.flashButton = imageButton2;
        this.recordButton = imageButton3;
        this.stopButton = imageButton4;
        this.photoButton = imageButton5;
        this.galleryButton = imageButton6;
    }

    // The record screen's names for the menu bar buttons (record_menu_buttons, index in brackets).

    /** Confirm, shown in edit mode [0]. */
    public ImageButton getConfirmActionButton() {
        return photoButton;
    }

    /** Cancel the preview or the edit [1]. */
    public ImageButton getCancelActionButton() {
        return stopButton;
    }

    /** Switch between the front and back camera [2]. */
    public ImageButton getCameraFacingButton() {
        return cameraSwitchButton;
    }

    /** Edit the one selected frame [3]. */
    public ImageButton getEditButton() {
        return recordButton;
    }

    /** Delete the selected frames [4]. */
    public ImageButton getTrashButton() {
        return flashButton;
    }

    /** Finalize the project [5]. */
    public ImageButton getShareButton() {
        return galleryButton;
    }
}
