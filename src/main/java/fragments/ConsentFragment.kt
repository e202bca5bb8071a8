/*
 * Inflates the consent page, fills its body text and collects the nine checkboxes in a fixed
 * order. Accept reads each box and passes the nine values by position to
 * ConsentUpdateActivity.requestConsentUpdate. Decline finishes the activity without sending
 * anything.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galletor.reprime.ui.vellanor.activity.ConsentUpdateActivity
import com.rena.galletor.reprime.R
import validation.ValidationError

/**
 * The consent page of ConsentUpdateActivity: its consent text and nine checkboxes; accepting sends
 * the rider's choices as the consent update, declining closes the screen.
 */
class ConsentFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_consent, container, false)
        view.findViewById<TextView>(R.id.bodyText)!!.setText(R.string.consent_text)
        // Each !! throws at once if the layout lacks one of these views. The list order decides
        // which box fills which argument.
        val boxes = listOf(R.id.checkBoxOne, R.id.checkBoxTwo, R.id.checkBoxThree, R.id.checkBoxFour, R.id.checkBoxFive,
            R.id.checkBoxSix, R.id.checkBoxSeven, R.id.checkBoxEight, R.id.checkBoxNine).map { view.findViewById<CheckBox>(it)!! }
        view.findViewById<View>(R.id.acceptButton)!!.setOnClickListener {
            // The states are read at click time. checkBoxOne becomes c[0], and so on. The cast
            // throws if the host is any activity other than ConsentUpdateActivity.
            val c = boxes.map { it.isChecked }
            (activity as ConsentUpdateActivity).requestConsentUpdate(ValidationError(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8]))
        }
        view.findViewById<View>(R.id.declineButton)!!.setOnClickListener { activity?.finish() }
        return view
    }
}
