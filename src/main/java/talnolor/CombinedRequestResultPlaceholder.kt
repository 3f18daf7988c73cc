package talnolor

/**
 * PLACEHOLDER for pending/talnolor/CombinedRequestResultFragment.kt, which waits for the overview
 * screen (ConnectionOverviewScreen). ConnectionRequestScreen only asks whether the screen shown is
 * one; nothing opens it. Delete this file when the pending file comes in.
 */
class CombinedRequestResultFragment : BaseFragment()
