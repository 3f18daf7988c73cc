/*
 * Formats and parses UTC offsets by splitting an offset into sign, hours, minutes and seconds, and
 * rebuilding it from those parts through IntermediateOffset.build. The nested Builder adds the
 * padding-related structures that make up a format.
 */
package talnolor

import kotlin.math.abs

class UtcOffsetFormat(actualFormat: StructureFormat<in PaddingNode>): AbstractFormat<UtcOffset>() {
    @Suppress("UNCHECKED_CAST")
    private val format: StructureFormat<PaddingNode> = actualFormat as StructureFormat<PaddingNode>

    override fun actualFormat(): StructureFormat<PaddingNode> = format

    override fun emptyIntermediate() = UtcOffsetFormatDefaults.emptyIntermediate
    /**
     * For an offset of -19800 seconds, negative is true, and the absolute value 19800 gives hours
     * 5, minutes 30 and seconds 0.
     */
    override fun createIntermediate(value: UtcOffset) =  IntermediateOffset(null, null, null, null).apply {
        negative = value.zoneOffset.totalSeconds < 0
        val value_absolute = abs(value.zoneOffset.totalSeconds)
        hours = value_absolute / 3600
        minutes= (value_absolute / 60) % 60
        seconds = (value_absolute % 60)
    }

    override fun toValue(intermediate: FormatIntermediate): UtcOffset? {
        val dn = intermediate as IntermediateOffset
        return dn.build()
    }

    class Builder(private val builder: ActualBuilder<PaddingNode>): StructureBuilder, FormatBuilder.ParsingScope {
        override fun builder() = builder

        /**
         * Each nested structure gets its own new ActualBuilder, so its parts are not added to this
         * builder's list.
         */
        override fun structure(): StructureBuilder = Builder(ActualBuilder())

        fun addStructure(structure: BuilderStructure<in PaddingNode>) {
            builder.add(structure)
        }

        override fun paddedNode() {
            addStructure(
                PaddedStructure(basicFormatStructure(PaddingModifier()))
            )
        }
        override fun paddingSpec() {
            addStructure(basicFormatStructure(PaddingSpec()))
        }
        override fun paddingCounter() {
            addStructure(basicFormatStructure(PaddingCounter()))
        }
    }
}
