package config;

/**
 * Which vendor sound engines AudioEffectManager.initEffects found on this device.
 */
public final class BuildFlags {
    public static boolean dolbyAtmosSupported;
    public static boolean miSoundSupported;
}
