/*
 * Wraps one list of CalendarPojo so it can be passed as a single Serializable; the setter and
 * getter store and return the same list object, with no copy.
 */
package com.android.beans;

import java.io.Serializable;
import java.util.List;

public class CalendarMonthWiseGridPojo implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<CalendarPojo> calendarPojosList;

    public List<CalendarPojo> getCalendarPojos() {
        return calendarPojosList;
    }

    public void setCalendarPojos(List<CalendarPojo> calendarPojos) {
        this.calendarPojosList = calendarPojos;
    }
}
