/*
 * Callback that hands implementers a list of PostalShippingPojo entries in one call.
 */
package com.android.interFace;

import com.android.beans.PostalShippingPojo;

import java.util.List;

public interface CommanDataFromDataBase {
    public void receivePostalShippingList(List<PostalShippingPojo> postalShippingPojoList);
}
