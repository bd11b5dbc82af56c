/*
 * Reports a fixed version string for the Alipay connector.
 */
package com.zentero.mobile.connect.alipay;

public class AlipayWrapper
{
    public static String getVersion()
    {
        return "2.21.0";
    }
}
