package printer.search;

import java.util.Locale;

public class EpsonPrintSettings {
    public int orientation;
    public float horizontalOffset, verticalOffset;
    public float zoom;

    /**
     * Expects exactly four comma-separated values, "orientation,hOffset,vOffset,zoom". Any other count
     * leaves every field at zero. A part that is not a number throws NumberFormatException.
     */
    public EpsonPrintSettings(String param) {
        String[] parts = param.split(",");
        if (4 == parts.length){
            this.orientation = Integer.parseInt(parts[0]);
            this.horizontalOffset = Float.parseFloat(parts[1]);
            this.verticalOffset = Float.parseFloat(parts[2]);
            this.zoom = Float.parseFloat(parts[3]);
        }
    }

    @Override
    public String toString(){
        return "" + this.orientation + ","
                + String.format(Locale.US, "%.2f", this.horizontalOffset) + ","
                + String.format(Locale.US, "%.2f", this.verticalOffset) + ","
                + String.format(Locale.US, "%.2f", this.zoom);
    }
}
