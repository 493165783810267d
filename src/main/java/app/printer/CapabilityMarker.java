package app.printer;

/**
 * Marker interface.
 */
public interface CapabilityMarker
{

}
