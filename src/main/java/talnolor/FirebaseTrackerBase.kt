package talnolor

import de.talnolor.tracking.UsageTracker

/**
 * Base of the Firebase Analytics tracker (`de.talnolor.tracking.FirebaseTracker`, made by
 * reflection with a Context where the Firebase library is part of the app).
 */
abstract class FirebaseTrackerBase : UsageTracker
