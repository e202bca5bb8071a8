package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galletor.reprime.ui.vellanor.activity.ConsentUpdateActivity
import com.rena.galletor.reprime.R
import validation.ValidationError

/**
 * The consent page of ConsentUpdateActivity: accepting sends the consent update, declining closes
 * the screen.
 */
class ConsentFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_consent, container, false)
        view.findViewById<View>(R.id.acceptButton)!!.setOnClickListener {
            (activity as ConsentUpdateActivity).requestConsentUpdate(ValidationError())
        }
        view.findViewById<View>(R.id.declineButton)!!.setOnClickListener { activity?.finish() }
        return view
    }
}
