/*
 * Its constructor takes a list of strings and keeps none of it.
 */
package app.update.callback.model;

import java.util.List;

public class ChannelList {

    public ChannelList(List<String> channels) {
    }

}
