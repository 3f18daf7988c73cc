package talnolor

/** Writes a [PercentValue] as whole percent: 12.7 becomes "12%"; an unknown value gives null. */
class PercentFormatter {
    fun format(percent: PercentValue?): String? = percent?.value?.let { "${it.toInt()}%" }
}
