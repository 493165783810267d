package jp.co.fenrovex.android.genie;

/** Output finishing: a half turn of every page and reversed page order. */
public class Finishing {
    public GenieDefine.OutputRotation180 outputRotation180;
    /**
     * When true, the pages print last first.
     */
    public boolean reverse;

    public GenieDefine.OutputRotation180 getOutputRotation180() {
        return outputRotation180;
    }

    public boolean isReverse() {
        return reverse;
    }
}
