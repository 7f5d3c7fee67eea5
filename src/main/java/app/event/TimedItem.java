package app.event;

/**
 * Items sort by timeStamp ascending, while equality is decided by itemId.
 */
public class TimedItem implements Comparable {
    public String itemId;
    public String itemValue;
    public long timeStamp;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TimedItem) {
            if (this == obj) {
                return true;
            }
            if (itemId.equals(((TimedItem) obj).itemId)) {
                return true;
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        try {
            // A numeric itemId such as "42" hashes to 42, and other ids use the string hash.
            // itemId must not be null.
            return Integer.parseInt(itemId);
        } catch (Throwable e) {
            e.printStackTrace();
            return itemId.hashCode();
        }
    }

    @Override
    public String toString() {
        return TimedItem.class.getSimpleName() + " [ id: " + itemId + ", value: " + itemValue + ", timeStamp: " + timeStamp + " ]";
    }

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException for anything that is not a TimedItem.
        TimedItem item = (TimedItem) another;
        return Long.compare(timeStamp, item.timeStamp);
    }
}
