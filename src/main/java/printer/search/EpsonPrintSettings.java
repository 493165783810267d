package printer.search;

public class EpsonPrintSettings {
    public int type;
    public float offsetX, offsetY;
    public float scale;

    /**
     * Expects exactly four comma-separated values, "type,offsetX,offsetY,scale". Any other count
     * leaves every field at zero. A part that is not a number throws NumberFormatException.
     */
    public EpsonPrintSettings(String param) {
        String[] parts = param.split(",");
        if (4 == parts.length){
            this.type = Integer.parseInt(parts[0]);
            this.offsetX = Float.parseFloat(parts[1]);
            this.offsetY = Float.parseFloat(parts[2]);
            this.scale = Float.parseFloat(parts[3]);
        }
    }

    @Override
    public String toString(){
        return "" + this.type + ","
                + String.format("%.2f", this.offsetX) + ","
                + String.format("%.2f", this.offsetY) + ","
                + String.format("%.2f", this.scale);
    }
}
