/*
 * Orders SelfAdData entries by their getOrder value, ascending; both arguments must be SelfAdData,
 * or the casts throw ClassCastException.
 */
package app.ads;

import com.draretro.fun.model.SelfAdData;

import java.util.Comparator;

class SelfAdComparator implements Comparator {
    final CampaignStore holder;

    SelfAdComparator(CampaignStore aHolder) {
        holder = aHolder;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        SelfAdData lData = (SelfAdData) lhs;
        SelfAdData rData = (SelfAdData) rhs;
        return compareByOrder(lData, rData);
    }

    public int compareByOrder(SelfAdData lData, SelfAdData rData) {
        // Ordering follows the order value's own compareTo.
        return lData.getOrder().compareTo(rData.getOrder());
    }
}
