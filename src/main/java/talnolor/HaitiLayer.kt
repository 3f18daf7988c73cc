/*
 * Serializable map layer model whose MapLayerBase getters and setters are backed by its own
 * fields, with layerId stored under the serial name "id". equals and hashCode both cover all
 * eleven fields, so equal layers hash alike.
 */
package talnolor

import de.talnolor.model.BoundingBox
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The MapLayerBase accessors are mapped onto differently named fields, e.g. getTitle returns hosts
 * and color returns retinaUrl, so read the mapping before renaming a field.
 */
@Serializable
@SerialName("HaitiLayer")
class HaitiLayer : MapLayerBase() {

    /**
     * As a lateinit field it throws when read before being set, and equals, hashCode and toString
     * all read it.
     */
    @SerialName("id")
    lateinit var layerId: String

    var url: String? = null

    var retinaUrl: String? = null

    var hosts: String? = null

    var onlyOnline: Boolean = false

    var boundingBox: BoundingBox? = null

    var boundingBoxMax: BoundingBox? = null

    var notice: String? = null

    var alpha: Int? = null

    override var minZoomlevel: Int? = null

    override var maxZoomlevel: Int? = null

    /**
     * setId writes alpha, so an id set through setId is read back here.
     */
    override fun getId() = alpha

    override fun getTitle() = hosts

    override fun getDescription() = layerId

    /**
     * The enabled flag reflects onlyOnline.
     */
    override val isEnabled: Boolean
        get() = onlyOnline

    override val color: String?
        get() = retinaUrl


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HaitiLayer) return false
        return layerId == other.layerId &&
                url == other.url &&
                retinaUrl == other.retinaUrl &&
                hosts == other.hosts &&
                onlyOnline == other.onlyOnline &&
                boundingBox == other.boundingBox &&
                boundingBoxMax == other.boundingBoxMax &&
                notice == other.notice &&
                alpha == other.alpha &&
                minZoomlevel == other.minZoomlevel &&
                maxZoomlevel == other.maxZoomlevel
    }

    /**
     * label(String) writes url, so a label set there is read back here.
     */
    override val label: String?
        get() = url

    override fun setId(id: Int?) {
        alpha = id
    }

    /**
     * start fills boundingBox and end fills boundingBoxMax.
     */
    override fun start(start: BoundingBox) {
        boundingBox = start
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash; null fields add 0.
        var result = layerId.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (retinaUrl?.hashCode() ?: 0)
        result = 31 * result + (hosts?.hashCode() ?: 0)
        result = 31 * result + onlyOnline.hashCode()
        result = 31 * result + (boundingBox?.hashCode() ?: 0)
        result = 31 * result + (boundingBoxMax?.hashCode() ?: 0)
        result = 31 * result + (notice?.hashCode() ?: 0)
        result = 31 * result + (alpha?.hashCode() ?: 0)
        result = 31 * result + (minZoomlevel?.hashCode() ?: 0)
        result = 31 * result + (maxZoomlevel?.hashCode() ?: 0)
        return result
    }


    override fun end(end: BoundingBox) {
        boundingBoxMax = end
    }

    /**
     * Writes hosts, which getTitle returns.
     */
    override fun title(title: String) {
        hosts = title
    }

    override fun description(description: String) {
        notice = description
    }


    /**
     * Only retinaUrl is cleared, so color becomes null while every other field keeps its value.
     */
    override fun clear() {
        retinaUrl = null
    }

    override fun label(label: String) {
        url = label
    }

    override fun toString(): String {
        return "HaitiLayerSurrogate(id=$layerId, url=$url, retinaUrl=$retinaUrl, hosts=$hosts, onlyOnline=$onlyOnline, boundingBox=$boundingBox, boundingBoxMax=$boundingBoxMax, notice=$notice, alpha=$alpha, minZoomlevel=$minZoomlevel, maxZoomlevel=$maxZoomlevel)"
    }


}
