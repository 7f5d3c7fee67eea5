package app.update;

/**
 * The one update event that is posted: a config file changed, its name in url.
 */
public class UpdateNotifyEvent {
    public String url;

    /**
     * Posted once per changed file, after all files of the bundle are written.
     */
    public UpdateNotifyEvent(String url) {
        this.url = url;
    }
}
