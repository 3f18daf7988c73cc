package talnolor

import androidx.fragment.app.Fragment

/** A screen that owns a repository, created on first use, for the view model it hosts. */
abstract class RepositoryHostFragment : Fragment() {
    abstract val repository: Lazy<Any?>
}
