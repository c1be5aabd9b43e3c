/*
 * Runs one of two UI actions picked by actionType: 0 clears the current frame of a RecordActivity,
 * and any other value checks the first product radio button of a StartSubscriptionActivity and
 * dismisses its progress dialog.
 */
package app.recording

import androidx.appcompat.app.AppCompatActivity
import com.rentatec.record.RecordActivity
import com.rentatec.subscription.StartSubscriptionActivity
import android.widget.RadioButton
import android.widget.RadioGroup

internal class ActionRunnable(val target: AppCompatActivity, val actionType: Int) :
  Runnable {
  override fun run() {
    when (actionType) {
      0 -> (target as RecordActivity).clearCurrentFrame()
      else -> {
        val activity = target as StartSubscriptionActivity
        val group: RadioGroup = activity.mProductRadioGroup
        (group.getChildAt(0) as RadioButton).isChecked = true
        activity.mProgressBarDialog.dismissProgressBar()
      }
    }
  }
}
