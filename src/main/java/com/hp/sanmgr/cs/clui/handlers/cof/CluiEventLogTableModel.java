/*
 * Builds a Swing table model of storage events for CLI output, choosing the events from parsed
 * command parameters: an optional organization, an optional event filter, and an optional start
 * and end hour. getTableModel collects the matching events into a list up front. getValueAt then
 * renders each cell on demand, translating severity, category, type and message text through the
 * shared StorageEventInfo. With no time window, events are read sorted by severity; when either
 * hour is set, they are read by date and scanned so that only the window is kept.
 */
package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.clay.StorableIterator;
import com.hp.clay.StorableObject;
import com.hp.phluid.i18n.DateTimeFormater;
import com.hp.phluid.widget.table.TableModelFilterParseException;
import com.hp.sanmgr.cs.ear.EventFilterHelper;
import com.hp.sanmgr.cs.ear.util.StorageEventInfo;
import com.hp.sanmgr.cs.ear.util.StorageEventUtil;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.model.Customer;
import com.hp.sanmgr.model.EventFilter;
import com.hp.sanmgr.model.StorageEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

public class CluiEventLogTableModel extends AbstractTableModel {
    private List eventsList;
    /**
     * Lookup for localized severity, category and type names, obtained once per model.
     */
    private StorageEventInfo evInfo=StorageEventUtil.getStorageEventInfo();
    protected ResourceBundle res;
    protected String[] header;
    
    /**
     * Column indexes, which must follow the order of the header keys in initHeader; index 5 is the
     * message and 7 the event id.
     */
    public static final int SEVERITY_COLUMN=0;
    public static final int TIME_COLUMN=1;
    public static final int SOURCE_COLUMN=2;
    public static final int CATEGORY_COLUMN=3;
    public static final int TYPE_COLUMN=4;
    public static final int MESSAGE_COLUMN=5;
    public static final int ACKNOWLEDGEMENT_COLUMN=6;
    public static final int EVENT_ID=7;
    
    /**
     * Private, so instances come only from getTableModel.
     */
    private CluiEventLogTableModel(List eList, Locale locale) {
        eventsList = eList;
        initHeader("com.hp.sanmgr.cs.clui.handlers.cof.resource.CluiEventLogTableModel", locale);
    }

    protected void initHeader(String resName, Locale locale) {
        if (locale == null)
            throw new NullPointerException();
        
        res = ResourceBundle.getBundle(resName, locale);
        header = new String[] { res.getString("severity"),
                                res.getString("time"),
                                res.getString("source"),
                                res.getString("category"),
                                res.getString("type"),
                                res.getString("message"),
                                res.getString("acknowledgement"),
                                res.getString("eventId")};
    }

    public int getRowCount() { return eventsList.size(); }

    public int getColumnCount() { return header.length; }
    
    public String getColumnName(int column) { return header[column]; }

    public Object getValueAt(int row, int column) {
        StorageEvent event = (StorageEvent)eventsList.get(row);

        switch(column) {
        case SEVERITY_COLUMN:
            return evInfo.getSeverity(event.getSeverity());
        case TIME_COLUMN:
            Date eventDate=event.getDateTime();
            if(eventDate!=null) {
                // A new formatter is made for each time cell; a missing date gives a null cell,
                // and so does a missing source.
                DateTimeFormater formatter = new DateTimeFormater(0);
                return formatter.format(eventDate);
            } else {
                return null;
            }
        case SOURCE_COLUMN:
            StorableObject source=event.getSource();
            if(source!=null) {
                return source.toString();
            } else {
                return null;
            }
        case CATEGORY_COLUMN:
            return evInfo.getLocalizedCategory(event.getCategory());
        case TYPE_COLUMN:
            return evInfo.getLocalizedEventType(event.getCategory(), 
                                                event.getCode());

        case ACKNOWLEDGEMENT_COLUMN:
            // Shown as the bundle's "true" or "false" text rather than as a raw boolean.
            return event.getIsAcknowledged()==true?res.getString("true"):res.getString("false");
        case EVENT_ID:
            return event.getDbid().toString();
        case MESSAGE_COLUMN:
            String message=null;
            // Translation is tried only for translatable messages, and any exception during it
            // falls back to the raw event text, so the cell still shows a message.
            if(event.getIsMsgTranslatable()) {
                try{
                    message=StorageEventUtil.getTranslatedMessageText(event,evInfo);
                }
                catch(Exception e) {
                    message=event.getText();
                }
            } else {
                message=event.getText();
            }
            return message;
        default:
            throw new IndexOutOfBoundsException();
        }
    }//getValueAt
    
    /**
     * The parameter keys are the syntax paths of the optional arguments; any of them may be
     * absent, which gives null.
     */
    public static CluiEventLogTableModel getTableModel(Parameters parameters, Locale locale) {
        Customer customer= (Customer)parameters.get("commonClay.optionalOrganizationIdAll.organizationIdAll");
        EventFilter filter=(EventFilter)parameters.get("commonClay.optionalFilter.filter");
        EventFilterHelper filterHelper=null;
        Date startHour=(Date)parameters.get("common.optionalStartHour.hour");
        Date endHour=(Date)parameters.get("common.optionalEndHour.hour");
        List eList=new ArrayList();
        StorableIterator iterator;
        StorageEvent tempEvent=null;
        //try to load filterHelper if filter is set
        if(filter!=null) {
            try {
                filterHelper = new EventFilterHelper(filter);
            }
            catch(TableModelFilterParseException e) {
                // A filter that cannot be parsed is dropped, so the listing goes on unfiltered
                // instead of failing.
                filterHelper = null;
                filter = null;
            }
        }
        // With no time window, every event of the organization, or of all organizations, is taken
        // in severity order, passing through the filter if one survived parsing.
        if((startHour==null)&&(endHour==null)) {
            if(filter!=null) {
                if(customer!=null) {
                    iterator=customer.getStorageEventsIterator("severity",false);
                }else {
                    iterator = StorableObject.loadAllIterator(StorageEvent.class,"severity",false);
                }
                while(iterator.hasNext()) {
                    tempEvent=(StorageEvent)iterator.next();
                    if(filterHelper.pass(tempEvent)) {
                        eList.add(tempEvent);
                    }
                }
            }
            else {
                if(customer!=null) {
                    iterator=customer.getStorageEventsIterator("severity",false);
                    while(iterator.hasNext()) {
                        eList.add(iterator.next());
                    }
                }
                else {
                    iterator = StorableObject.loadAllIterator(StorageEvent.class,"severity",false);
                    while(iterator.hasNext()) {
                        eList.add(iterator.next());
                    }
                }
            }
        }
        else {
            // The scans below treat the events as ordered by dateTime, earliest first, which lets
            // them stop at the first event at or after endHour.
            if(customer!=null) {
                iterator=customer.getStorageEventsIterator("dateTime",true);
            }
            else {
                iterator=StorableObject.loadAllIterator(StorageEvent.class,"dateTime",true);
            }
            // If there are no events at all, the model is returned empty; the iterator is closed
            // first because this return skips the shared close at the end.
            if(!iterator.hasNext()) {
                iterator.close();
                return new CluiEventLogTableModel(eList,locale);
            }  
            tempEvent=(StorageEvent)iterator.next();
            // Skips events before startHour; if every event is earlier, the loop ends with the
            // last event still in tempEvent, and the later checks must reject it.
            if(startHour!=null) {
                //find the first one after startPoint
                while(iterator.hasNext()) {
                    if(!tempEvent.getDateTime().before(startHour))
                        break;
                    tempEvent=(StorageEvent)iterator.next();
                }
            }
            if(endHour!=null) {
                // Adds events while they fall before endHour. For example, with events at 9:00,
                // 10:00 and 11:00, a start of 9:30 and an end of 10:30, the start scan skips 9:00,
                // this loop adds 10:00 and moves on to 11:00, and the final check rejects 11:00.
                while(iterator.hasNext()) {
                    if(tempEvent.getDateTime().before(endHour)) {
                        if((filter==null)||(filterHelper.pass(tempEvent))) {
                            eList.add(tempEvent);
                        }//if it passes the filter
                        tempEvent=(StorageEvent)iterator.next();
                    }
                    else {
                        break;
                    }
                }
                //last one; it may still lie before startHour if the iterator ran out
                if(tempEvent.getDateTime().before(endHour)
                        && ((startHour==null)||(!tempEvent.getDateTime().before(startHour)))) {
                    if((filter==null)||(filterHelper.pass(tempEvent))) {
                        eList.add(tempEvent);
                    }
                }
            }
            else {//only startHour set
                // Here the first event is kept if it falls at or after startHour. This
                // also drops it when the scan ran out before reaching startHour.
                if((!tempEvent.getDateTime().before(startHour))) {
                    if((filter==null)||(filterHelper.pass(tempEvent))) {
                        eList.add(tempEvent);
                    }//if it passes the filter
                }//if the event is at or after startTime
                // Once the first event at or after startHour has been handled, every later event
                // is taken without comparing dates, since in date order they all lie inside the
                // open-ended window.
                while(iterator.hasNext()) {
                    tempEvent=(StorageEvent)iterator.next();
                    if((filter==null)||(filterHelper.pass(tempEvent))) {
                        eList.add(tempEvent);
                    }//if it passes the filter
                }
            }
        }
        // Closes the iterator for every branch that reaches this point; the empty case closed it
        // before returning.
        iterator.close();
        return new CluiEventLogTableModel(eList, locale);
    }//getTableModel

}//class CluiEventLogTableModel
