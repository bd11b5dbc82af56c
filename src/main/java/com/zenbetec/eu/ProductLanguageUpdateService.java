/*
 * Declares an empty class with no fields or methods.
 */
package com.zenbetec.eu;

public class ProductLanguageUpdateService
{
}
