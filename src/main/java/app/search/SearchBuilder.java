package app.search;

import java.util.ArrayList;
import java.util.List;

import app.printer.model.PrinterBase;
import app.printer.model.PrinterSearch;

/**
 * Looks for one known printer: the queued searches run in turn, and the first printer found whose
 * primary (MAC) address is one of the added addresses is the result, or null.
 */
public class SearchBuilder {
    public final List<String> addresses = new ArrayList<>();
    public final SearchQueue queue = new SearchQueue();
    public int nextTaskId;

    public SearchBuilder addAddress(String address) {
        // Null addresses are dropped, so the match loop never calls equalsIgnoreCase on null.
        if (address != null) {
            addresses.add(address);
        }
        return this;
    }

    /**
     * Runs each queued search in turn and stops after the first one that yields a match. The break
     * check only sees matches reported before startSearch returns. Null when nothing matched, or
     * when there are no addresses or no searches.
     */
    public PrinterBase search() {
        List<SearchQueue.Task> tasks;
        synchronized (queue.lock) {
            // Copies the tasks under the queue lock so the searches run without holding it; tasks
            // queued after this point are not run.
            tasks = new ArrayList<>(queue.tasks);
        }
        // A one-element array so the anonymous listener can set the result.
        final PrinterBase[] match = new PrinterBase[1];
        for (SearchQueue.Task task : tasks) {
            task.search.startSearch(new PrinterSearch.PrinterSearchListener() {
                @Override
                public void onFound(PrinterBase printer) {
                    for (String address : addresses) {
                        // The case of the address is ignored, and the first printer matched is
                        // kept over any found later.
                        if (match[0] == null && address.equalsIgnoreCase(printer.primaryAddress)) {
                            match[0] = printer;
                        }
                    }
                }

                @Override
                public void onDone(int size) {
                }
            });
            if (match[0] != null) {
                break;
            }
        }
        return match[0];
    }
}
