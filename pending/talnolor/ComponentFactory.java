/*
 * Builds component definitions that provide LibraryInfo to a component container. One variant
 * wraps a fixed LibraryInfoValue made from a name and value and depends on nothing. The other
 * requires Context and produces its value through a ContextInfoFactory given a name and a
 * ContextNameProvider.
 */
package talnolor;

import android.content.Context;

import java.util.HashSet;

public final class ComponentFactory {
    public static ComponentDefinition<?> createHandlerComponent(String name, String value) {
        LibraryInfoValue libraryInfo = new LibraryInfoValue(name, value);
        HashSet hashSet = new HashSet<>();
        HashSet hashSet2 = new HashSet<>();
        HashSet hashSet3 = new HashSet<>();
        hashSet.add(QualifiedType.of(LibraryInfo.class));
        // Each call makes its own factory around a new LibraryInfoValue, and the definition
        // receives copies of the provided and required sets.
        InstanceFactory instanceFactory = new InstanceFactory(libraryInfo);
        return new ComponentDefinition<>(null, new HashSet<>(hashSet), new HashSet<>(hashSet2), 0, 1, instanceFactory, hashSet3);
    }

    public static ComponentDefinition<?> createComponent(String name, ContextNameProvider<Context> provider) {
        Class[] classArray = new Class[0];
        HashSet hashSet = new HashSet<>();
        HashSet hashSet2 = new HashSet<>();
        HashSet hashSet3 = new HashSet<>();
        hashSet.add(QualifiedType.of(LibraryInfo.class));
        // classArray is empty, so this loop adds no extra provided types; any entry would be
        // null-checked first.
        for (Class clazz : classArray) {
            Checks.notNull(clazz, "Null interface");
            hashSet.add(QualifiedType.of(clazz));
        }
        Requirement requirement = Requirement.required(Context.class);
        // A component may not require a type it also provides; if Context were among the provided
        // types, this throws before the requirement is added.
        if (hashSet.contains(requirement.type)) {
            throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
        }
        hashSet2.add(requirement);
        ContextInfoFactory contextInfoFactory = new ContextInfoFactory(name, provider);
        return new ComponentDefinition<>(null, new HashSet<>(hashSet), new HashSet<>(hashSet2), 0, 1, contextInfoFactory, hashSet3);
    }

    public static interface ContextNameProvider<T> {
        public String provideName(Context context);
    }
}
