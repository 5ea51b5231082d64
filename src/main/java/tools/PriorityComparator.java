/*
 * Orders requests by ascending priority value using subtraction; WaitQueue uses it to sort each
 * floor bucket.
 */
package tools;

import com.oocourse.elevator1.PersonRequest;

import java.util.Comparator;

public class PriorityComparator implements Comparator<PersonRequest> {

    @Override
    public int compare(PersonRequest o1, PersonRequest o2) {
        return o1.getPriority() - o2.getPriority();
    }
}
