package app.emergency

import app.ui.base.BaseActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A screen's listener on the realtime database that carries the admin messages (the emergency
 * banner text per language and the minimum app version), while the screen is started. A snapshot
 * still on its way when the screen stops is dropped (removed).
 */
class DatabaseListener(@JvmField val activity: BaseActivity) : ValueEventListener {
    /**
     * Starts true, so the listener counts as removed until start().
     */
    @JvmField val removed = AtomicBoolean(true)

    fun start() {
        // Cleared before the listener is added, so the first snapshot is not treated as removed.
        removed.set(false)
        FirebaseDatabase.getInstance().reference.addValueEventListener(this)
    }

    fun stop() {
        // Set before removing, so a callback still under way after stop() sees it.
        removed.set(true)
        FirebaseDatabase.getInstance().reference.removeEventListener(this)
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        // A new EmergencyMessageListener is made for each snapshot.
        EmergencyMessageListener(this, snapshot).updateEmergencyBanner()
    }

    /** The banner stays as it is. */
    override fun onCancelled(error: DatabaseError) {}
}
