/*
 * Maps a TariffList to whether its overview external link has a valid type; a null list passes
 * null to hasValidType.
 */
package talnolor;

import de.talnolor.tariff.TariffList;

public final class TariffInfoMapper
  implements kotlin.jvm.functions.Function1
{
  @Override
  public final Object invoke(Object tariffObject)
  {
    TariffList tariffList = (TariffList)tariffObject;
    return ExternalLinkKtKt.hasValidType(tariffList != null ? tariffList.getOverviewActionExternalLink() : null);
  }
}
