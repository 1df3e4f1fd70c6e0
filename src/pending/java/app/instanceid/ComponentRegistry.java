/*
 * Builds one shared EncoderConfig when the class is first loaded: three classes are mapped to
 * their encoder singletons in the first map, the second map stays empty, and
 * DefaultEncoders.FALLBACK is passed as the third argument.
 */
package app.instanceid;

import app.encoderapi.ValueEncoder;
import app.encoderdefaults.DefaultEncoders;
import app.encoding.EncoderConfig;
import app.events.ClientEvent;
import app.events.EventExtension;

import java.util.HashMap;

public abstract class ComponentRegistry {
    public static final EncoderConfig registry;

    static {
        // Registers an encoder for each event type
        HashMap lazyMap = new HashMap<>();
        HashMap staticMap = new HashMap<>();
        ValueEncoder serializer = DefaultEncoders.FALLBACK;

        lazyMap.put(ComponentRegistry.class, RegistryEncoder.INSTANCE);
        staticMap.remove(ComponentRegistry.class);

        lazyMap.put(EventExtension.class, EventExtensionEncoder.INSTANCE);
        staticMap.remove(EventExtension.class);

        lazyMap.put(ClientEvent.class, ClientEventEncoder.INSTANCE);
        staticMap.remove(ClientEvent.class);

        // Both maps are copied into new HashMaps, so the config holds its own map instances.
        registry = new EncoderConfig(new HashMap(lazyMap), new HashMap(staticMap), serializer);
    }
}
