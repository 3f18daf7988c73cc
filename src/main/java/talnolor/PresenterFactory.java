/*
 * Creates a DefaultPresenterFactory.Presenter from a tariff link, a connection and a location.
 * PresenterCallbacks provides a title and a message and receives onDismiss.
 */
package talnolor;

import de.talnolor.model.Connection;
import de.talnolor.model.Location2;
import de.talnolor.model.TariffLinkModel;

public interface PresenterFactory {
   DefaultPresenterFactory.Presenter createPresenter(TariffLinkModel model, Connection connection, Location2 location);

   interface PresenterCallbacks {
      String getMessage();

      String getTitle();

      void onDismiss();
   }
}
