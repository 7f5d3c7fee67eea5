/*
 * Unit test that TimedItem compares by timeStamp only: equal stamps give 0 in both directions
 * despite different ids, and 500 against 600 gives -1.
 */
package app.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimedItemTest {

    private static TimedItem item(String id, long timeStamp) {
        TimedItem item = new TimedItem();
        item.itemId = id;
        item.timeStamp = timeStamp;
        return item;
    }

    @Test
    public void itemsOfTheSameTimeCompareEqualBothWays() {
        TimedItem first = item("1", 500);
        TimedItem second = item("2", 500);
        assertEquals(0, first.compareTo(second));
        assertEquals(0, second.compareTo(first));
        assertEquals(-1, first.compareTo(item("3", 600)));
    }
}
