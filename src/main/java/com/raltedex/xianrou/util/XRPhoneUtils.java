package com.raltedex.xianrou.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Contacts picker and SMS composer.
 */
public class XRPhoneUtils
{
    /**
     * Opens the system picker of contact phone numbers; the chosen row's Uri comes back as the
     * result data.
     */
    public static void startContactsActivity(Activity activity, int requestCode)
    {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the picked row: index 0 is the display name, index 1 the phone number (spaces and
     * dashes removed). Both are empty strings when the row cannot be read.
     */
    public static String[] getPhoneContacts(Activity activity, Uri uri)
    {
        String[] contact = new String[]{"", ""};
        if (uri == null)
        {
            return contact;
        }
        Cursor cursor = null;
        try
        {
            cursor = activity.getContentResolver().query(uri, new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null && cursor.moveToFirst())
            {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                contact[0] = name == null ? "" : name;
                contact[1] = number == null ? "" : number.replace(" ", "").replace("-", "");
            }
        } catch (RuntimeException e)
        {
            // An unreadable row leaves the empty strings.
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return contact;
    }

    /**
     * Opens the SMS composer addressed to phone with body filled in.
     */
    public static void sendSMS(Activity activity, String phone, String body)
    {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        intent.putExtra("sms_body", body);
        activity.startActivity(intent);
    }
}
