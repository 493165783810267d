package app.search;

import java.util.ArrayList;
import java.util.List;

import app.printer.model.PrinterSearch;

/** The searches a SearchBuilder runs, in the order they were queued. */
public class SearchQueue {
    /** One queued search and its id. */
    public static class Task {
        public final int id;
        public final PrinterSearch search;

        public Task(int id, PrinterSearch search) {
            this.id = id;
            this.search = search;
        }
    }

    /**
     * Guards tasks; hold it whenever the list is read or changed, as search() does when it copies
     * the list.
     */
    public final Object lock = new Object();
    public final List<Task> tasks = new ArrayList<>();
}
