/*
 * A click handler that opens a titled dialog listing every RecordDuration value as text. It hands
 * the chosen item to DurationClickListener, along with the fragment, the stored view's context and
 * the camera layout id.
 */
package app.create

import android.view.View
import androidx.core.content.ContextCompat
import app.dialog.DialogBuilders
import app.recording.RecordDuration
import com.rentatec.R

class DurationClickListener2(
    private val fragment: CreateFragment,
    private val view: View,
    private val cameraLayoutId: String,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The context comes from the view given at construction, not from the clicked view v.
        val context = view.context
        val builder = DialogBuilders.createDialogBuilder(fragment.requireContext(), "Select Duration")

        // The entries follow the enum's declaration order.
        val durationOptions = RecordDuration.values().map { it.toString() }.toTypedArray<CharSequence>()

        builder.setItems(
            durationOptions,
            DurationClickListener(fragment, context, cameraLayoutId)
        )

        val materialDialog = builder.create()
        val dialog = materialDialog
        // The returned negative button is tinted with the red colour resource, and the safe call
        // skips the tint when it is null.
        dialog.showDialogButton(android.app.AlertDialog.BUTTON_NEGATIVE)?.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorRed))
    }
}
