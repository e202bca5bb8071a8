/*
 * A ViewModel holding four private nullable integers, each starting at zero.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

class CounterViewModel : ViewModel() {
    private var first: Int? = 0
    private var second: Int? = 0
    private var third: Int? = 0
    private var fourth: Int? = 0
}
