// Stand-in for a library class that MainActivity imports under this name and that the project
// does not ship. What the original does is not known here, so init does nothing.
package u6e6u6d6u6eb.u6e6u6d6u6eb.u6e6u6d6u6e8

import android.app.Activity

object u6e6u6d6u6e6 {
    fun init(activity: Activity) {}
}
