/*
 * One static instance and one static single-thread executor serve the whole process. Tasks passed
 * to runOnWorker therefore run one at a time, in the order they were queued.
 */
package app.event.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Holds what DataReceiver received, and runs the event work on one worker thread. */
public class EventCore {
    private static final EventCore instance = new EventCore();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * The setters replace each volatile field whole. getDenied returns the stored array itself, so
     * a caller changing its elements changes what ContextUtils.check sees.
     */
    private volatile String[] denied;
    private volatile String identifier;
    private volatile String data;

    public static EventCore getInstance() {
        return instance;
    }

    public static void runOnWorker(Runnable runnable) {
        worker.execute(runnable);
    }

    public void setDenied(String[] denied) {
        this.denied = denied;
    }

    public String[] getDenied() {
        return denied;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setData(String data) {
        this.data = data;
    }
}
