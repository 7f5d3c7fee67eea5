package app.update;

/**
 * The one update event that is posted: a config file changed, its name in url. Subscribers of
 * UpdateManager.UpdateNotifyEvent receive it too.
 */
public class UpdateNotifyEvent extends UpdateManager.UpdateNotifyEvent {
    public UpdateNotifyEvent(String url) {
        this.url = url;
    }
}
