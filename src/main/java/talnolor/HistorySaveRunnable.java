/*
 * Handles a save request from the connection details screen. If either option flag is set, it
 * shows a NavigateOptionsDialog with the save-options title, both flags and a SaveOptionsListener
 * for the connection. Otherwise it saves the connection only when History does not already store
 * it.
 */
package talnolor;

import de.talnolor.android.R;
import de.talnolor.data.history.History;
import de.talnolor.model.Connection;

public final class HistorySaveRunnable
  implements Runnable
{
  public final boolean allowOverwrite;
  public final Connection connection;
  public final ConnectionDetailsFragment.SaveClickListener fragmentRef;
  public final boolean showDialog;

  public HistorySaveRunnable(boolean showDialog, boolean allowOverwrite, ConnectionDetailsFragment.SaveClickListener fragmentRef, Connection connection)
  {
    this.showDialog = showDialog;
    this.allowOverwrite = allowOverwrite;
    this.fragmentRef = fragmentRef;
    this.connection = connection;
  }

  @Override
  public final void run()
  {
    ConnectionDetailsFragment.SaveClickListener listener = fragmentRef;
    Connection savedConnection = connection;
    boolean dialogOption = showDialog;
    boolean overwriteOption = allowOverwrite;
    ConnectionDetailsFragment detailsFragment = listener.fragment;
    // Both flags go to the dialog as given, so it opens when either is true even if the other is
    // false.
    if ((dialogOption) || (overwriteOption))
    {
      NavigateOptionsDialog optionsDialog = new NavigateOptionsDialog(detailsFragment.getActivity(), detailsFragment.getContext(), R.string.haf_save_options, dialogOption, overwriteOption, new SaveOptionsListener(detailsFragment, savedConnection));
      optionsDialog.dialog.show();
      return;
    }
    // Without options, a connection History already holds is left alone, so running this again for
    // it saves nothing.
    if (!History.isStored(savedConnection)) {
      detailsFragment.saveConnection(savedConnection);
    }
  }
}
