package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** Parameters of SetPageConfiguration: the job, whether a next page follows, and preparation. */
public class CLSSSetPageConfigurationParam {
    public String jobID;
    /**
     * nextPage and preparation start at 65535, meaning unset; jobID stays null until setjobID
     * runs.
     */
    public int nextPage = 65535;
    public int preparation = 65535;

    public void setjobID(String jobID) {
        this.jobID = jobID;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setPreraration(int preparation) {
        this.preparation = preparation;
    }
}
