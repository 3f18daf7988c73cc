/*
 * Builds a description for an abo and a list. Only an IntervalPushAbo paired with a non-null list
 * gets one. It is made by OptionDescriptionView.createDescription from a
 * ConnectionOptionDescriptionProvider over the application, the abo's request parameters and the
 * list, plus the application's resources. Every other input returns null.
 */
package talnolor;

import de.talnolor.data.PushAbo;
import de.talnolor.data.IntervalPushAbo;
import de.talnolor.ui.notification.viewmodel.PushMessageListViewModel;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.utils.ConnectionOptionDescriptionProvider;

import java.util.List;

public final class AboDescriptionFactory
  implements kotlin.jvm.functions.Function2
{
  public final PushMessageListViewModel viewModel;

  public AboDescriptionFactory(PushMessageListViewModel viewModel)
  {
    this.viewModel = viewModel;
  }

  @Override
  public final Object invoke(Object aboObject, Object listObject)
  {
    PushAbo abo = (PushAbo)aboObject;
    List list = (List)listObject;
    IntervalPushAbo intervalAbo;
    // Other abo types, and null, leave intervalAbo null, which the check below turns into a null
    // result.
    if (abo instanceof IntervalPushAbo) {
      intervalAbo = (IntervalPushAbo)abo;
    } else {
      intervalAbo = null;
    }
    if ((intervalAbo != null) && (list != null)) {
      return OptionDescriptionView.createDescription(new ConnectionOptionDescriptionProvider(this.viewModel.getApplication(), intervalAbo.getReqParams(), list), this.viewModel.getApplication().getResources());
    }
    return null;
  }
}
