package talnolor

import androidx.lifecycle.ViewModel

/** A view model over the repository that its host screen hands it ([RepositoryHostFragment]). */
class RepositoryViewModel(val repository: Any?) : ViewModel()
