package com.hp.sanmgr.cs.ear;

import com.hp.phluid.widget.table.TableModelFilterParseException;
import com.hp.sanmgr.model.EventFilter;
import com.hp.sanmgr.model.StorageEvent;

import java.util.HashSet;
import java.util.Set;

/**
 * Applies an event filter: an event passes when its severity is one of the filter's severities
 * and its category one of the filter's categories. An empty list lets every value pass.
 */
public class EventFilterHelper {
    private final Set severities;
    private final Set categories;

    /** throws when a list of the filter holds something that is not a number */
    public EventFilterHelper(EventFilter filter) throws TableModelFilterParseException {
        severities = numbers(filter.getSeverities());
        categories = numbers(filter.getCategories());
    }

    public boolean pass(StorageEvent event) {
        return (severities.isEmpty() || severities.contains(new Integer(event.getSeverity())))
            && (categories.isEmpty() || categories.contains(new Integer(event.getCategory())));
    }

    /** the numbers of a comma-separated list; null or blank gives none */
    private static Set numbers(String list) throws TableModelFilterParseException {
        Set set = new HashSet();
        if (list != null && list.trim().length() > 0) {
            String[] items = list.split(",");
            for (int i = 0; i < items.length; i++) {
                try {
                    set.add(Integer.valueOf(items[i].trim()));
                } catch (NumberFormatException e) {
                    throw new TableModelFilterParseException("Not a number: " + items[i]);
                }
            }
        }
        return set;
    }
}
