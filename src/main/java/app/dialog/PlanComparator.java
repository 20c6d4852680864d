/*
 * Sorts PlanItems ascending by getOrder(); for orders 3 and 1 compare gives 1, so the order-1 item
 * comes first, and equal orders give 0.
 */
package app.dialog;

import model.PlanItem;

import java.util.Comparator;

class PlanComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        PlanItem s1 = (PlanItem) o1;
        PlanItem s2 = (PlanItem) o2;

        if (s1.getOrder() == s2.getOrder())
            return 0;
        else if (s1.getOrder() > s2.getOrder())
            return 1;
        else
            return -1;
    }
}
