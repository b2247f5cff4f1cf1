package app.itinerary;

import fr.gallalix.horairestrammontpellier.model.TransportMode;

// Maps each transport mode's ordinal to the case index used when switching on it.
public abstract class TransportModeOrdinals {
    public static final int[] ordinals;

    static {
        // Slots hold 1 to 3, so 0 marks a mode with no case; a constant missing at run time leaves
        // its slot at 0 instead of failing class setup.
        int[] mapping = new int[TransportMode.values().length];
        try {
            mapping[TransportMode.TRAMWAY.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[TransportMode.BUS.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            mapping[TransportMode.WALK.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        ordinals = mapping;
    }
}
