/*
 * Abstract base for routes that declares the getters and setters each subclass must supply.
 * Serialization is bound to RouteBaseSerializer through both the annotation and
 * Companion.serializer(), so both paths use the same serializer.
 */
package talnolor;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable(with = RouteBaseSerializer.class)
public abstract class RouteBase implements Route {
    public static final RouteBase.Companion Companion = new RouteBase.Companion();

    public abstract void clear();

    public abstract String getColor();

    public abstract String getDescription();

    public abstract Integer getId();

    public abstract String getLabel();

    public abstract String getTitle();

    public abstract boolean isEnabled();

    public abstract void setDescription(String str);

    public abstract void setEnd(RouteTime routeTime);

    public abstract void setId(Integer num);

    public abstract void setStart(RouteTime routeTime);

    public abstract void setTitle(String str);

    /**
     * Returns the shared RouteBaseSerializer.INSTANCE on every call.
     */
    public static final class Companion {
        public final KSerializer<RouteBase> serializer() {
            return RouteBaseSerializer.INSTANCE;
        }
    }

    public abstract void setLabel(String cs);

}
