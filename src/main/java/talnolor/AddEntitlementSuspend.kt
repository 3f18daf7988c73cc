package talnolor

import de.talnolor.data.ticketing.Entitlement

class AddEntitlementSuspend(
    private val dao: EntitlementDaoImpl,
    private val entitlement: Entitlement,
) {
    suspend operator fun invoke() {
        // Runs the interface's default implementation rather than the DAO's override
        EntitlementDao.DefaultImpls.addEntitlement(dao, entitlement)
    }
}
