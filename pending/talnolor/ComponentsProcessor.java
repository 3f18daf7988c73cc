/*
 * Rebuilds a registrar's component list so that each named component gets a
 * ComponentFactoryWrapper carrying its name in place of its factory. Unnamed components are added
 * as they are. The returned list keeps the registrar's order.
 */
package talnolor;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ComponentsProcessor {
    public final List<Component<?>> wrapComponents(ComponentRegistrar container) {
        List<Component<?>> wrapped = new ArrayList<>();
        for (Component component : container.getComponents()) {
            String name = component.name;
            if (name != null) {
                ComponentFactoryWrapper factory = new ComponentFactoryWrapper(name, component);
                int elementsType = component.type;
                Set contractTypes = component.publishes;
                Set interfaceTypes = component.interfaces;
                Set dependencies = component.dependencies;
                int instantiation = component.instantiation;
                // Only the factory differs; every other value read above is carried over into the
                // new Component.
                component = new Component<Object>(name, interfaceTypes, dependencies, instantiation, elementsType, factory, contractTypes);
            }
            wrapped.add(component);
        }
        return wrapped;
    }
}
