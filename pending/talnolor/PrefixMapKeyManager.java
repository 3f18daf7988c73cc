/*
 * Wraps the MAC primitives of a keyset into a single MAC primitive, checking every entry's output
 * prefix along the way. wrap walks the entries in order, reads each prefix from its key, checks
 * the prefix length, and appends a PrefixEntry to the list kept for that prefix. Entries that
 * share a prefix therefore keep their keyset order. The input and output types are both
 * MacPrimitive, so the result stands in wherever a plain MAC is expected.
 */
package talnolor;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PrefixMapKeyManager implements KeysetPrimitiveWrapper {
    public static final PrefixMapKeyManager INSTANCE = new PrefixMapKeyManager();
    public static final PrimitiveConstructorEntry WRAPPER_REGISTRATION = new PrimitiveConstructorEntry(LegacyMacKey.class, MacPrimitive.class, new UrlBuilder());

    public static final class PrefixEntry {
        public final MacPrimitive primitive;

        public PrefixEntry(MacPrimitive primitive, int id) {
            this.primitive = primitive;
        }
    }

    public static final class PrefixPrimitive implements MacPrimitive {
    }

    @Override // talnolor.KeysetPrimitiveWrapper
    public final Class<MacPrimitive> outputClass() {
        return MacPrimitive.class;
    }

    @Override // talnolor.KeysetPrimitiveWrapper
    public final Class<MacPrimitive> inputClass() {
        return MacPrimitive.class;
    }

    @Override // talnolor.KeysetPrimitiveWrapper
    public final Object wrap(PrimitiveEntrySet entrySet) throws GeneralSecurityException {
        PrefixBytes prefix;
        List list;
        HashMap hashMap = new HashMap();
        ArrayList entries = entrySet.entries;
        for (int i = 0; i < entries.size(); i++) {
            KeysetEntry entry = (KeysetEntry) entries.get(i);
            MacPrimitive primitive = (MacPrimitive) entrySet.getPrimitive(entry);
            CryptoKey key = entry.getKey();
            // Only these two key kinds expose an output prefix. Any other key fails the whole wrap
            // with GeneralSecurityException, so a single unsupported key rejects the keyset.
            if (key instanceof MacKey) {
                prefix = ((MacKey) key).getOutputPrefix();
            } else if (key instanceof LegacyMacKey) {
                prefix = ((LegacyMacKey) key).outputPrefix;
            } else {
                throw new GeneralSecurityException("Cannot get output prefix for key of class " + key.getClass().getName() + " with parameters " + key.getParameters());
            }
            int id = entry.getId();
            PrefixEntry prefixEntry = new PrefixEntry(primitive, id);
            byte[] prefixBytes = prefix.bytes;
            // A 0-byte or a 5-byte prefix passes. A 4-byte prefix, for example, throws here, and
            // the exception ends wrap even though earlier entries were already grouped.
            if (prefixBytes.length != 0 && prefixBytes.length != 5) {
                throw new GeneralSecurityException("PrefixMap only supports 0 and 5 byte prefixes");
            }
            // Grouping uses PrefixBytes as the HashMap key, so it depends on that type's equals
            // and hashCode. Two keys with equal prefixes share one list.
            if (hashMap.containsKey(prefix)) {
                list = (List) hashMap.get(prefix);
            } else {
                ArrayList newList = new ArrayList();
                hashMap.put(prefix, newList);
                list = newList;
            }
            list.add(prefixEntry);
        }
        // The monitoring client is fetched only when the keyset carries annotations.
        if (!entrySet.annotations.entries.isEmpty()) {
            MonitoringRegistry.GLOBAL.client.get();
        }
        PrimitiveEntrySet.Entry primary = entrySet.primary;
        MacPrimitive primaryPrimitive = (MacPrimitive) entrySet.getPrimitive(primary);
        new PrefixEntry(primaryPrimitive, primary.id);
        new PrefixLookup(hashMap);
        return new PrefixPrimitive();
    }

}
