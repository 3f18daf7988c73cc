package talnolor

// FUN: fetches usage dto data
class UsageUpdateJob(private val viewModel: BookingDetailsViewModel, private val usageId: String) {

    /**
     * Fetches latest usage data from Remote and adapts it to data used by this viewmodel
     */
    suspend operator fun invoke() {
        // Every call builds a fresh GET on service.baseUrl plus "/usage/" plus usageId; there is
        // no caching here, so each invocation hits the remote.
        val service = viewModel.service
        val result =
            service.execute<UsageDto>(
                RequestCall(
                    service, service.baseUrl + "/usage/" + usageId, HttpMethod.Get, null
                )
            )

        when (result) {
            is SpfService.Response.Failure, is SpfService.Response.Unavailable -> {
                // usage not available: reset the status
                viewModel.status.value = UsageStatus.UNKNOWN
                // Failure and Unavailable are treated alike: status drops to UNKNOWN and the held
                // usage is cleared, so stale details from an earlier success are not kept.
                viewModel.setUsage(null)
            }
            is SpfService.Response.Success ->
            // handle usage/details data
                (result.data as UsageDto).let { usage ->
                    usage.status().also {
                        // the subject and booking code are only shown for this provider
                        val fare = (usage.details()?.fare as? ProviderFare)?.takeIf { usage.fareProvider() == "taxi_deutschland" }
                        viewModel.details.value = BookingDetails(
                            usage.status(),
                            usage.journey()?.connection?.lines,
                            fare?.subject,
                            fare?.bookingCode
                        )

                        viewModel.status.value = it
                        viewModel.ticketState.value =
                            TicketState(usage.details()?.ticket)

                        // Null validLegs leaves legs null rather than an empty list.
                        viewModel.legs.value = usage.validLegs()?.map { leg -> LegStations(leg.orig, leg.dest) }
                        viewModel.setUsage(usage)
                    }
                }
        }
    }
}
