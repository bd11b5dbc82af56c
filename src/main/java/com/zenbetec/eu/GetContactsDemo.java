/*
 * Walks the device contacts through the ContentResolver. For each contact that reports a phone
 * number, it prints the name, id, phone numbers and e-mail addresses to standard output. It also
 * reads note, postal, instant-messaging and organisation rows into local variables. Contacts
 * without a phone number are skipped entirely, each nested query is closed before the next one
 * opens, and the outer cursor is closed after the loop.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

public class GetContactsDemo extends Activity 
{

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		readContacts();
	}

	public void readContacts() 
	{

		// Read all contacts
		ContentResolver cr = getContentResolver();
		// Passing null for the projection, selection and sort returns every column of every
		// contact, in the provider's order.
		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

		// Check that there is at least one contact
		if (cursor.getCount() > 0)
		{
			// The cursor starts before the first row, so the first moveToNext lands on row 0 and
			// the loop ends after the last row.
			while (cursor.moveToNext())
			{
				String ID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				String Name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

				// Check contact phone number
				String HAS_PHONE_NUMBER = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				// The flag column is read as text and parsed; "0" skips the contact, and any value
				// above 0 goes on to the detail queries.
				if (Integer.parseInt(HAS_PHONE_NUMBER) > 0) 
				{
					System.out.println("name : " + Name + ", ID : " + ID);

					// Get contact phone number
					Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
							new String[] { ID }, null);
					// The selection binds the contact id to the ? placeholder, so only this
					// contact's phone rows come back, one row per number.
					while (phoneCursor.moveToNext()) 
					{
						String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						System.out.println("phone" + phoneNumber);
					}
					phoneCursor.close();

					// Get contact email id
					Cursor emailCursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", 
							new String[] { ID }, null);
					while (emailCursor.moveToNext()) 
					{
						String emailAddress = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
						// DATA2 holds the e-mail type code, printed here as raw text.
						String emailType = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA2));
						System.out.println("Email " + emailAddress + " Email Type : " + emailType);
					}
					emailCursor.close();
					// Get contact note
					String orgWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";

					// orgWhere matches rows by both contact id and MIME type. The same clause is
					// reused below for the instant-messaging and organisation rows, each with its
					// own item type as the second argument.
					String[] noteParams = new String[]{ID, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE};
					Cursor noteCur = cr.query(ContactsContract.Data.CONTENT_URI, null, orgWhere, noteParams, null);				 

					// Only the first matching row is read, so a contact with several notes prints
					// just one.
					if (noteCur.moveToFirst()) 
					{
						String note = noteCur.getString(noteCur.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
						System.out.println("Note " + note);
					}
					noteCur.close();

					String[] postalParams = new String[]{ID, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};

					Cursor postalCur = cr.query(ContactsContract.Data.CONTENT_URI, null, null, null, null);
					while(postalCur.moveToNext())
					{
						String poBox = postalCur.getString(postalCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX));
						String street =  postalCur.getString(postalCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
						String city =  postalCur.getString(postalCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
						String region =  postalCur.getString(postalCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
						String postcode =  postalCur.getString(postalCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));					 
						String Country = postalCur.getString(postalCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
						String type =  postalCur.getString(postalCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
					}
					postalCur.close();

					String[] instantWhere = new String[]{ID, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE};

					Cursor noteCurr = cr.query(ContactsContract.Data.CONTENT_URI, null, orgWhere, instantWhere, null);				 

					// As with the note, only the first instant-messaging row is read.
					if (noteCurr.moveToFirst()) 
					{
						String instanMessage   =  noteCurr.getString(noteCurr.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
						String instanMessageType    =  noteCurr.getString(noteCurr.getColumnIndex(ContactsContract.CommonDataKinds.Im.TYPE));
					}
					noteCurr.close();

					// Get company/organisation information, including title
					String[] params = new String[]{ID, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE};

					Cursor orgCur = cr.query(ContactsContract.Data.CONTENT_URI, null, orgWhere, params, null);				 

					if (orgCur.moveToFirst())
					{
						// The TITLE column index is looked up once and then read; the company and
						// job title stay local to this block.
						String company = orgCur.getString(orgCur.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));			 int column = orgCur.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE);						 String jobtitle = orgCur.getString(column);
					} 
					orgCur.close();
				}
			}
		}
		// Closed once after the outer loop; each nested cursor is closed right after its own loop
		// or first-row read.
		cursor.close();
	}// end of read contacts
}
