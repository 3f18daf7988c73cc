package de.talnolor.tariff.xbook.ui

import talnolor.BaseFragment

/** The taxi booking screen; its arguments may carry "useCurrentPosition". */
open class TaxiBookingFragment : BaseFragment()
