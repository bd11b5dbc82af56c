package com.zenbetec.eu;

/**
 * Contains only static classes for the permission names used in AndroidManifest.xml.
 */
public final class Manifest
{
	public static final class permission
	{
		/**
		 * Permission name for C2D messages, as declared in AndroidManifest.xml.
		 */
		public static final String C2D_MESSAGE	= "com.example.sk.permission.C2D_MESSAGE";
	}
}
