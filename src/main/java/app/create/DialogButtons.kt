package app.create

import android.widget.Button
import androidx.appcompat.app.AlertDialog

/** Shows the dialog and gives back its button of the given kind (AlertDialog.BUTTON_*), if it has one. */
fun AlertDialog.showDialogButton(whichButton: Int): Button? {
    // getButton gives null until the dialog is shown, so show comes first.
    show()
    return getButton(whichButton)
}
